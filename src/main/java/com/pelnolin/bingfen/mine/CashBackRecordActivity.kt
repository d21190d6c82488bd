/*
 * Lists the user's card exchange records page by page, 20 at a time. onRequestData loads the page
 * at pageIndex, replaces the data on the first page or appends on later ones, then tells the
 * adapter whether more pages may exist. The adapter's load-more callback calls onRequestData
 * again, so pageIndex is the only state linking one request to the next.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.graphics.Rect

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseListPost
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.mine.adapter.CashBackRecordAdapter
import com.pelnolin.bingfen.utils.DimenUtil
import kotlinx.android.synthetic.main.activity_cashback_record.*

class CashBackRecordActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CashBackRecordActivity::class.java))
        }
    }


    private lateinit var mAdapter: CashBackRecordAdapter
    // Next page to request, starting at 1; it advances only after a successful response, so a
    // failed page is requested again with the same index.
    private var pageIndex = 1
    override fun onRequestData() {
        binfenViewModel.carmiLogPageList(BaseListPost(pageIndex, 20)).observe(this, Observer { result ->
            if(ResposeUtil.checkResult(this, result)){
                // An empty page ends loading on either branch.
                if (result.data.records.isEmpty()) {
                    mAdapter.loadMoreEnd()
                }
                if(pageIndex == 1){
                    mAdapter.replaceData(result.data.records)
                    // A full first page means more may follow. For 45 records, the first two pages
                    // of 20 keep loading open, the next 5 are appended, and the empty page after
                    // them ends it.
                    if (result.data.records.size == 20){
                        mAdapter.loadMoreComplete()
                    }else{
                        mAdapter.loadMoreEnd()
                    }
                }else{
                    mAdapter.addData(result.data.records)
                    if (result.data.records.isNotEmpty()) {
                        mAdapter.loadMoreComplete()
                    }
                }
                pageIndex++
            }
        })

    }

    override fun initView() {
        stv_title.setLeftImageViewClickListener {
            finish()
        }
        rv_record.layoutManager = LinearLayoutManager(this)
        rv_record.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, itemPosition, parent)
                outRect.bottom = DimenUtil.dp2px(this@CashBackRecordActivity, 10f)
            }
        })
        mAdapter = CashBackRecordAdapter(R.layout.adapter_cashback_record)
        // Shown by the adapter when there are no records.
        mAdapter.setEmptyView(layoutInflater.inflate(R.layout.empty_exchange_record, null, false))
        rv_record.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            onRequestData()
        },rv_record)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cashback_record
    }
}
