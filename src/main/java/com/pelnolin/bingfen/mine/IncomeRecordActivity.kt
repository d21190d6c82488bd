/*
 * Shows three paged income-record lists in three RecyclerViews, with one visible at a time and
 * three tabs to switch between them; the field comment names the types as shopping credit (1),
 * withdrawals (2) and shares (3). Each list has its own adapter and page counter. A getter
 * requests 20 records of the current type and appends them to its adapter. The adapter's load-more
 * listener calls the same getter for later pages. The shopping list is fetched through
 * onRequestData, while the cash and share lists are fetched the first time their tab is opened.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.mine.adapter.IncomeRecord2V170Adapter
import com.pelnolin.bingfen.mine.adapter.IncomeRecordV170Adapter
import com.pelnolin.bingfen.mine.bean.IncomeRecordPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

import kotlinx.android.synthetic.main.activity_income_record.*

class IncomeRecordActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, IncomeRecordActivity::class.java))
        }
    }

    // Each counter holds the next page to request. It starts at 1 and is post-incremented when a
    // request is sent.
    var pageIndex = 1
    var pageIndex_Cash = 1
    var pageIndex_Share = 1
    // Every getter sends this value as the record type, so it must already name the matching tab
    // when a getter runs.
    private var mCurrentType = 1 //1：购物金，2：提现，3：分享   收入记录（1:购物金 2:提现 3:分享）
    lateinit var adapter: IncomeRecordV170Adapter
    lateinit var adapter_cash: IncomeRecord2V170Adapter
    lateinit var adapter_share: IncomeRecord2V170Adapter
    override fun getLayoutId(): Int = R.layout.activity_income_record

    override fun initView() {
        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(imageView: ImageView) {
                finish()
            }

        })
        val context: Context = this@IncomeRecordActivity
        rc.layoutManager = LinearLayoutManager(context)
        // Spaces rows with a 10dp gap, converted to pixels for this screen.
        rc.addItemDecoration(GridDividerItemDecoration(context, 1, DimenUtil.dp2px(context, 10F)))
        adapter = IncomeRecordV170Adapter(R.layout.adapter_income_record_v170)
        // Shown by the adapter while it holds no rows, for example when the first page comes back
        // empty.
        adapter.setEmptyView(layoutInflater.inflate(R.layout.empty_layout_white, null))
        rc.adapter = adapter
        // Binding the listener to rc makes the adapter ask for the next page when the user scrolls
        // to the end of that list.
        adapter.setOnLoadMoreListener({ getShopping() }, rc)

        rc_cash.layoutManager = LinearLayoutManager(context)
        rc_cash.addItemDecoration(GridDividerItemDecoration(context, 1, DimenUtil.dp2px(context, 10F)))
        adapter_cash = IncomeRecord2V170Adapter(R.layout.adapter_income_record2_v170)
        adapter_cash.setEmptyView(layoutInflater.inflate(R.layout.empty_layout_white, null))
        rc_cash.adapter = adapter_cash
        adapter_cash.setOnLoadMoreListener({ getCash() }, rc_cash)

        rc_share.layoutManager = LinearLayoutManager(context)
        rc_share.addItemDecoration(GridDividerItemDecoration(context, 1, DimenUtil.dp2px(context, 10F)))
        adapter_share = IncomeRecord2V170Adapter(R.layout.adapter_income_record2_v170)
        adapter_share.setEmptyView(layoutInflater.inflate(R.layout.empty_layout_white, null))
        rc_share.adapter = adapter_share
        adapter_share.setOnLoadMoreListener({ getShare() }, rc_share)

        // Tapping the tab that is already selected does nothing. The shopping list never refetches
        // here because its first page is requested at startup.
        rl_shopping.setOnClickListener {
            if (mCurrentType != 1){
                mCurrentType = 1
                switchUI()
                rc.visibility = View.VISIBLE
                rc_cash.visibility = View.GONE
                rc_share.visibility = View.GONE
            }
        }
        rl_cash.setOnClickListener {
            if (mCurrentType != 2){
                // The type is set before the fetch below so that getCash sends 2 rather than the
                // previous tab's type.
                mCurrentType = 2
                switchUI()
                // pageIndex_Cash stays 1 until the first cash request succeeds, so a visit fetches
                // until then. Later visits show the rows already loaded.
                if (pageIndex_Cash == 1){
                    getCash()
                }
                rc.visibility = View.GONE
                rc_cash.visibility = View.VISIBLE
                rc_share.visibility = View.GONE
            }
        }
        rl_share.setOnClickListener {
            if (mCurrentType != 3){
                mCurrentType = 3
                switchUI()
                if (pageIndex_Share == 1){
                    getShare()
                }
                rc.visibility = View.GONE
                rc_cash.visibility = View.GONE
                rc_share.visibility = View.VISIBLE
            }
        }
    }

    // Highlights the selected tab with darker text (#333333) and shows its indicator view. The
    // other two tabs get grey text (#666666) and their indicators are hidden. A value outside 1 to
    // 3 changes nothing.
    private fun switchUI() {
        when (mCurrentType) {
            1 -> {
                tv_shopping.setTextColor(Color.parseColor("#333333"))
                v_shopping.visibility = View.VISIBLE
                tv_cash.setTextColor(Color.parseColor("#666666"))
                v_cash.visibility = View.GONE
                tv_share.setTextColor(Color.parseColor("#666666"))
                v_share.visibility = View.GONE
            }
            2 -> {
                tv_shopping.setTextColor(Color.parseColor("#666666"))
                v_shopping.visibility = View.GONE
                tv_cash.setTextColor(Color.parseColor("#333333"))
                v_cash.visibility = View.VISIBLE
                tv_share.setTextColor(Color.parseColor("#666666"))
                v_share.visibility = View.GONE
            }
            3 -> {
                tv_shopping.setTextColor(Color.parseColor("#666666"))
                v_shopping.visibility = View.GONE
                tv_cash.setTextColor(Color.parseColor("#666666"))
                v_cash.visibility = View.GONE
                tv_share.setTextColor(Color.parseColor("#333333"))
                v_share.visibility = View.VISIBLE
            }
        }
    }

    private fun getShopping() {
        // Post-increment sends the current page and advances the counter. For example, the first
        // call sends page 1 and leaves pageIndex at 2. A null or empty page calls loadMoreEnd,
        // which stops further load-more requests for this list.
        binfenViewModel.getIncomeRecordV170(IncomeRecordPost(mCurrentType, pageIndex++,20)).observe(this, {
            if (ResposeUtil.checkResult(this, it)) {
                if (it.data.records == null || it.data.records.isEmpty()) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.addData(it.data.records)
                    adapter.loadMoreComplete()
                }
            }
        })
    }

    private fun getCash() {
        // Same paging as getShopping, but against the cash adapter and its own counter.
        binfenViewModel.getIncomeRecordV170(IncomeRecordPost(mCurrentType, pageIndex_Cash++,20)).observe(this, {
            if (ResposeUtil.checkResult(this, it)) {
                if (it.data.records == null || it.data.records.isEmpty()) {
                    adapter_cash.loadMoreEnd()
                } else {
                    adapter_cash.addData(it.data.records)
                    adapter_cash.loadMoreComplete()
                }
            } else {
                // Undoes the earlier increment so the retry asks for the same page. For example,
                // if page 3 fails, the counter returns from 4 to 3, and loadMoreFail lets the user
                // retry.
                pageIndex_Cash--
                adapter_cash.loadMoreFail()
            }
        })
    }

    private fun getShare() {
        binfenViewModel.getIncomeRecordV170(IncomeRecordPost(mCurrentType, pageIndex_Share++,20)).observe(this, {
            if (ResposeUtil.checkResult(this, it)) {
                if (it.data.records == null || it.data.records.isEmpty()) {
                    adapter_share.loadMoreEnd()
                } else {
                    adapter_share.addData(it.data.records)
                    adapter_share.loadMoreComplete()
                }
            } else {
                // Rolls the share counter back after a failed request, the same way the cash
                // branch does.
                pageIndex_Share--
                adapter_share.loadMoreFail()
            }
        })
    }

    // Loads the first shopping page, since shopping (mCurrentType 1) is the tab selected when the
    // screen opens.
    override fun onRequestData() {
        getShopping()
    }

}
