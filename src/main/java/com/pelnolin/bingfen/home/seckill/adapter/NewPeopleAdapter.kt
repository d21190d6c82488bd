/*
 * Binds each Record to a list row: the name, final price, struck-through reference price with a
 * fixed label and the picture, plus three cash-back views that are shown or hidden as one group.
 * The base adapter calls convert for each position, possibly with a recycled holder, so each call
 * resets every view it touches.
 */
package com.pelnolin.bingfen.home.seckill.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.product.Record
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.RadiusImageView
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class NewPeopleAdapter : BaseQuickAdapter<Record, BaseViewHolder> {
    /**
     * Each constructor passes its arguments straight to the matching BaseQuickAdapter constructor.
     */
    constructor(layoutResId: Int, data: MutableList<Record>?) : super(layoutResId, data)
    constructor(data: MutableList<Record>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Record) {

        helper.getView<TextView>(R.id.tv_name).text = item.name
        // Cash-back views are hidden when there is no positive cash-back amount
        if (item.cashBack.isNullOrEmpty()||item.cashBack=="0"||item.cashBack=="0.0"||item.cashBack=="0.00"){
            // The test compares text, so the views hide only when cashBack is null, empty, "0",
            // "0.0" or "0.00"; a value of "0.5" shows them. INVISIBLE keeps the space the views
            // take.
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.INVISIBLE
            helper.getView<SuperButton>(R.id.sb).visibility = View.INVISIBLE
            helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_line).visibility = View.INVISIBLE
        }else{
            // Visibility is set on both branches because a recycled row may still carry the other
            // state.
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.VISIBLE
            helper.getView<SuperButton>(R.id.sb).visibility =  View.VISIBLE
            helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_line).visibility =  View.VISIBLE
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_back_money).text = item.cashBack

        }
        helper.getView<TextView>(R.id.tv_money).setText(item.finalPrice)
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_taobao).apply {
            // A currentPrice of "39.9" shows as ￥39.9 followed by the fixed label.
            text = "￥"+item.currentPrice+"淘宝参考价"
            // Strike-through is added to the paint's existing flags.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        helper.getView<RadiusImageView>(R.id.riv).let {
            ImageLoader.get().loadImage(it,item.pic)
        }

    }

}
