/*
 * Runs a paged product search for a keyword and shows the results in two grids: a top grid of
 * virtual or brand items and a bottom two-column grid of products. The sort, platform and cursor
 * fields go into every `searchProductByPlatform` request. `onRequestData` is the single fetch
 * path. Search submits, sort and platform taps, and load-more all reset or advance `page` and then
 * call it. Each response goes back through `refreshFictitiousUI`, which sizes the top grid and
 * sets the collapse toggle stored in `iv_switch_rv.tag`. Tapping a top item may need an app login,
 * then a Taobao login through the Alibc SDK, and it uses `jumpUrl` as state shared across those
 * asynchronous steps.
 */
package com.pelnolin.bingfen.search

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.search.adapter.SearchFictitiousProductAdapter
import com.pelnolin.bingfen.search.adapter.SearchProductAdapter
import com.pelnolin.bingfen.search.beans.EsProductAndShopVo
import com.pelnolin.bingfen.search.beans.EsVirtualItemInfoBrandInfoVo
import com.pelnolin.bingfen.search.beans.SearchProductByPlatformPost
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xutil.data.SPUtils

import kotlinx.android.synthetic.main.activity_search.*

import org.json.JSONObject

class SearchActivity : BaseActivity(), IOnSearchClickListener, View.OnClickListener, OnLoadMoreListener {


