/*
 * Shows a city picker and reports the chosen city back through an event bus. Coordinates arrive as
 * intent extras and go with both server requests. The list of current, hot and A–Z cities comes
 * from one request, search results come from a keyword request, and recent picks are read from
 * shared preferences. Any pick, from the current-city label or from any list, posts the city on
 * the "LocationSelect" bus and finishes the activity. List picks also rewrite the stored history
 * and send an analytics event first. initView must create every adapter before initListener and
 * getCityData run, because both dereference the adapters with !!. cityinfoList is filled by
 * getCityData and read by the letter bar to find scroll targets.
 */
package com.pelnolin.bingfen.home

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.LocationSelectCityV170Adapter
import com.pelnolin.bingfen.home.adapter.LocationSelectHistoryAdapter
import com.pelnolin.bingfen.home.adapter.LocationSelectSearchCityV170Adapter
import com.pelnolin.bingfen.home.bean.CityInfo
import com.pelnolin.bingfen.home.bean.LocationSelectHistory
import com.pelnolin.bingfen.home.bean.LocationSelectPost
import com.pelnolin.bingfen.home.widget.QuickLocationBar
import com.pelnolin.bingfen.utils.DimenUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.data.SPUtils

import kotlinx.android.synthetic.main.activity_location_select_v170.*

import org.json.JSONObject

class LocationSelectV170Activity : BaseActivity() {
    /**
     * Hot cities and history use the same adapter class and item layout. They differ only in the
     * data handed to them.
     */
    private var mHotCityAdapter: LocationSelectHistoryAdapter? = null
    private var mHistoryAdapter: LocationSelectHistoryAdapter? = null
    private var mCityListAdapter: LocationSelectCityV170Adapter? = null
    private var mSearchCityListAdapter: LocationSelectSearchCityV170Adapter? = null
    /**
     * Longitude and latitude from the intent, or 0 when the extra is absent. Both are sent with
     * the city-list request and the search request.
     */
    private var lng : Float = 0F
    private var lat : Float = 0F
    /**
     * Last search text. The delayed text-watcher check sets it, and getSearchCityData reads it
     * when it builds the request.
     */
    var mKeyword = ""
    /**
     * History as loaded at startup, or null when nothing is stored. Every list-click handler
     * builds the new history from this snapshot, not from a fresh read.
     */
    private var mHistoryData: LocationSelectHistory? = null
    /**
     * Flattened A–Z city list. Its order is the row order of rv_city_list, and the letter bar
     * searches it by each city's index letter.
     */
    var cityinfoList = ArrayList<CityInfo>()

    companion object {
        // The extra keys "longitude" and "latitude" must match those read in initView. Otherwise
        // both coordinates silently fall back to 0.
        fun start(context: Context, longitude: Float, latitude: Float) {
            val intent = Intent(context, LocationSelectV170Activity::class.java)
            intent.putExtra("longitude", longitude)
            intent.putExtra("latitude", latitude)
            context.startActivity(intent)
        }
    }

