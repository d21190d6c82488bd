/*
 * Keeps the station list in one of two modes, chosen by whether the trimmed search text is empty.
 * With no text, stations arrive in pages from getStation, driven by the page counter and the
 * adapter's load-more callback. With text, one getStationByKeyword answer replaces the list. Each
 * observer first checks that its mode or query is still current and drops the answer otherwise.
 * Picking a row posts its record on the event bus and closes the screen.
 */
package com.pelnolin.bingfen.home

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.StationAdapter
import com.pelnolin.bingfen.home.bean.LocationPost
import com.pelnolin.bingfen.home.bean.StationBean
import com.pelnolin.bingfen.home.bean.StationPost
import com.pelnolin.bingfen.home.bean.StationRecord

/**
 * Station (city) picker of the nearby-discount tab, the version before LocationSelectV170Activity.
 * It lists the stations page by page, filters them by the typed name, and posts the chosen
 * StationRecord on "selectStationBack" before closing.
 */
class LocationSelectActivity : BaseActivity() {

    companion object {
        /** city is the city currently shown by the caller; it is shown at the top. */
        fun start(activity: FragmentActivity, city: String) {
            // The city extra is read back in initView; an empty value is shown as not yet located.
            val intent = Intent(activity, LocationSelectActivity::class.java)
            intent.putExtra("city", city)
            activity.startActivity(intent)
        }

        /**
         * A page with fewer rows than this is taken as the last one.
         */
        private const val PAGE_SIZE = 20
    }

    private lateinit var adapter: StationAdapter
    /**
     * Number of the next page to request, starting at 1; it advances as soon as a request is sent.
     */
    private var page = 1
    /**
     * Trimmed search text; empty means the paged full list is shown, and both observers compare
     * against it.
     */
    private var keyword = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_location_select
    }

    override fun initView() {
        findViewById<View>(R.id.tv_station_back).setOnClickListener { finish() }
        val city = intent.getStringExtra("city") ?: ""
        findViewById<TextView>(R.id.tv_station_current).text = if (city.isEmpty()) "当前：未定位" else "当前：$city"

        val recyclerView = findViewById<RecyclerView>(R.id.rv_station)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = StationAdapter(R.layout.item_station)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, _, position ->
            val station = adapter.data[position] as StationRecord
            LiveEventBus.get<Any>("selectStationBack").post(station)
            finish()
        }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Name searches return one list, so only the full list pages.
            if (keyword.isEmpty()) loadPage() else adapter.loadMoreEnd()
        }, recyclerView)

        findViewById<EditText>(R.id.et_station_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                keyword = s?.toString()?.trim() ?: ""
                if (keyword.isEmpty()) {
                    // Starting again at page 1 makes the first answer replace the search results
                    // rather than append to them.
                    page = 1
                    loadPage()
                } else {
                    search(keyword)
                }
            }
        })
    }

    override fun onRequestData() {
        // page is still 1 here, so the first answer replaces the list.
        loadPage()
    }

    private fun loadPage() {
        // Example: page 1 sends request 1 and becomes 2, so a load-more fired before the answer
        // asks for page 2.
        val requested = page++
        getBinfenViewModel().getStation(StationPost(requested, PAGE_SIZE, ""))
            .observe(this, Observer<BaseResult<StationBean>> { result ->
                // A search typed meanwhile owns the list.
                if (keyword.isNotEmpty()) return@Observer
                if (ResposeUtil.checkResult(this, result)) {
                    val records = result.data.records
                    // A first page replaces whatever is shown, including old search results; later
                    // pages append.
                    if (requested == 1) adapter.replaceData(records) else adapter.addData(records)
                    // Example: 20 records keep paging open; 13 records end it.
                    if (records.size < PAGE_SIZE) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                } else {
                    // On failure the counter goes back, so the next load-more asks for the same
                    // page again.
                    page = requested
                    adapter.loadMoreComplete()
                }
            })
    }

    private fun search(name: String) {
        // Each text change sends its own request; name holds the text it was sent for.
        getBinfenViewModel().getStationByKeyword(LocationPost(name))
            .observe(this, Observer<BaseResult<List<StationRecord>>> { result ->
                // Only the answer to the text still in the box is shown.
                if (name != keyword) return@Observer
                if (ResposeUtil.checkResult(this, result)) {
                    // Null data shows an empty list, and paging is closed because a search has
                    // only one page.
                    adapter.replaceData(result.data ?: emptyList())
                    adapter.loadMoreEnd()
                }
            })
    }
}
