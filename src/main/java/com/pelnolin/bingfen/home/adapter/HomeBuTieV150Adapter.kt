/*
 * Binds each ActivityProductVoXXX to one list row: loads its picture, shows its name and current
 * price, and shows the original price after a yuan sign with a strike-through line.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.ActivityProductVoXXX
import com.pelnolin.bingfen.utils.GlideUtil

class HomeBuTieV150Adapter : BaseQuickAdapter<ActivityProductVoXXX,BaseViewHolder> {
    constructor(layoutResId:Int, data: MutableList<ActivityProductVoXXX>?) : super(layoutResId, data)
    constructor(data: MutableList<ActivityProductVoXXX>?) : super(data)
    constructor(layoutResId:Int) : super(layoutResId)
    override fun convert(helper: BaseViewHolder?, item: ActivityProductVoXXX?) {
        // The non-null assertions make a null holder, item or pic throw here instead of leaving a
        // blank row.
        GlideUtil.loadImage104(mContext,helper!!.getView(R.id.iv_shop),item!!.pic!!)
        helper.getView<TextView>(R.id.tv_shop_name).text = item!!.name
        helper.getView<TextView>(R.id.tv_current_price).text = item!!.currentPrice.toString()
        helper.getView<TextView>(R.id.tv_origin_price).text = "¥"+item!!.originalPrice
        // ORing the flag into the existing paint flags adds the strike-through and keeps the other
        // flags.
        helper.getView<TextView>(R.id.tv_origin_price).paint.flags = helper.getView<TextView>(R.id.tv_origin_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
