/*
 * Binds IncomeRecordRecordV170 entries into rows with an icon, a title, an amount and a creation
 * time. It uses the same bean as IncomeRecordV170Adapter but loads the icon through
 * GlideUtil.loadImage104 and fills no content view.
 */
package com.pelnolin.bingfen.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.IncomeRecordRecordV170
import com.pelnolin.bingfen.utils.GlideUtil

class IncomeRecord2V170Adapter : BaseQuickAdapter<IncomeRecordRecordV170, BaseViewHolder> {
    constructor (layoutResId: Int, data: MutableList<IncomeRecordRecordV170>?) : super(layoutResId, data)

    constructor (data: MutableList<IncomeRecordRecordV170>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: IncomeRecordRecordV170) {
        val ivLogo: ImageView = helper!!.getView(R.id.iv_logo)
        // mContext is the context kept by BaseQuickAdapter, and item.icon is the image source.
        GlideUtil.loadImage104(mContext, ivLogo, item.icon)
        helper.getView<TextView>(R.id.tv_title).text = item.title
        // The amount is shown through toString with no unit suffix, unlike IncomeRecordAdapter.
        helper.getView<TextView>(R.id.tv_money).text = item.money.toString()
        helper.getView<TextView>(R.id.tv_time).text = item.createTime
    }
}
