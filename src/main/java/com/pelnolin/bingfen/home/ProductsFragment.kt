/*
 * Shows one category's products as a two-column grid that loads 20 items per page, using a
 * category id and title taken from the fragment arguments. onRequestData asks the view model for
 * the next page and adds the results to homeProductAdapter. The adapter's load-more callback calls
 * onRequestData again, so initView must build the adapter before any result arrives. Tapping an
 * item sends an analytics event and opens the detail screen. A scroll listener tells the optional
 * ShowTopListener to show or hide.
 */
package com.pelnolin.bingfen.home

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.HomeProductAdapter
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.product.bean.Product
import com.pelnolin.bingfen.home.product.bean.ProductByCidPost
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.DimenUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import org.json.JSONObject

class ProductsFragment: BaseFragment() {

    lateinit var homeProductAdapter: HomeProductAdapter

    private var mShowTopListener: ShowTopListener? = null
    private var recyclerView: RecyclerView? = null

    var cid = "0"
    var page = 1

    override fun onRequestData() {
        // Both arguments are required, and the `!!` throws if either one is missing.
        cid = requireArguments().getString("cid")!!
        title = requireArguments().getString("title")!!

        // The post-increment sends the current page and then advances it. The first call asks for
        // page 1 and leaves page at 2. Every call attaches a new observer to the data the view
        // model returns.
        binfenViewModel.productByCid(
            ProductByCidPost(
                page++,
                20,
                cid
            )
        ).observe(this, object : Observer<BaseResult<Product>> {
            override fun onChanged(it: BaseResult<Product>) {

                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    // A null or empty page ends paging through loadMoreEnd, so the load-more
                    // callback stops asking for more.
                    if (it.data == null || it.data!!.isEmpty()) {
                        homeProductAdapter.loadMoreEnd()
                    } else {
                        homeProductAdapter.addData(it.data!!)
                        homeProductAdapter.loadMoreComplete()
                    }
                } else {
                    // This undoes the earlier increment so a retry asks for the same page. For
                    // example, a request for page 3 leaves page at 4, and a failure sets it back
                    // to 3.
                    page--
                    homeProductAdapter.loadMoreFail()
                }
            }
        })

    }

    /**
     * This list backs the adapter from the moment the adapter is created.
     */
    var homeProductList = ArrayList<Record>()

    var title = ""

    override fun initView() {
        recyclerView = requireView().findViewById<RecyclerView>(R.id.rc)
        val gridLayoutManager = GridLayoutManager(requireActivity(), 2)

        recyclerView!!.layoutManager = gridLayoutManager;

        homeProductAdapter = HomeProductAdapter(R.layout.home_product, homeProductList)

        val gridDividerItemDecoration =
            GridDividerItemDecoration(activity, 2, DimenUtil.dp2px(requireActivity(), 8f))

        recyclerView!!.addItemDecoration(gridDividerItemDecoration);

        // The adapter shows this layout while it has no items.
        homeProductAdapter.emptyView =
            layoutInflater.inflate(R.layout.empty_layout_white, null, false)

        recyclerView!!.adapter = homeProductAdapter

        homeProductAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
                val data = adapter.data

                // Items are cast to Record, the type that backs the adapter list.
                var item = data[i] as Record

                try {
                    var jsonObject = JSONObject()
                    jsonObject.put("current_page", "首页-${title}")
                    jsonObject.put("commodity_name", item.name)
                    jsonObject.put("commodity_id", item.id)
                    jsonObject.put("commodity_tag", item.commodityTag)
                    jsonObject.put("commodity_type", item.commodityType)
                    jsonObject.put("commodity_original_price", item.currentPrice)
                    jsonObject.put("commodity_current_price", item.finalPrice)
                    jsonObject.put("return_cash_amount", item.cashBack)
                    jsonObject.put("activity", "")
                    // Platform code "1" and code "2" each map to their own label. Any other value,
                    // including null, falls through to the third label.
                    jsonObject.put(
                        "commodity_platform", if (item.platform == "1") {
                            "淘宝"
                        } else if (item.platform == "2") {
                            "京东"
                        } else {
                            "拼多多"
                        }
                    )
                    // The try block surrounds the whole event build and send. Any exception there
                    // is dropped, so the detail screen still opens below.
                    SensorsDataAPI.sharedInstance().track("commodity_click", jsonObject)
                } catch (ex: Exception) {

                }

                ProductDetailActivity.start(
                    requireActivity(),
                    item.goodSign,
                    item.platform,
                    item.productItemId
                )
            }

        // Reaching the end of the list calls onRequestData to fetch the page that page now points
        // at.
        homeProductAdapter.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener {
                onRequestData()
            },
            recyclerView!!
        )


        requireView().findViewById<RecyclerView>(R.id.rc)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The cast succeeds because GridLayoutManager extends LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                    val firstCompletelyVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition()

                    // Position 4 is the first item of the third row in the two-column grid.
                    // Positions 0 to 3 call hide, and any later position calls show. Both calls
                    // are made on every scroll event.
                    if (firstCompletelyVisibleItemPosition >= 4) {
                        mShowTopListener?.let {
                            it.show()
                        }
                    } else {
                        mShowTopListener?.let {
                            it.hide()
                        }
                    }

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
    }

    /**
     * This returns the adapter position of the first visible item, or 0 if the list view is not
     * found. requireView throws if the fragment has no view yet.
     */
    fun getCurrentFirstItem(): Int {

        var rc = requireView().findViewById<RecyclerView>(R.id.rc)

        if (rc != null) {

            val layoutManager = rc.layoutManager as LinearLayoutManager

            return layoutManager.findFirstVisibleItemPosition()
        }

        return 0
    }

    fun moveToTop() {
        // This does nothing if initView has not set recyclerView yet.
        recyclerView?.smoothScrollToPosition(0)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_products
    }

    fun setShowTopListener(listener: ShowTopListener) {
        this.mShowTopListener = listener
    }

    /**
     * This is implemented by the host, which receives the show and hide calls from the scroll
     * listener.
     */
    interface ShowTopListener {
        fun show()

        fun hide()
    }

}
