/*
 * Binds each Record to a product row: the name, a cashback view that is hidden when the amount is
 * zero, the final price, an optional coupon label, the product image, and a struck-through
 * reference price whose label and icon depend on the platform code. BaseQuickAdapter calls convert
 * for each row it shows. Holders are recycled, so every branch sets visibility or content
 * explicitly. View ids come from two R classes, the imported one and com.pelnolin.bingfen.R.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.mine.my_view.MyCashbackView
import com.pelnolin.bingfen.utils.GlideUtil

class HomeProductAdapter : BaseQuickAdapter<Record, BaseViewHolder> {
    /**
     * The three constructors pass straight to BaseQuickAdapter: layout plus initial data, data
     * alone, or layout alone.
     */
    constructor(layoutResId: Int, data: MutableList<Record>?) : super(layoutResId, data) {}
    constructor(data: MutableList<Record>?) : super(data) {}
    constructor(layoutResId: Int) : super(layoutResId) {}

    override fun convert(helper: BaseViewHolder, item: Record) {
        (helper.getView<TextView>(R.id.tv_name)).text = item.name
        // cashBack must be non-null, or the bind throws here before any visibility is set; the raw
        // string goes to the view unchanged.
        helper.getView<MyCashbackView>(com.pelnolin.bingfen.R.id.tv_back_money).setMoneyText(item.cashBack!!)
        // The amount is parsed only to decide visibility: "0.00" and unparsable text such as ""
        // both become 0.0 and hide the view, while "1.5" shows it. Both branches are needed
        // because a recycled holder keeps the previous item's visibility.
        if ((item.cashBack!!.toDoubleOrNull() ?: 0.0) == 0.0) {
            helper.getView<MyCashbackView>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.GONE
        }else{
            helper.getView<MyCashbackView>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.VISIBLE
        }
        // The final price gets a full-width yen sign, so "19.9" shows as "￥19.9".
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_current_money).text = "￥" + item.finalPrice
        helper.getView<TextView>(R.id.tv_money).text
        // This check compares strings, not numbers. Only null, empty, "0", "0.0" and "0.00" count
        // as no coupon, so "5" becomes "5元券".
        if (!item.couponAmount.isNullOrEmpty() && item.couponAmount != "0" && item.couponAmount != "0.0" && item.couponAmount != "0.00") { //有优惠券
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_coupon).text = "${item.couponAmount}元券"

        } else {
            // INVISIBLE keeps the label's space in the layout, unlike the cashback view, which is
            // removed with GONE.
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.INVISIBLE
        }
        // pic must be non-null, or the bind throws here.
        GlideUtil.loadImage((mContext), helper.getView(com.pelnolin.bingfen.R.id.stv_img), item.pic!!)
        val textView = helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_taobao)
        val imageView = helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv)
        // Platform codes other than "1", "2" and "3" clear the reference price text and the
        // icon.
        when (item.platform) {
            "2" -> {
                textView.text = "￥" + item.currentPrice +"京东参考价"
                imageView.setImageResource(com.pelnolin.bingfen.R.mipmap.hf_icon4)
            }
            "3" -> {
                textView.text = "￥" + item.currentPrice +"拼多多参考价"
                imageView.setImageResource(com.pelnolin.bingfen.R.mipmap.hf_icon5)
            }
            "1" -> {
                textView.text = "￥" + item.currentPrice +"淘宝参考价"
                imageView.setImageResource(com.pelnolin.bingfen.R.mipmap.hf_icon3)
            }
            else -> {
                textView.text = ""
                imageView.setImageDrawable(null)
            }
        }
        // OR-ing in the strike-through flag keeps the paint's other flags and is harmless to
        // repeat on every rebind; it applies even when the text was cleared.
        textView.paint.flags = textView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG;
    }
}
