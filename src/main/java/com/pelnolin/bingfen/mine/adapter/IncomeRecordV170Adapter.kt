/*
 * Binds IncomeRecordRecordV170 records into rows with a logo, title, name, amount and creation
 * time. It differs from IncomeRecord2V170Adapter in loading through GlideUtil.loadImage44 and in
 * also filling tv_content with the name.
 */
package com.pelnolin.bingfen.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.IncomeRecordRecordV170
import com.pelnolin.bingfen.utils.GlideUtil

class IncomeRecordV170Adapter : BaseQuickAdapter<IncomeRecordRecordV170, BaseViewHolder> {
    constructor (layoutResId: Int, data: MutableList<IncomeRecordRecordV170>?) : super(layoutResId, data)

    constructor (data: MutableList<IncomeRecordRecordV170>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: IncomeRecordRecordV170) {
        val ivLogo: ImageView = helper!!.getView(R.id.iv_logo)
        // mContext comes from BaseQuickAdapter, and item.icon gives the image to load.
        GlideUtil.loadImage44(mContext, ivLogo, item.icon)
        helper.getView<TextView>(R.id.tv_title).text = item.title
        helper.getView<TextView>(R.id.tv_content).text = item.name
        // The amount is printed with toString and no unit.
        helper.getView<TextView>(R.id.tv_money).text = item.money.toString()
        helper.getView<TextView>(R.id.tv_time).text = item.createTime
    }
}
