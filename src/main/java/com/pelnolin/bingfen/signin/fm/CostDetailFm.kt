/*
 * Shows a one-shot list of cost records. onRequestData posts a page request to the shared view
 * model; on a checked result it replaces the adapter's list and toggles the bottom bar. initView
 * builds the list, its spacing, its empty view and its adapter. Pull-to-refresh and load-more are
 * both switched off, so nothing in this class requests a further page.
 */
package com.pelnolin.bingfen.signin.fm

import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.signin.adapter.CostDetailAdapter
import com.pelnolin.bingfen.signin.bean.BFBRecordPost
import com.pelnolin.bingfen.signin.bean.CostDetailBean
import com.pelnolin.bingfen.utils.DimenUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CostDetailFm : BaseFragment() {

    /**
     * Created in initView; the observer dereferences it with !!, so a result delivered before
     * initView has run would throw.
     */
    var mCostDetailAdapter: CostDetailAdapter? = null
    /**
     * Post-incremented on each request: the first request sends page 1 and pageIndex becomes 2.
     */
    var pageIndex = 1

    override fun getLayoutId(): Int {
        return R.layout.fm_cost_detail
    }

    override fun onRequestData() {
        val bfbRecordPost = BFBRecordPost(
            pageIndex++,
            7

        )
        this.getBinfenViewModel().getActivityUserLogPageList(bfbRecordPost).observe(
            this,
            Observer<BaseResult<CostDetailBean>> { result ->
                if (ResposeUtil.checkResult(requireActivity(), result)) {
                    val data = result.data
                    // Each result replaces the whole list, so an empty result clears it and the
                    // adapter's empty view appears.
                    mCostDetailAdapter!!.replaceData(data)
                    if (result.data.size > 0) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_bottom).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rl_bottom).visibility =
                            View.GONE
                    }
                }
            })
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_cost).layoutManager =
            LinearLayoutManager(requireActivity())


        requireView().findViewById<RecyclerView>(R.id.rv_cost).addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item, the last one included, gets a 20 dp gap below it.
                outRect.bottom = DimenUtil.dp2px(requireActivity(),20F)
            }

        })
        mCostDetailAdapter = CostDetailAdapter(R.layout.adapter_cost_detail)
        val emptyView = layoutInflater.inflate(R.layout.empty_cost_layout, null, false)
        mCostDetailAdapter!!.emptyView = emptyView
        requireView().findViewById<RecyclerView>(R.id.rv_cost).adapter = mCostDetailAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).isEnableLoadMore = false
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh = false
    }

}
