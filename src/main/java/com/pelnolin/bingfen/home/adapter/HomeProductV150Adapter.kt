/*
 * Binds a Record into a product row: an indented name, a cashback view hidden at zero, a final
 * price with no currency sign, a coupon label, an image loaded through GlideUtil.loadImage174, a
 * struck-through current price with a platform icon, and a monthly sales line. The convert flow
 * matches HomeProductAdapter. It differs in using MyCashbackView2, a different icon set and an
 * extra platform code "4".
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
import com.pelnolin.bingfen.mine.my_view.MyCashbackView2
import com.pelnolin.bingfen.utils.GlideUtil

/**
 * 包含月销量的产品适配器
 */
class HomeProductV150Adapter : BaseQuickAdapter<Record, BaseViewHolder> {
    /**
     * The constructors pass straight to BaseQuickAdapter, as in HomeProductAdapter.
     */
    constructor(layoutResId: Int, data: MutableList<Record>?) : super(layoutResId, data) {}
    constructor(data: MutableList<Record>?) : super(data) {}
    constructor(layoutResId: Int) : super(layoutResId) {}

    override fun convert(helper: BaseViewHolder, item: Record) {
        (helper.getView<TextView>(R.id.tv_name)).text = "      ${item.name}"
        // cashBack must be non-null here, or the bind throws before any visibility is set.
        helper.getView<MyCashbackView2>(com.pelnolin.bingfen.R.id.tv_back_money).setMoneyText(item.cashBack!!)
        // Unparsable or zero amounts such as "" or "0.00" become 0.0 and hide the view; both
        // branches reset visibility for recycled holders.
        if ((item.cashBack!!.toDoubleOrNull() ?: 0.0) == 0.0) {
            helper.getView<MyCashbackView2>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.GONE
        }else{
            helper.getView<MyCashbackView2>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.VISIBLE
        }
        // The final price is shown bare, with no currency sign, unlike the "¥"-prefixed price
        // below.
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_current_money).text = "${item.finalPrice}"
        helper.getView<TextView>(R.id.tv_money).text
        // Only the literal strings "0", "0.0" and "0.00", along with null or empty, count as no
        // coupon, so "8" becomes "8元券".
        if (!item.couponAmount.isNullOrEmpty() && item.couponAmount != "0" && item.couponAmount != "0.0" && item.couponAmount != "0.00") { //有优惠券
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_coupon).text = "${item.couponAmount}元券"

        } else {
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.INVISIBLE
        }
        // pic must be non-null, or the bind throws here.
        GlideUtil.loadImage174((mContext), helper.getView(com.pelnolin.bingfen.R.id.stv_img), item.pic!!)
        val textView = helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_taobao)
        val imageView = helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_shop_type)
        // Codes "1" to "4" all write the same "¥"-prefixed current price and differ only in the
        // icon; any other code sets neither text nor icon in this bind.
        when (item.platform) {
            "2" -> {
                textView.text = "¥${item.currentPrice}"
                imageView.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_jd_small)
            }
            "3" -> {
                textView.text = "¥${item.currentPrice}"
                imageView.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_pdd_round)
            }
            "1" -> {
                textView.text = "¥${item.currentPrice}"
                imageView.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_tb_small)
            }
            "4" -> {
                textView.text = "¥${item.currentPrice}"
                imageView.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_tmall_small)
            }
        }
        // Adding the flag with OR keeps existing paint flags, and repeating it on rebinds changes
        // nothing.
        textView.paint.flags = textView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG;
        // The sale value is wrapped in the monthly sales label, so 320 gives "月销320件".
        helper.getView<TextView>(R.id.tv_sale_count).text = "月销${item.sale}件"
    }
}