    /**
     * Requests the city list with an empty keyword and the stored coordinates. Results are applied
     * only when ResposeUtil.checkResult accepts the response.
     */
    private fun getCityData() {
        getBinfenViewModel().getCityV170(LocationSelectPost("", lng, lat)).observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)) {
                // The whole CityInfo is kept in the label's tag so a click can post it. When
                // user_city is null the tag stays null, and clicking the label does nothing.
                it.data.user_city?.let {
                    tv_current_city.text = it.name
                    tv_current_city.tag = it
                }

                it.data.hot_cities?.let {
                    mHotCityAdapter!!.replaceData(it)
                }
                // Cleared before refilling so a repeated emission of the observed data does not
                // append every city a second time.
                cityinfoList.clear()
                // Appends each non-null letter group in the order written below, and flags only
                // the first city of each group with firstCity. Example: A = [a1, a2] and B = [b1]
                // give [a1 (first), a2, b1 (first)]. A null group is skipped, so the flags still
                // begin each group that is present.
                it.data.cities.let { cities ->
                    cities.A?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.B?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.C?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.D?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.E?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.F?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.G?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.H?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.I?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.J?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.K?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.L?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.M?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.N?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.O?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.P?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.Q?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.R?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.S?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.T?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.U?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.W?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.X?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.Y?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                    cities.Z?.let {
                        for ((index, p) in it.withIndex()) {
                            p.firstCity = index == 0
                            cityinfoList.add(p)
                        }
                    }
                }
                // The adapter gets the list only after all groups are appended. The letter bar's
                // positions therefore index the same order as the rows.
                mCityListAdapter!!.replaceData(cityinfoList)
            }
        })
    }

    /**
     * Searches with the current mKeyword and coordinates. On an accepted response it copies the
     * cities into a new list for the search adapter and shows the result list.
     */
    fun getSearchCityData(){
        getBinfenViewModel().getSearchCityV170(LocationSelectPost(mKeyword, lng, lat)).observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)){
                val item = ArrayList<CityInfo>()
                item.addAll(it.data.cities)
                mSearchCityListAdapter!!.replaceData(item)
                // Only this success path shows the results. They are hidden again only when the
                // search field becomes empty.
                rv_search_city.visibility = View.VISIBLE
            }
        })
    }


    /**
     * Reads the history object stored under "CityHistory" in the "binfen" preferences, the same
     * key the click handlers write. If nothing is stored, the adapter keeps its empty view.
     */
    private fun initHistoryData() {
        mHistoryData = SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"),
            "CityHistory",
            LocationSelectHistory::class.java
        )

        mHistoryData?.let {
            mHistoryAdapter!!.replaceData(it.history)
        }
    }
    /**
     * Builds adapters and layout managers first, then attaches listeners, then starts the city
     * request. The listeners and the response handler both assume the adapters exist.
     */
    override fun initView() {

        lng = intent.getFloatExtra("longitude", 0f)
        lat =  intent.getFloatExtra("latitude", 0f)
        mHistoryAdapter = LocationSelectHistoryAdapter(R.layout.adapter_history_search_city)
        // History is laid out three cells per row.
        rv_history.layoutManager = GridLayoutManager(this, 3)
        rv_history.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Adds a 10 dp gap under every cell, whatever its position.
                outRect.bottom = DimenUtil.dp2px(this@LocationSelectV170Activity, 10f)
            }
        })
        // Shown by the adapter whenever the history list is empty.
        var emptyView = LayoutInflater.from(this).inflate(R.layout.adapter_history_search_city_empty, null)
        mHistoryAdapter!!.setEmptyView(emptyView)
        rv_history.adapter = mHistoryAdapter
        // Must come after mHistoryAdapter is assigned, since initHistoryData dereferences it with
        // !!.
        initHistoryData()
        // Hot cities use the same three-column grid and 10 dp spacing as history, but have no
        // empty view.
        mHotCityAdapter = LocationSelectHistoryAdapter(R.layout.adapter_history_search_city)
        rv_hot_city.layoutManager = GridLayoutManager(this, 3)
        rv_hot_city.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                outRect.bottom = DimenUtil.dp2px(this@LocationSelectV170Activity, 10f)
            }
        })
        rv_hot_city.adapter = mHotCityAdapter

        mCityListAdapter = LocationSelectCityV170Adapter(R.layout.adapter_location_selct_city)
        rv_city_list.layoutManager = LinearLayoutManager(this)
        rv_city_list.adapter = mCityListAdapter

        // Search results share the row layout of the A–Z list, but have their own adapter and
        // click handler.
        mSearchCityListAdapter = LocationSelectSearchCityV170Adapter(R.layout.adapter_location_selct_city)
        rv_search_city.layoutManager = LinearLayoutManager(this)
        rv_search_city.adapter = mSearchCityListAdapter
        initListener()
        getCityData()
    }

    private fun initListener() {
        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener{
            override fun onClick(imageView: ImageView?) {
                // Hides the keyboard before closing so it does not stay open over the previous
                // screen.
                hideInput()
                finish()
            }
        })
        ed_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each non-empty change schedules its own check 1000 ms later. The check reads the
            // same Editable, so it sees the text as it is when it runs and is skipped if the field
            // was cleared by then. Typing three characters within a second schedules three checks,
            // and each check that finds text sends its own search with the latest text.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0){
                    Handler().postDelayed({
                        if (s.length > 0) {
                            mKeyword = s.toString()
                            getSearchCityData()
                        }
                    },1000)

                }else{
                    // Clearing the field only hides the results. mKeyword and the search adapter's
                    // data are left as they were.
                    rv_search_city.visibility = View.GONE
                }
            }
        })

        quick_bar.setOnTouchLitterChangedListener(object : QuickLocationBar.OnTouchLetterChangedListener{
            override fun touchLetterChanged(address: String) {
                // The touched letter is shown as a large header over the list while scrolling.
                tv_select_header.text = address
                tv_select_header.visibility = View.VISIBLE
                // Scroll to the first city of the touched letter, or to the top if none matches
                var position = 0
                for ((index, i) in cityinfoList.withIndex()){
                    if (i.index == address){
                        position = index
                        break
                    }
                }
                // rv_city_list[position] takes the child view at that index, so this only scrolls
                // when the list has laid out a child at that index, and assumes that child order
                // matches cityinfoList order. The result is that row's offset inside the scroll
                // view's content.
                if (position < rv_city_list.childCount) {
                    val y = rv_city_list.top +rv_city_list[position].top
                    scrollview.smoothScrollTo(0,y)
                }
                // Each touch schedules its own hide after 500 ms. With fast letter changes, an
                // earlier hide can take the header down while later touches continue.
                Handler().postDelayed({
                    tv_select_header.visibility = View.GONE
                },500)

            }
        })

        tv_current_city.setOnClickListener{
            // The tag is set only after a successful city-list response, so clicks before then are
            // ignored.
            if (it.tag != null){
                LiveEventBus.get<Any>("LocationSelect").post(it.tag)
                finish()
            }
        }

        // New history is the loaded snapshot plus the picked city. If the snapshot already has
        // more than five entries, its oldest entry is dropped first. Example: 5 stored gives 6
        // saved, and 6 stored gives 5 kept plus 1, which is 6 saved. Duplicates are not checked,
        // so picking the same city twice stores it twice.
        mHistoryAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The cast assumes every item in this adapter is a CityInfo.
                var item = adapter.getItem(position) as CityInfo
                var item2 = ArrayList<CityInfo>()
                mHistoryData?.let {
                    item2.addAll(it.history)
                }
                if (item2.size > 5){
                    item2.removeAt(0)
                }
                item2.add(item)
                var historydata = LocationSelectHistory(item2)
                SPUtils.putObject(
                    SPUtils.getSharedPreferences("binfen"),
                    "CityHistory",
                    historydata
                )
                // Any exception from the analytics call is swallowed, so the pick is still posted
                // and the screen still closes.
                try {
                    val properties = JSONObject()
                    properties.put("click_city_zhoubianyouhui", item.name)
                    SensorsDataAPI.sharedInstance().track(
                        "zhoubianyouhui_to_position",
                        properties
                    )
                } catch (ignored: Exception) {
                }
                // Subscribers to "LocationSelect" receive the CityInfo object itself. finish
                // follows, so this screen handles no further clicks.
                LiveEventBus.get<Any>("LocationSelect").post(item)
                finish()
            }

        })

        // Same sequence as the history click: save trimmed history, send analytics, post the city,
        // then close.
        mHotCityAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                var item = adapter.getItem(position) as CityInfo
                var item2 = ArrayList<CityInfo>()
                mHistoryData?.let {
                    item2.addAll(it.history)
                }
                if (item2.size > 5){
                    item2.removeAt(0)
                }
                item2.add(item)
                var historydata = LocationSelectHistory(item2)
                SPUtils.putObject(
                    SPUtils.getSharedPreferences("binfen"),
                    "CityHistory",
                    historydata
                )
                try {
                    val properties = JSONObject()
                    properties.put("click_city_zhoubianyouhui", item.name)
                    SensorsDataAPI.sharedInstance().track(
                        "zhoubianyouhui_to_position",
                        properties
                    )
                } catch (ignored: Exception) {
                }
                LiveEventBus.get<Any>("LocationSelect").post(item)
                finish()
            }

        })
        // Same sequence again for a row in the A–Z list. position is the adapter position, so the
        // item comes from cityinfoList order.
        mCityListAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                var item = adapter.getItem(position) as CityInfo
                var item2 = ArrayList<CityInfo>()
                mHistoryData?.let {
                    item2.addAll(it.history)
                }
                if (item2.size > 5){
                    item2.removeAt(0)
                }
                item2.add(item)
                var historydata = LocationSelectHistory(item2)
                SPUtils.putObject(
                    SPUtils.getSharedPreferences("binfen"),
                    "CityHistory",
                    historydata
                )
                try {
                    val properties = JSONObject()
                    properties.put("click_city_zhoubianyouhui", item.name)
                    SensorsDataAPI.sharedInstance().track(
                        "zhoubianyouhui_to_position",
                        properties
                    )
                } catch (ignored: Exception) {
                }
                LiveEventBus.get<Any>("LocationSelect").post(item)
                finish()
            }

        })

        // Same sequence as the other lists, but it also hides the keyboard, since the search field
        // usually has focus when a result is tapped.
        mSearchCityListAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                var item = adapter.getItem(position) as CityInfo
                var item2 = ArrayList<CityInfo>()
                mHistoryData?.let {
                    item2.addAll(it.history)
                }
                if (item2.size > 5){
                    item2.removeAt(0)
                }
                item2.add(item)
                var historydata = LocationSelectHistory(item2)
                SPUtils.putObject(
                    SPUtils.getSharedPreferences("binfen"),
                    "CityHistory",
                    historydata
                )
                hideInput()
                try {
                    val properties = JSONObject()
                    properties.put("click_city_zhoubianyouhui", item.name)
                    SensorsDataAPI.sharedInstance().track(
                        "zhoubianyouhui_to_position",
                        properties
                    )
                } catch (ignored: Exception) {
                }
                LiveEventBus.get<Any>("LocationSelect").post(item)
                finish()
            }

        })
    }


    /**
     * Hides the soft keyboard for this window. peekDecorView returns null when the decor view has
     * not been created yet, and then nothing is done.
     */
    fun hideInput(){
        val inputManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        if (v != null) {
            inputManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
    /**
     * BaseActivity inflates this layout, and the synthetic view properties used above come from
     * it.
     */
    override fun getLayoutId(): Int = R.layout.activity_location_select_v170

}
