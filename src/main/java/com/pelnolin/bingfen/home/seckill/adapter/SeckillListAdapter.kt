/*
 * Binds each Record to a seckill list row. It loads the picture first, then sets the name and
 * prices, and shows or hides a group of three cash-back views as one. Unlike NewPeopleAdapter, it
 * puts a currency sign before the cash-back amount, adds no label to the struck-through reference
 * price and reads the sb view as a TextView.
 */
package com.pelnolin.bingfen.home.seckill.adapter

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

class SeckillListAdapter : BaseQuickAdapter<Record, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<Record>?) : super(layoutResId, data)
    constructor(data: MutableList<Record>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: Record) {
        helper.getView<RadiusImageView>(R.id.riv).let {
            ImageLoader.get().loadImage(it,item.pic)
        }
        helper.getView<TextView>(R.id.tv_name).text = item.name
        // Cash-back views are hidden when there is no positive cash-back amount
        if (item.cashBack.isNullOrEmpty()||item.cashBack=="0"||item.cashBack=="0.0"||item.cashBack=="0.00"){
            // The views hide only when cashBack is null, empty, "0", "0.0" or "0.00". Both
            // branches set all three views because rows are recycled.
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.INVISIBLE
            helper.getView<TextView>(R.id.sb).visibility = View.INVISIBLE
            helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_line).visibility = View.INVISIBLE
        }else{
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.sb).visibility =  View.VISIBLE
            helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_line).visibility =  View.VISIBLE
            // A cashBack of "3.5" displays as ¥3.5.
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_back_money).text = "¥"+item.cashBack

        }
        helper.getView<TextView>(R.id.tv_money).setText(item.finalPrice)
        // Because the flag is OR-ed in, it stays set on repeated binds of a recycled row and never
        // toggles off.
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_taobao).apply {
            text = "￥"+item.currentPrice
            // Strike-through is added to the paint's existing flags.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

}
