/*
 * Shows exchange records page by page, 20 per page, starting at page 0. Each load-more swipe calls
 * onRequestData again, which posts the next page index to the view model. The observer puts that
 * page into the adapter, shows or hides the bottom bar by the page's size, and tells the refresh
 * layout whether more pages can follow. initView must create the adapter before any result
 * arrives, since the observer uses it with !!.
 */
package com.pelnolin.bingfen.signin.fm

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.signin.adapter.ExchangeDetailAdapter
import com.pelnolin.bingfen.signin.bean.BFBRecordPost
import com.pelnolin.bingfen.signin.bean.ExchangeDetailBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class ExchangeDetailFm : BaseFragment() {

    var mExchangeDetailAdapter: ExchangeDetailAdapter? = null
    /**
     * Index of the next page to request; it only grows, as nothing in this class resets it.
     */
    var pageIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.fm_exchange_detail
    }

    override fun onRequestData() {
        // Captured before the increment so the observer knows which page its result belongs to: on
        // the first call page = 0 and pageIndex becomes 1.
        val page = pageIndex++
        val bfbRecordPost = BFBRecordPost(
            page,
            20

        )
        this.getBinfenViewModel().getCoinExchangeMoneyRecordsPageList(bfbRecordPost).observe(
            this,
            Observer<BaseResult<ExchangeDetailBean>> { result ->
                if (ResposeUtil.checkResult(requireActivity(), result)) {
                    val data = result.data.records
                    // The first page replaces the adapter's list and later pages are appended; an
                    // empty first page shows the empty view.
                    if (page == 0) {
                        mExchangeDetailAdapter!!.replaceData(data)
                    } else {
                        mExchangeDetailAdapter!!.addData(data)
                    }
                    // The check looks only at the page just received, so an empty later page hides
                    // the bar while earlier rows stay in the list.
                    if (result.data.records.size > 0) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_bottom).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rl_bottom).visibility =
                            View.GONE
                    }
                    // A short page marks the end. With 45 records, pages 0 and 1 return 20 each
                    // and page 2 returns 5, which stops load-more. With exactly 40 records, a
                    // third request returns 0 before it stops.
                    if (result.data.records.size < 20) {
                        //设置之后，不能再加载更多
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
                            .finishLoadMoreWithNoMoreData()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    }
                }
            })
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_exchange).layoutManager =
            LinearLayoutManager(requireActivity())
        mExchangeDetailAdapter = ExchangeDetailAdapter(R.layout.adapter_exchange_detail)
        val emptyView = layoutInflater.inflate(R.layout.empty_exchange_layout, null, false)
        mExchangeDetailAdapter!!.emptyView = emptyView
        requireView().findViewById<RecyclerView>(R.id.rv_exchange).adapter =
            mExchangeDetailAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh = false
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).isEnableLoadMore = true

        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                onRequestData()

            }
        })
    }

}
