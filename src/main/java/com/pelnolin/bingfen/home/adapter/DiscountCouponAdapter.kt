/*
 * Binds coupon cards from Record150 items: a picture through GlideUtil, a "直降…元" price-cut label,
 * a shortened item name, the item price and a struck-through original price prefixed with ¥.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.Record150
import com.pelnolin.bingfen.utils.GlideUtil

class DiscountCouponAdapter : BaseQuickAdapter<Record150, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<Record150>?) : super(layoutResId, data)
    constructor(data: List<Record150>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: Record150?) {
        // Every step runs inside a try whose catch ignores the exception, so a failure part way
        // leaves the rest of the row as the recycled view had it.
        try {
            // A null pic is passed on as an empty string.
            GlideUtil.loadImage44(mContext, helper!!.getView(R.id.iv_coupon), item?.pic ?: "")
            helper!!.getView<TextView>(R.id.tv_market_price).text = "直降${item?.marketPrice}元"
            var itemName: String?
            if ((item?.itemName?.length ?: 0) > 6) {
                 itemName = item!!.itemName!!.substring(0, 6) + "..."
            }else{
                itemName = item?.itemName
            }
            helper!!.getView<TextView>(cn.quanerex.quanyika.R.id.tv_name).text = itemName
            helper!!.getView<TextView>(R.id.tv_item_price).text = item?.itemPrice
            helper!!.getView<TextView>(cn.quanerex.quanyika.R.id.tv_origin_price).text = "¥${item?.originPrice}"
            // Strike-through is added to the paint's existing flags.
            helper?.getView<TextView>(cn.quanerex.quanyika.R.id.tv_origin_price)!!.paint.flags =
                helper?.getView<TextView>(cn.quanerex.quanyika.R.id.tv_origin_price)!!.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } catch (e: Exception) {
        }

    }
}
