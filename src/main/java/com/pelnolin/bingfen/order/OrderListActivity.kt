/*
 * Tracks in page the next page to request and in loadGeneration which requests are still current.
 * The first page comes from onRequestData. Load-more calls loadPage directly, while pull-down and
 * the empty view's button go through refresh, which restarts at page 1. Page 1 replaces the
 * adapter's data and later pages are appended. A page shorter than PAGE_SIZE tells the adapter
 * there is nothing more to load.
 */
package com.pelnolin.bingfen.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.order.adapter.OrderAdapter

/**
 * All of the user's orders, 20 per page; scrolling to the end loads the next page and pulling
 * down starts again from page 1.
 */
class OrderListActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, OrderListActivity::class.java))
        }

        private const val PAGE_SIZE = 20
    }

    private lateinit var adapter: OrderAdapter
    private var page = 1
    /**
     * Raised by every refresh; each request compares against the value it started with.
     */
    private var loadGeneration = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    override fun initView() {
        findViewById<View>(R.id.tv_order_back).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_order_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = OrderAdapter(R.layout.item_order)
        val empty = layoutInflater.inflate(R.layout.empty_network, null, false)
        empty.findViewById<TextView>(R.id.tv_refresh_data).setOnClickListener { refresh() }
        adapter.emptyView = empty
        recyclerView.adapter = adapter
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadPage() }, recyclerView)
        findViewById<SwipeRefreshLayout>(R.id.srl_order_list).setOnRefreshListener { refresh() }
    }

    override fun onRequestData() {
        loadPage()
    }

    private fun refresh() {
        // Bumping first makes answers to requests sent before this refresh stop matching, so an
        // old page 3 can't be appended after the new page 1.
        loadGeneration++
        page = 1
        loadPage()
    }

    private fun loadPage() {
        // Advances page at once, so another load-more before the answer asks for the next page.
        // For example, page 2 sends 2 and leaves 3.
        val requested = page++
        val generation = loadGeneration
        getBinfenViewModel().getOrderList(OrderListPost(requested, PAGE_SIZE))
            .observe(this, Observer<BaseResult<OrderList>> { result ->
                if (generation != loadGeneration) return@Observer
                // Cleared on every current answer, success or failure, so the pull-down spinner
                // stops.
                findViewById<SwipeRefreshLayout>(R.id.srl_order_list).isRefreshing = false
                if (ResposeUtil.checkResult(this, result)) {
                    val records = result.data.records ?: mutableListOf()
                    if (requested == 1) {
                        adapter.replaceData(records)
                    } else {
                        adapter.addData(records)
                    }
                    // For example, 20 records means more may follow, while 13 or 0 means this was
                    // the last page.
                    if (records.size < PAGE_SIZE) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                } else {
                    // The failed page is asked for again next time.
                    page = requested
                    adapter.loadMoreComplete()
                }
            })
    }
}
