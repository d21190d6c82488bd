/*
 * An activity that lists the user's duobao records by loading page 1 with 50 items from
 * binfenViewModel into a DuobaoRecordAdapter. The "type" extra passed to start() picks the request
 * (1 for success records, anything else for all records) and the title. onRequestData branches on
 * the type that initView stores, so the extra must be read before the request is made. Row
 * callbacks open DuobaoSuccessActivity, and whole-row clicks open the detail screen or show a
 * toast, depending on the record status.
 */
package com.pelnolin.bingfen.home.duobao

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseListPost
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.duobao.adapter.DuobaoRecordAdapter
import com.pelnolin.bingfen.home.duobao.bean.DRecord
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import kotlinx.android.synthetic.main.activity_duobao_record.*

class DuobaoRecordActivity:BaseActivity() {



    // Copied from the "type" intent extra, or 0 when the extra is missing; only the value 1
    // selects success records and their title.
    var type = 0
    // Created in initView; the observers in onRequestData call replaceData on it, so it must exist
    // before any result arrives.
    lateinit var adapter: DuobaoRecordAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_duobao_record
    }

    override fun initView() {
        type = intent.getIntExtra("type",0)

        stv_title.setLeftImageViewClickListener { finish() }
        stv_title.centerTextView.text = if(type == 1) "成功夺宝记录" else "夺宝记录"
        rc_db_record.layoutManager = LinearLayoutManager(this)
        // The callback's own type parameter shadows the activity field, so DuobaoSuccessActivity
        // gets the row's value, not the screen's.
        adapter = DuobaoRecordAdapter(R.layout.duobao_record_item,object :DuobaoRecordAdapter.DbRecordListener{
            override fun duobao(
                position: Int,
                id: String,
                statue: Int,
                luckCode: String,
                listId: String,
                type: Int
            ) {
                DuobaoSuccessActivity.start(
                    this@DuobaoRecordActivity,
                    statue,
                    id,
                    luckCode,
                    listId,
                    type
                )
            }
        })

        // The divider spacing is 10dp, converted to pixels for the current screen density.
        rc_db_record.addItemDecoration(
            GridDividerItemDecoration(
                this,
                1,
                DimenUtil.dp2px(this, 10f)
            )
        )
        rc_db_record.adapter = adapter
        // The adapter shows this view whenever its data list is empty, which covers the state
        // before loading and the case where no records are returned.
        var emptyView = layoutInflater.inflate(R.layout.empty_layout,null,false)
        adapter.setEmptyView(emptyView)

        adapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // The position indexes the adapter's data. Status 1 opens the detail page for
                // r.product.id, status 5 shows a toast, and any other status does nothing.
                var r = adapter!!.data.get(position) as DRecord
                if(r.status == 1){
                   DuobaoDetailActivity.start(this@DuobaoRecordActivity,r.product.id)
                }else if(r.status == 5){
                    XToastUtils.info("该商品夺宝已结束")
                }


            }
        })
    }

    override fun initImmersionBar() {
        // Sets a white status bar with dark icons and keeps the layout out of full screen.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .fullScreen(false)
            .init()
    }

    override fun onRequestData() {
        // Both branches request page 1 with a page size of 50, and no later page is requested.
        if(type == 1){
            binfenViewModel.getDbSuccessRecord(BaseListPost(1, 50))
                .observe(this,
                    Observer { result ->
                        if (ResposeUtil.checkResult(this@DuobaoRecordActivity, result)) {
                            // A null or empty list returns without touching the adapter, so any
                            // rows already shown stay in place.
                            if(result.data.records == null || result.data.records.isEmpty()){
                                return@Observer
                            }else{
                                // replaceData swaps the whole list, so a repeated delivery does
                                // not add duplicate rows.
                                adapter.replaceData(result.data.records)
                            }

                        }
                    })
        }else{
            binfenViewModel.getDbRecord(BaseListPost(1, 50))
                .observe(this,
                    Observer { result ->
                        if (ResposeUtil.checkResult(this@DuobaoRecordActivity, result)) {
                            if(result.data.records == null || result.data.records.isEmpty()){
                                return@Observer
                            }else{
                                adapter.replaceData(result.data.records)
                            }

                        }
                    })
        }

    }

    companion object{
        /**
         * Pass 1 for the success-record view; any other value opens the general record list.
         */
        fun start(context:Context,type:Int){
            var intent = Intent(context,DuobaoRecordActivity::class.java)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }
}
