/*
 * Shows a paged list of withdrawal records, filtered by a type taken from the launching intent
 * (default 1). initView reads the type and builds the list and adapter before it registers the
 * load-more listener. Each onRequestData call asks for 30 records at the current pageIndex and
 * then advances it. A non-empty page is appended to the activity's own list, and an empty page
 * ends load-more.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.mine.adapter.WithdrawRecordAdapter
import com.pelnolin.bingfen.mine.bean.Record
import com.pelnolin.bingfen.mine.bean.WithdrawRecord
import com.pelnolin.bingfen.mine.bean.WithdrawRecordPost
import com.pelnolin.bingfen.utils.XToastUtils
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import kotlinx.android.synthetic.main.activity_withdraw_record.*

class WithdrawRecordActivity : BaseActivity() {

	override fun getLayoutId() = R.layout.activity_withdraw_record

	// Accumulates every page received, and the adapter is always reset to this whole list.
	lateinit var list: MutableList<Record>
	lateinit var adapter: WithdrawRecordAdapter

	var type: Int = 1
	private var pageIndex = 1

	override fun initView() {
		// The type must be set before the first request, because onRequestData sends it with every
		// page.
		type = intent.getIntExtra("type", 1)
		// Must run before adapter is used below, since adapter is lateinit and reading it
		// uninitialised throws.
		initList()
		stv_title.setLeftImageViewClickListener {
			finish()
		}

		adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
			override fun onLoadMoreRequested() {
				onRequestData()
			}
		}, rc_withdraw_record)
	}

	private fun initList() {
		rc_withdraw_record.layoutManager = LinearLayoutManager(this)
		list = arrayListOf()
		adapter = WithdrawRecordAdapter(R.layout.with_draw_record_item, list)
		rc_withdraw_record.addItemDecoration(
			GridDividerItemDecoration(
				this,
				1, 1
			)
		)
		val emptyView = layoutInflater.inflate(R.layout.empty_layout, null, false)
		adapter.emptyView = emptyView
		rc_withdraw_record.adapter = adapter
	}

	override fun onRequestData() {
		// Post-increment: the first call sends page 1 and leaves pageIndex at 2, the next sends
		// page 2, and so on.
		binfenViewModel.withdrawRecord(WithdrawRecordPost(30, pageIndex++, type))
			.observe(this, Observer {
				if (it == null) return@Observer
				if (it.code == "200") {
					if (it.data.records.isEmpty()) {
						// An empty page tells the adapter there is no more data, so it stops
						// asking for further pages.
						adapter.loadMoreEnd()
					} else refreshList(it.data)
				} else XToastUtils.error(it.message)
			})
	}

	private fun refreshList(data: WithdrawRecord) {
		if (!(data.records.isNullOrEmpty())) {
			// Appending and then replacing with the full list means that after two pages of 30 the
			// adapter shows 60 rows.
			list.addAll(data.records)
			adapter.replaceData(list)
			adapter.loadMoreComplete()
		}
	}

	companion object {
		fun start(context: Context, type: Int) {
			context.startActivity(Intent(context, WithdrawRecordActivity::class.java).apply {
				putExtra("type", type)
			})
		}
	}
}
