/*
 * Shows a two-column grid of products for one category id and loads them 20 at a time as the user
 * scrolls. onRequestData reads cid and title from the arguments and fetches the current page. The
 * adapter's load-more listener calls onRequestData again for each next page. initView must run
 * before the first result arrives, because the observer uses homeProductAdapter. Tapping an item
 * requires login, sends a click analytics event, then opens the product detail screen, while
 * scrolling tells an optional listener to show or hide a back-to-top control.
 */
package com.pelnolin.bingfen.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.HomeProductV150Adapter
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.product.bean.ProductByCidPost
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.DimenUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import org.json.JSONObject

class ProductsFragmentV150 : BaseFragment() {
    /**
     * Smallest first-visible item index that makes the scroll listener call show(). With two
     * columns, 4 means the third row has reached the top.
     */
    private val OFFSET = 4

    private var mShowTopListener: ShowTopListener? = null

    interface ShowTopListener {
        fun show()
        fun hide()
    }

    fun setShowTopListener(listener: ShowTopListener) {
        this.mShowTopListener = listener
    }


    override fun getLayoutId(): Int = R.layout.fragment_products_v150
    private var recyclerView: RecyclerView? = null

    var cid = 0L

    override fun onRequestData() {
        cid = requireArguments().getLong("cid", 0)
        title = requireArguments().getString("title")!!
        // page++ sends the current value and then advances it, so the first request asks for page
        // 1 and the next load-more asks for page 2.
        getBinfenViewModel().productByCid(ProductByCidPost(page++, 20, cid.toString()))
            .observe(
                this
            ) { result ->
                if (ResposeUtil.checkResult(requireActivity(), result)) {
                    // A null or empty page ends paging, so the adapter stops asking for more.
                    if (result.data.isNullOrEmpty()) {
                        homeProductAdapter.loadMoreEnd()
                    } else {
                        homeProductAdapter.addData(result.data!!)
                        homeProductAdapter.loadMoreComplete()
                    }
                } else {
                    // Rolls page back so the next attempt after loadMoreFail asks for the same
                    // page again.
                    page--
                    homeProductAdapter.loadMoreFail()
                }
            }
    }

    var page = 1
    lateinit var homeProductAdapter: HomeProductV150Adapter
    override fun initView() {
        recyclerView = requireView().findViewById(R.id.rc)
        // The scroll listener and getCurrentFirstItem cast this to LinearLayoutManager, which
        // works because GridLayoutManager extends it.
        recyclerView!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        homeProductAdapter =
            HomeProductV150Adapter(R.layout.home_product_v150, homeProductList)


        // The decoration is set for 2 columns with a 7dp gap, converted to pixels for this device.
        recyclerView!!.addItemDecoration(
            GridDividerItemDecoration(
                activity,
                2,
                DimenUtil.dp2px(requireActivity(), 7f)
            )
        )

        //初始化空页面
        homeProductAdapter.setEmptyView(layoutInflater.inflate(R.layout.empty_layout_white, null, false))
        recyclerView!!.adapter = homeProductAdapter
        homeProductAdapter.setOnItemClickListener { adapter, view, position ->
            if (ResposeUtil.isLogin() == false) {
                ResposeUtil.goOnkeyLogin(requireActivity())
            } else {
                val product = adapter.data[position] as Record
                try {
                    val jsonObject = JSONObject()
                    // Combines a fixed home-page prefix with the category title read in
                    // onRequestData.
                    jsonObject.put("current_page", "首页-" + title)
                    jsonObject.put("commodity_name", product.name)
                    jsonObject.put("commodity_id", product.id)
                    jsonObject.put("commodity_tag", product.commodityTag)
                    jsonObject.put("commodity_type", product.commodityType)


                    // The original price is reported from currentPrice and the current price from
                    // finalPrice.
                    jsonObject.put("commodity_original_price", product.currentPrice)
                    jsonObject.put("commodity_current_price", product.finalPrice)

                    jsonObject.put("return_cash_amount", product.cashBack)
                    jsonObject.put("activity", "")
                    // Platform codes "1" and "2" get their own names, and any other value,
                    // including null, is reported as the third platform.
                    jsonObject.put(
                        "commodity_platform",
                        when (product.platform) {
                            "1" -> "淘宝"
                            "2" -> "京东"
                            else -> "拼多多"
                        }
                    )
                    SensorsDataAPI.sharedInstance().track("commodity_click", jsonObject)
                } catch (e: Exception) {
                }

                // Runs after the try block, so a failure while building or sending the event never
                // stops navigation.
                ProductDetailActivity.start(
                    requireActivity(),
                    product.goodSign,
                    product.platform,
                    product.productItemId,
                )
            }
        }
        // Each load-more trigger reruns onRequestData, which requests whatever page now holds.
        homeProductAdapter.setOnLoadMoreListener(
            { onRequestData() },
            recyclerView!!
        )

        requireView().findViewById<RecyclerView>(R.id.rc).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstPos = manager.findFirstVisibleItemPosition()
                if (firstPos >= OFFSET) {
                    // Fires on every scroll callback, not only when the position crosses OFFSET.
                    mShowTopListener?.let { mShowTopListener!!.show() }
                } else {
                    mShowTopListener?.let { mShowTopListener!!.hide() }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    var homeProductList = arrayListOf<Record>()

    /**
     * Returns 0 when no rc list is found. Otherwise it returns the first visible position, which
     * is RecyclerView.NO_POSITION (-1) when no item is laid out.
     */
    fun getCurrentFirstItem(): Int {
        var position: Int = 0
        if (requireView().findViewById<RecyclerView?>(R.id.rc) != null) {
            val linearLayoutManager = requireView().findViewById<RecyclerView>(R.id.rc)
                .layoutManager as LinearLayoutManager
            //返回第一个可见条目的位置
            position = linearLayoutManager.findFirstVisibleItemPosition()
        }
        return position
    }

    var title = ""

    fun moveToTop() {
        // Does nothing until initView has assigned recyclerView.
        recyclerView?.let {
            recyclerView?.smoothScrollToPosition(0)
        }
    }
}
