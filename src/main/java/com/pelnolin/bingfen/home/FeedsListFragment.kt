/*
 * Shows one product category as a two-column grid and loads it page by page from the view model,
 * adding each page to the end of the adapter's list. initView must run before any request: it
 * reads the category, builds the adapter over homeProductList, and wires two triggers that both
 * call onRequestData, the load-more listener and the retry button on the empty view. A tap on an
 * item sends a tracking event, then opens the detail screen if the user is logged in, or the login
 * flow if not.
 */
package com.pelnolin.bingfen.home

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.HomeProductAdapter
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.product.bean.ProductPost
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.DimenUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stone.persistent.recyclerview.library.ChildRecyclerView
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import org.json.JSONObject

class FeedsListFragment : BaseFragment() {

    private var recyclerView: ChildRecyclerView? = null
    /**
     * Set from the "category" argument in initView, and sent with every page request; if the
     * argument is absent, Bundle.getInt gives 0.
     */
    var category = 0
    var page = 1
    lateinit var homeProductAdapter: HomeProductAdapter

    /**
     * Given to the adapter as its starting data; it is empty until the first page arrives.
     */
    var homeProductList = ArrayList<Record>()

    override fun onRequestData() {
        // The request uses the current page and advances it once that page has loaded, so the
        // first call asks for page 1, the next for page 2, and so on, 20 items each. A failed
        // call leaves the counter as it is, so the retry asks for the same page again.
        getBinfenViewModel().getProducts(ProductPost(category,page,20)).observe(this, Observer { result ->
            if (ResposeUtil.checkResult(requireActivity(), result)) {
                // The counter goes up before the empty check, so an empty page also moves it
                // forward.
                page++
                if (result.data.isNullOrEmpty()) {
                    // A null or empty page means there is no more data, so the adapter stops
                    // asking for further pages.
                    homeProductAdapter.loadMoreEnd()
                } else {
                    homeProductAdapter.addData(result.data)
                    homeProductAdapter.loadMoreComplete()
                }
            }
        })
    }

    override fun initView() {
        val bundle = requireArguments()
        category = bundle.getInt("category")
        recyclerView = view!!.findViewById<ChildRecyclerView>(R.id.recycler_view);
        //设置列表样式
        recyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        //设置适配器

        homeProductAdapter = HomeProductAdapter(R.layout.home_product, homeProductList)

        // Shown while the adapter has no items; its button calls onRequestData directly.
        val emptyView =
            layoutInflater.inflate(R.layout.empty_network, null, false)
        emptyView.findViewById<TextView>(R.id.tv_refresh_data).setOnClickListener {
            onRequestData()
        }
        homeProductAdapter.emptyView = emptyView
        recyclerView!!.addItemDecoration(GridDividerItemDecoration(activity, 2, DimenUtil.dp2px(requireActivity(),8f)))
        recyclerView!!.adapter = homeProductAdapter

        homeProductAdapter.setOnItemClickListener { adapter, view, position ->
            val record = adapter.data[position] as Record
            // Any exception while building or sending the event is caught and ignored, so a
            // tracking failure never stops the navigation below.
            try {
                val jsonObject = JSONObject()
                jsonObject.put("current_page", "首页")
                jsonObject.put("commodity_name", record.name)
                jsonObject.put("commodity_id", record.id)
                jsonObject.put("commodity_tag", record.commodityTag)
                jsonObject.put("commodity_type", record.commodityType)
                jsonObject.put("commodity_original_price", record.currentPrice)
                jsonObject.put("commodity_current_price", record.finalPrice)
                jsonObject.put("return_cash_amount", record.cashBack)
                jsonObject.put("activity", "")
                // "1" and "2" map to the first two labels; any other value, including null, gets
                // the third.
                jsonObject.put(
                    "commodity_platform",
                    if (record.platform == "1") "淘宝" else if (record.platform == "2") "京东" else "拼多多"
                )
                SensorsDataAPI.sharedInstance().track("commodity_click", jsonObject)
            } catch (e: Exception) {
            }
            if (ResposeUtil.isLogin()) {
                ProductDetailActivity.start(requireActivity(), record.goodSign, record.platform, record.productItemId)
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }
        // The adapter calls this when the user scrolls near the end of the grid, which fetches the
        // next page.
        val requestLoadMoreListener = BaseQuickAdapter.RequestLoadMoreListener { onRequestData() }
        homeProductAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feeds_list
    }

}
