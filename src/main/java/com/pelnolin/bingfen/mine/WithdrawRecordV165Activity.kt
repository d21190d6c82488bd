/*
 * Shows a paged list of withdrawal records from withdrawRecord_v165, with no type filter.
 * pageIndex starts at 1 and is raised only by the load-more listener, just before it calls
 * onRequestData. onRequestData replaces the adapter data for page 1 and appends it for later
 * pages, and an empty page ends load-more.
 */
package com.pelnolin.bingfen.mine

import android.graphics.Rect

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseListPost
import com.pelnolin.bingfen.mine.adapter.WithdrawRecordV165Adapter
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import kotlinx.android.synthetic.main.activity_withdraw_record_v160.*

class WithdrawRecordV165Activity : BaseActivity() {

	override fun getLayoutId() = R.layout.activity_withdraw_record_v160

	// Nullable but created first thing in initView, and the later !! uses depend on initView
	// running before any request.
	private var adapter: WithdrawRecordV165Adapter? = null

	private var pageIndex = 1

	override fun initView() {
		adapter = WithdrawRecordV165Adapter(R.layout.adapter_withdraw_v160)
		rv_withdraw.layoutManager = LinearLayoutManager(this)
		rv_withdraw.addItemDecoration(object : RecyclerView.ItemDecoration() {

			// Adds 10 dp, converted to pixels, below every item.
			override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
				super.getItemOffsets(outRect, itemPosition, parent)
				outRect.bottom = DimenUtil.dp2px(this@WithdrawRecordV165Activity, 10f)
			}
		})
		rv_withdraw.addItemDecoration(
			GridDividerItemDecoration(
				this,
				1, 9
			)
		)


		val emptyView = layoutInflater.inflate(R.layout.empty_layout, null, false)
		adapter!!.emptyView = emptyView
		rv_withdraw.adapter = adapter
		stv_title.setLeftImageViewClickListener {
			finish()
		}
		adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
			override fun onLoadMoreRequested() {
				// Incrementing before the request means load-more fetches page 2 first, while page
				// 1 comes from a call made while pageIndex is still 1.
				pageIndex ++
				onRequestData()
			}
		}, rv_withdraw)
	}

	override fun onRequestData() {
		binfenViewModel.withdrawRecord_v165(
			BaseListPost(
				pageIndex,
				30
			)
		).observe(this, Observer {
			if (it == null) return@Observer
			if (it.code == "200") {
				// On an empty page pageIndex stays at that page's number and load-more is marked
				// finished.
				if (it.data.records.isEmpty()) {
					adapter!!.loadMoreEnd()
				} else {
					// Replacing on page 1 means a repeated first-page request resets the list
					// instead of duplicating its rows.
					if (pageIndex == 1) {
						adapter!!.replaceData(it.data.records)
					} else {
						adapter!!.addData(it.data.records)
					}
					adapter!!.loadMoreComplete()
				}
			} else XToastUtils.error(it.message)
		})
	}



}