    lateinit var searchFragment: SearchFragment
    /**
     * The three top offsets are recorded by `onWindowFocusChanged`.
     */
    private var mTop1: Int = 0
    private var mTop2: Int = 0
    private var mTop3: Int = 0
    lateinit var searchProductAdapter: SearchProductAdapter
    lateinit var keyword: String
    lateinit var searchFictitiousProductAdapter: SearchFictitiousProductAdapter
    var orderName = "1"//1.综合排序 2.销量 3.价格
    var orderType = "1"//1.升序 2.降序
    var platform = "1"//	平台(1淘宝 2京东 3拼多多
    /**
     * Cursor value taken from the last successful response and sent back with the next request; it
     * becomes "" when the response has none.
     */
    var listId = ""
    /**
     * Number of the next page to request. `onRequestData` post-increments it while building the
     * request, so inside the response callback it is already one ahead.
     */
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        // The keyword is put into the intent by `start` under the same "keyword" key.
        keyword = intent.getStringExtra("keyword")
        searchFragment = SearchFragment.newInstance()
        searchFragment.setOnSearchClickListener(this)
        initProduct()
        initFictitiousProduct()
        tv_top.setOnClickListener {
            searchFragment.showFragment(supportFragmentManager, "SearchFragment")

        }
        // `true` marks the top grid as collapsed. The toggle click inverts this tag, so it must be
        // a Boolean before the first tap.
        iv_switch_rv.tag = true
        iv_back.setOnClickListener { finish() }
        cd_tv_commodity.setOnClickListener(this)
        ll_sales_count.setOnClickListener(this)
        cd_tv_details.setOnClickListener(this)
        tv_switch_tb.setOnClickListener(this)//1.淘宝 2.京东 3.拼多多
        tv_switch_pdd.setOnClickListener(this)
        tv_switch_jd.setOnClickListener(this)
        iv_switch_rv.setOnClickListener(this)
        // Only pull-up loading is used. It goes through `onLoadMore`, which fetches whatever
        // `page` currently holds.
        srl.setEnableRefresh(false)
        srl.setEnableLoadMore(true)
        srl.setOnLoadMoreListener(this)
    }

    override fun onRequestData() {
        mLoadingDialog.show()
        // A first page clears any earlier "no more data" state so that load-more works again after
        // a new search, sort or platform change.
        if (page == 1) srl.resetNoMoreData()
        tv_top.text = keyword
        // Example: with `page` = 1 the request asks for page 1 with 20 items and `page` becomes 2,
        // so the callback's `page == 2` checks mean "this was the first page".
        binfenViewModel.searchProductByPlatform(
            SearchProductByPlatformPost(
                keyword, page++, 20, orderName, orderType, platform, listId
            )
        ).observe(this@SearchActivity, Observer { it ->
            if (ResposeUtil.checkResult(this@SearchActivity, it)) {
                val esProductAndShopVo = it.data.esProductAndShopVo
                // When both lists come back null or empty, paging stops and the method returns
                // early. On a first page both lists are cleared; otherwise the adapters, `listId`
                // and the toggle are left as they were. The loading dialog is closed from inside
                // this branch.
                if (esProductAndShopVo.isNullOrEmpty() && it.data.esVirtualItemInfoBrandInfoVos.isNullOrEmpty()) {
                    srl.setNoMoreData(true)
                    if (page == 2) {
                        searchProductAdapter.replaceData(arrayListOf<EsProductAndShopVo>())
                        searchFictitiousProductAdapter.replaceData(arrayListOf<EsVirtualItemInfoBrandInfoVo>())
                        refreshFictitiousUI(true)
                    }
                    mHandler.sendEmptyMessageDelayed(0, 200)
                    return@Observer
                }
                // First page replaces the product list; later pages append to the adapter's
                // current data and re-submit it. A null product list leaves the products
                // unchanged.
                esProductAndShopVo?.let {
                    if (page == 2) {
                        searchProductAdapter.replaceData(it)
                    } else {
                        val data = searchProductAdapter.data
                        data.addAll(it)
                        searchProductAdapter.replaceData(data)
                    }
                }
                // The top list is replaced on every successful response, never appended across
                // pages.
                it.data.esVirtualItemInfoBrandInfoVos?.let {
                    searchFictitiousProductAdapter.replaceData(it)
                }
                // The server flag "1" shows the no-result hint, and any other value hides it.
                tv_no_search_result.visibility = if (it.data.isSearch == "1") View.VISIBLE else View.GONE
                listId = it.data.listId ?: ""
                // Each successful load resets the top grid to its collapsed state.
                iv_switch_rv.tag = true
                refreshFictitiousUI(true)
            } else {
                // Undoes the post-increment so the same page is requested again on the next
                // load-more.
                page--
                srl.finishLoadMore()
            }
            // The delayed message dismisses the loading dialog and ends the load-more spinner
            // through `mHandler`. The early-return branch above sends its own copy, so only one is
            // sent per response.
            mHandler.sendEmptyMessageDelayed(0, 200)
        })
    }

    /**
     * Sizes the top grid from its item count, using 72dp rows with two items per row. With more
     * than four items, `showMore` = true collapses the grid to two rows (four items), and false
     * expands it to ceil(n/2) rows. The image and `tag` of `iv_switch_rv` record which of the two
     * is showing. Example: 7 items expanded gives 7/2 + 7%2 = 4 rows, which is 4 × 72dp.
     */
    private fun refreshFictitiousUI(showMore: Boolean) {
        if (searchFictitiousProductAdapter.itemCount > 4) {
            if (showMore) {
                val layoutParams = rc_top.layoutParams
                layoutParams.height = DimenUtil.dp2px(this@SearchActivity, 72f) * 2
                rc_top.layoutParams = layoutParams
                iv_switch_rv.visibility = View.VISIBLE
                iv_switch_rv.setImageResource(R.mipmap.icon_more)
                iv_switch_rv.tag = true
            } else {
                val layoutParams = rc_top.layoutParams
                layoutParams.height = DimenUtil.dp2px(this@SearchActivity, 72f) * (searchFictitiousProductAdapter.itemCount / 2 + searchFictitiousProductAdapter.itemCount % 2)
                rc_top.layoutParams = layoutParams
                iv_switch_rv.visibility = View.VISIBLE
                iv_switch_rv.setImageResource(R.mipmap.icon_less)
                iv_switch_rv.tag = false
            }
        } else {
            // Four or fewer items all fit, so no toggle is needed. Zero items hide both the header
            // `tv` and the grid.
            iv_switch_rv.visibility = View.GONE
            if (searchFictitiousProductAdapter.itemCount == 0) {
                tv.visibility = View.GONE
                rc_top.visibility = View.GONE
            } else {
                val layoutParams = rc_top.layoutParams
                layoutParams.height = DimenUtil.dp2px(this@SearchActivity, 72f) * (searchFictitiousProductAdapter.itemCount / 2 + searchFictitiousProductAdapter.itemCount % 2)
                rc_top.layoutParams = layoutParams
                tv.visibility = View.VISIBLE
                rc_top.visibility = View.VISIBLE
            }
        }

        // Runs after the sizing above. On platform "1" the toggle is hidden even when there are
        // more than four items, so that grid stays at the height just set.
        when (platform) {
            "1" -> {
                iv_switch_rv.visibility = View.GONE
                tv_tb_jingxuan.text = "淘宝精选"
            }
            "2" -> {
                tv_tb_jingxuan.text = "京东精选"
            }
            "3" -> {
                tv_tb_jingxuan.text = "拼多多精选"
            }
        }
        // The platform header over the product grid is only shown when there are products.
        if (searchProductAdapter.data.isNullOrEmpty()) {
            tv_tb_jingxuan.visibility = View.GONE

        } else {
            tv_tb_jingxuan.visibility = View.VISIBLE

        }

    }

    /**
     * Sets up the bottom product grid with two columns and 10dp gaps. An empty-state view is shown
     * while the adapter has no data.
     */
    private fun initProduct() {
        val spanCount = 2

        val manager = GridLayoutManager(this@SearchActivity, spanCount)
        manager.isSmoothScrollbarEnabled = true
        manager.isAutoMeasureEnabled = true

        rc_bottom.layoutManager = manager
        rc_bottom.setHasFixedSize(true)
        searchProductAdapter = SearchProductAdapter(R.layout.home_product_v150)
        rc_bottom.addItemDecoration(GridDividerItemDecoration(this@SearchActivity, spanCount,
            DimenUtil.dp2px(this@SearchActivity, 10f)))
        val inflate = layoutInflater.inflate(R.layout.empty_layout, null, false)

        searchProductAdapter.setEmptyView(inflate)
        rc_bottom.adapter = searchProductAdapter
        searchProductAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The analytics event is best effort. Any exception while building or sending it
                // is swallowed, so the detail screen still opens.
                val esProductAndShopVo = adapter.data[position] as EsProductAndShopVo
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("current_page", "搜索")
                    jsonObject.put("commodity_name", esProductAndShopVo.name)
                    jsonObject.put("commodity_id", esProductAndShopVo.id)
                    jsonObject.put("commodity_tag", esProductAndShopVo.commodityTag)
                    jsonObject.put("commodity_type", esProductAndShopVo.commodityType)
                    jsonObject.put("commodity_original_price", esProductAndShopVo.currentPrice)
                    jsonObject.put("commodity_current_price", esProductAndShopVo.finalPrice)
                    jsonObject.put("return_cash_amount", esProductAndShopVo.cashBack)
                    jsonObject.put("activity", "")
                    // Platform label: "1" and "2" map to their own names, and every other value,
                    // null included, is reported as the third platform.
                    jsonObject.put("commodity_platform", if (esProductAndShopVo.platform == "1") "淘宝" else if (esProductAndShopVo.platform == "2") "京东" else "拼多多")
                    SensorsDataAPI.sharedInstance().track("commodity_click", jsonObject)
                } catch (e: Exception) {
                }
                ProductDetailActivity.start(this@SearchActivity, esProductAndShopVo.goodSign, esProductAndShopVo.platform, esProductAndShopVo.productItemId)


            }

        }

    }

    /**
     * Sets up the top grid of virtual or brand items with two columns and 9dp gaps, and no empty
     * view. Its click handler chooses an action by `configType`: "1" opens `lumpUrl` directly in
     * the web screen, "2" opens it through the Alibc trade SDK, and a number above 9 first
     * converts the URL on the server. Other values do nothing.
     */
    fun initFictitiousProduct() {
        val spanCount = 2

        val manager = GridLayoutManager(this@SearchActivity, spanCount)
        manager.isSmoothScrollbarEnabled = true
        manager.isAutoMeasureEnabled = true

        rc_top.layoutManager = manager
        rc_top.setHasFixedSize(true)
        searchFictitiousProductAdapter = SearchFictitiousProductAdapter(R.layout.search_fictitious_item)
        rc_top.addItemDecoration(GridDividerItemDecoration(this@SearchActivity, spanCount,
            DimenUtil.dp2px(this@SearchActivity, 9f)))

        rc_top.adapter = searchFictitiousProductAdapter
        searchFictitiousProductAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Every action here needs an app login. Without one, the user is sent to the login
                // flow and the tap is otherwise dropped.
                if (ResposeUtil.isLogin()) {
                    val esVirtualItemInfoBrandInfoVo = adapter.data[position] as EsVirtualItemInfoBrandInfoVo
                    // Stored in a field because the Taobao login callback and `changeUrlForWeb`
                    // finish asynchronously and read the URL from `jumpUrl` rather than from the
                    // item.
                    jumpUrl = esVirtualItemInfoBrandInfoVo.lumpUrl
                    when (esVirtualItemInfoBrandInfoVo.configType) {
                        "1" -> {
                            JolnWebActivity.start(this@SearchActivity, esVirtualItemInfoBrandInfoVo.lumpUrl, esVirtualItemInfoBrandInfoVo.id.toString(), esVirtualItemInfoBrandInfoVo.icon, esVirtualItemInfoBrandInfoVo.name)

                        }
                        "2" -> {
                            val instance = AlibcLogin.getInstance()
                            if (!instance.isLogin) {
                                // When the Taobao login succeeds, `postUserInfo` opens `jumpUrl`
                                // after the session is reported to the server.
                                loginTaobao()
                            } else {
                                goTaobao(jumpUrl)
                            }
                            // Skips the `configType` check below. "1" falls through to it but
                            // fails the `> 9` test.
                            return
                        }
                    }
                    // Example: "12" becomes 12, which is greater than 9, so the URL is converted.
                    // "5" and "1" are not, and a null or empty type is skipped before `!!` is
                    // reached.
                    if (esVirtualItemInfoBrandInfoVo.configType.isNullOrEmpty().not() && esVirtualItemInfoBrandInfoVo.configType!!.toInt() > 9)
                        changeUrlForWeb(esVirtualItemInfoBrandInfoVo)


                } else {
                    ResposeUtil.goOnkeyLogin(this@SearchActivity)
                }


            }

        }


    }

    /**
     * A new keyword from the search fragment starts over from page 1 with both grids cleared. Sort
     * order and platform keep their current values.
     */
    override fun OnSearchClick(keyword: String?) {
        this.keyword = keyword ?: ""
        page = 1
        srl.resetNoMoreData()
        searchProductAdapter.replaceData(arrayListOf<EsProductAndShopVo>())
        searchFictitiousProductAdapter.replaceData(arrayListOf<EsVirtualItemInfoBrandInfoVo>())
        onRequestData()
    }


    /**
     * Runs on every focus change, so the offsets reflect the latest layout once the window is
     * shown.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mTop1 = tv.top
        mTop2 = rc_top.top
        mTop3 = rc_bottom.top
    }

    /**
     * Set only by a top-grid click. `goTaobao` calls from `postUserInfo` and `changeUrlForWeb`
     * depend on that click having happened first.
     */
    lateinit var jumpUrl: String
    /**
     * Opens `url` through the Alibc trade SDK with the native open type, the given back URL, taoke
     * parameters and an empty extra map. Success and failure are only logged, and nothing on
     * screen changes.
     */
    fun goTaobao(url: String) {
        val alibcShowParams = AlibcShowParams()
        alibcShowParams.setBackUrl("alisdk://")
        alibcShowParams.setOpenType(OpenType.Native)
        val alibcTaokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")
        val exParams: Map<String, String> = HashMap(16)
        AlibcTrade.openByUrl(this@SearchActivity, url, alibcShowParams, alibcTaokeParams, exParams, object : AlibcTradeCallback {
            override fun onSuccess(code: Int, result: Any?) {
                Log.d("jolntaobao", "open success: code = $code")
            }

            override fun onFailure(code: Int, msg: String?) {
                Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
            }
        })

    }

    /**
     * Shows the Alibc Taobao login. Success forwards the returned session to the server, and
     * failure is ignored, so the pending item is not opened.
     */
    fun loginTaobao() {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String?, session: String?) {
                //获取百川平台返回的信息
                //获取淘宝用户信息
                Log.d("jolntaobao", "p1=$session" + AlibcLogin.getInstance().userInfo)
                postUserInfo(session)
            }

            override fun onFailure(code: Int, msg: String?) {
                //登录失败
            }
        })
    }

    /**
     * Parses the session string into a `TaobaoUserInfoPost` with Gson and uploads it. Only after
     * the server call passes `checkResult` is the stored `jumpUrl` opened.
     */
    private fun postUserInfo(session: String?) {
        binfenViewModel.addTaobaoUserInfo(Gson().fromJson(session, TaobaoUserInfoPost::class.java)).observe(this@SearchActivity, Observer {
            if (ResposeUtil.checkResult(this@SearchActivity,it)){
                goTaobao(jumpUrl)

            }

        })

    }

    private fun changeUrlForWeb(esVirtualItemInfoBrandInfoVo: EsVirtualItemInfoBrandInfoVo) {

        // The saved user is read from the "binfen" shared preferences. Without one the method
        // returns and nothing opens.
        val userInfo = SPUtils.getObject<UserInfo>(SPUtils.getSharedPreferences("binfen"), "userInfo", UserInfo::class.java) ?: return
        // The server receives the stored URL, the user's phone and the item's `configType`. The
        // URL it returns is the one shown, under the item's id, icon and name.
        binfenViewModel.changeUrl(ChangeUrlPost(jumpUrl, userInfo.phone, esVirtualItemInfoBrandInfoVo.configType)).observe(this@SearchActivity, Observer {
            if (ResposeUtil.checkResult(this@SearchActivity, it)) {
                JolnWebActivity.start(this@SearchActivity, it.data.jumpUrl, esVirtualItemInfoBrandInfoVo.id.toString(), esVirtualItemInfoBrandInfoVo.icon, esVirtualItemInfoBrandInfoVo.name)
            }


        })

    }

    /**
     * Sort and platform taps reset `page` to 1 and fetch again, and `onRequestData` then clears
     * the no-more-data state. Comprehensive sort ("1") and the platform buttons do nothing when
     * already selected, so there is no redundant request.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.cd_tv_commodity -> {
                if (orderName != "1") {
                    cd_tv_commodity.setTextColor(ContextCompat.getColor(this, R.color.mainColor))
                    cd_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                    tv_price.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                    cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_no), null)
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_no), null)
                    orderName = "1"
                    page = 1
                    onRequestData()
                }
            }
            // First tap on sales keeps the current `orderType` and shows the matching arrow, and
            // repeat taps flip between "1" (up) and "2" (down). `orderType` is shared with price
            // sort. Example: after price descending, tapping sales sorts sales descending.
            R.id.ll_sales_count -> {
                if (orderName != "2") {
                    orderName = "2"
                    if (orderType == "1") {
                        cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_up), null)
                    } else {
                        cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_down), null)
                    }
                } else {
                    if (orderType == "1") {
                        orderType = "2"
                        cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_down), null)

                    } else {
                        orderType = "1"
                        cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_up), null)
                    }
                }
                // The price arrow and colors are reset so that only the sales header shows the
                // active state.
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_no), null)
                cd_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.mainColor))
                cd_tv_commodity.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                tv_price.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                page = 1
                onRequestData()
            }
            // The price header follows the same rules as sales, with `orderName` "3" and the same
            // shared `orderType`.
            R.id.cd_tv_details -> {
                if (orderName != "3") {
                    orderName = "3"
                    if (orderType == "1") {
                        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_up), null)

                    } else {
                        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_down), null)

                    }
                } else {
                    if (orderType == "1") {
                        orderType = "2"
                        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_down), null)

                    } else {
                        orderType = "1"
                        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_up), null)
                    }
                }
                cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.p_no), null)
                tv_price.setTextColor(ContextCompat.getColor(this, R.color.mainColor))
                cd_tv_commodity.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                cd_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                page = 1
                onRequestData()
            }
            // Platform codes are "1" for this button, "2" for the JD button and "3" for the PDD
            // button. The highlighted background moves to the tapped button.
            R.id.tv_switch_tb -> {
                if (platform != "1") {
                    platform = "1"
                    tv_switch_tb.setBackgroundResource(R.drawable.shape_ffdede_13)
                    tv_switch_pdd.setBackgroundResource(R.drawable.shape_f0f0f0_13)
                    tv_switch_jd.setBackgroundResource(R.drawable.shape_f0f0f0_13)
                    page = 1
                    onRequestData()
                }
            }
            R.id.tv_switch_pdd -> {
                if (platform != "3") {
                    platform = "3"
                    tv_switch_tb.setBackgroundResource(R.drawable.shape_f0f0f0_13)
                    tv_switch_pdd.setBackgroundResource(R.drawable.shape_ffdede_13)
                    tv_switch_jd.setBackgroundResource(R.drawable.shape_f0f0f0_13)
                    page = 1
                    onRequestData()
                }
            }
            R.id.tv_switch_jd -> {
                if (platform != "2") {
                    platform = "2"
                    tv_switch_tb.setBackgroundResource(R.drawable.shape_f0f0f0_13)
                    tv_switch_pdd.setBackgroundResource(R.drawable.shape_f0f0f0_13)
                    tv_switch_jd.setBackgroundResource(R.drawable.shape_ffdede_13)
                    page = 1
                    onRequestData()
                }

            }
            // Inverts the collapsed flag. Tag `true` (collapsed) calls with false and expands the
            // grid, and the reverse collapses it.
            R.id.iv_switch_rv -> {
                refreshFictitiousUI(!(iv_switch_rv.tag as Boolean))
            }
        }

    }

    /**
     * `page` already holds the next page number because of the post-increment in `onRequestData`.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onRequestData()

    }

    /**
     * Receives the delayed message 0 sent after each response. The 200 ms delay comes from the
     * `sendEmptyMessageDelayed` calls.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Skips the dialog dismissal while the activity is finishing.
                    if (!this@SearchActivity.isFinishing) {
                        mLoadingDialog.dismiss()
                    }

                    // After a failed first page, `page` has been decremented back to 1 and
                    // `finishLoadMore` was already called in the callback, so it is not repeated
                    // here.
                    if (page != 1) {
                        srl.finishLoadMore()
                    }

                }
            }
        }
    }

    companion object {
        /**
         * Launches the screen with the keyword stored under "keyword", which `initView` reads
         * back.
         */
        fun start(context: Context, keyword: String) {
            context.startActivity(Intent(context, SearchActivity::class.java).apply {
                putExtra("keyword", keyword)
            })
        }
    }


}
