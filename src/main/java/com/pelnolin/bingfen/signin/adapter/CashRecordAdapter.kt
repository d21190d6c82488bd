/*
 * Binds each CashRecord to a row of a BaseQuickAdapter list. It copies the record name, creation
 * time and earned cash into three TextViews, found by id in the row's view holder, and keeps no
 * state beyond the library's data list.
 */
package com.pelnolin.bingfen.signin.adapter

import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.signin.bean.CashRecord

class CashRecordAdapter: BaseQuickAdapter<CashRecord, BaseViewHolder> {
    constructor(data: MutableList<CashRecord>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)
    constructor(layoutResId: Int, data: MutableList<CashRecord>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder?, item: CashRecord?) {

        var tv_name=helper?.getView<TextView>(R.id.tv_name)
        tv_name!!.text=item?.recordsName

        var tv_time=helper?.getView<TextView>(R.id.tv_time)
        tv_time!!.text=item?.createTime

        var tv_money=helper?.getView<TextView>(R.id.tv_money)
        tv_money!!.text=""+item?.earnCash
    }
}
