/*
 * Shows a paged list of cash records, with the total cash in tv_money. pageIndex is the state
 * shared by the load-more listener and the response handler. Each load-more request increments it
 * and calls onRequestData. The response then replaces the list for page 1 or appends to it for
 * later pages, and tells the adapter whether loading may continue. initView must create
 * recordAdapter before any response arrives, because the handler dereferences it with !!.
 */
package com.pelnolin.bingfen.signin

import android.graphics.Rect
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseListPost
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.signin.adapter.CashRecordAdapter
import com.pelnolin.bingfen.signin.bean.CashRecordBean
import com.pelnolin.bingfen.utils.DimenUtil
import kotlinx.android.synthetic.main.activity_point_cash_record.*

class PointCashRecordActivity : BaseActivity() {

    private var recordAdapter: CashRecordAdapter? = null
    // 1-based page number. It is sent with a fixed page size of 20.
    private var pageIndex: Int = 1

    override fun onRequestData() {
        binfenViewModel.getOneHourCashRecordsPage(
            BaseListPost(
                pageIndex, 20
            )
        ).observe(this, Observer<BaseResult<CashRecordBean>> { result ->
            if (ResposeUtil.checkResult(this, result)) {

                tv_money.text = result.data!!.totalCash.toString()

                // Page 1 means a fresh load, so the old rows are discarded instead of being
                // appended to.
                if (pageIndex == 1) {
                    recordAdapter!!.replaceData(result.data!!.list)
                } else {
                    recordAdapter!!.addData(result.data!!.list)
                }

                // Only an empty page ends loading. A short page such as 5 rows still reports
                // complete, so the next scroll asks for one more page.
                if (result.data!!.list.isEmpty()) {
                    recordAdapter!!.loadMoreEnd()
                } else {
                    recordAdapter!!.loadMoreComplete()
                }
            } else if (pageIndex > 1) {
                pageIndex--
                recordAdapter!!.loadMoreFail()
            }
        })
    }

    override fun initView() {
        stv_title.setLeftImageViewClickListener { finish() }
        rv_record.layoutManager = LinearLayoutManager(this)
        rv_record.addItemDecoration(object: RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                super.getItemOffsets(outRect, itemPosition, parent)
                // Adds a 10dp gap below every item.
                outRect.bottom = DimenUtil.dp2px(this@PointCashRecordActivity,10f)
            }
        })

        recordAdapter = CashRecordAdapter(R.layout.adapter_point_cash_record)
        // The adapter shows this view while it has no rows.
        val emptyView = layoutInflater.inflate(R.layout.empty_cost_layout, null, false)
        recordAdapter!!.emptyView = emptyView
        rv_record.adapter = recordAdapter
        // Scrolling to the end of rv_record triggers the next page. The increment must come before
        // onRequestData, which reads pageIndex.
        recordAdapter!!.setOnLoadMoreListener(
            object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    pageIndex++
                    onRequestData()
                }
            },
            rv_record
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_point_cash_record
    }

}
