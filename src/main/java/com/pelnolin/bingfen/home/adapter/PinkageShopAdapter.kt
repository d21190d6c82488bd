/*
 * Binds each PinkageRecord to a product row. The row shows the image via GlideUtil, the name and
 * the cash-back text. It then adds an optional coupon label, a platform icon with its price
 * caption, and the current price struck through beside the final price. Only convert carries
 * logic; the three constructors hand their arguments straight to BaseQuickAdapter.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.PinkageRecord
import com.pelnolin.bingfen.utils.GlideUtil

class PinkageShopAdapter : BaseQuickAdapter<PinkageRecord, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<PinkageRecord>?) : super(
        layoutResId,
        data
    ) {
    }

    constructor(data: MutableList<PinkageRecord>?) : super( data) {

    }

    constructor(layoutResId: Int) : super(layoutResId) {

    }

    override fun convert(helper: BaseViewHolder, item: PinkageRecord) {
        GlideUtil.loadImage(mContext, helper.getView(R.id.iv_shop), item.pic)
        helper.getView<TextView>(R.id.tv_name).setText(item.name)
        helper.getView<TextView>(R.id.tv_fanxian).setText("下单返¥" + item.cashBack)
        // The coupon label shows only for a positive couponAmount; zero or a negative amount hides
        // it. Its text is the amount's string form followed by 元券.
        if (item.couponAmount > 0) {
            helper.getView<TextView>(R.id.tv_coupon)
                .setText(item.couponAmount.toString() + "元券")
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.GONE
        }

//        1 淘宝 2 京东 3 拼多多
        when (item.platform) {
            1 -> {
                helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_platform).setImageResource(com.pelnolin.bingfen.R.mipmap.hf_icon3)
                helper.getView<TextView>(R.id.tv_price_hint).setText("淘宝价")
            }
            2 -> {
                helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_platform).setImageResource(com.pelnolin.bingfen.R.mipmap.hf_icon4)
                helper.getView<TextView>(R.id.tv_price_hint).setText("京东价")
            }
            3 -> {
                helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_platform).setImageResource(com.pelnolin.bingfen.R.mipmap.hf_icon5)
                helper.getView<TextView>(R.id.tv_price_hint).setText("拼多多价")
            }
        }
        helper.getView<TextView>(R.id.cd_tv).setText("¥" + item.currentPrice)
        // cd_tv shows currentPrice struck through, next to finalPrice. setFlags adds strike-through
        // to the existing flags.
        var paint = helper.getView<TextView>(R.id.cd_tv).paint;
        paint.setFlags(paint.flags or Paint.STRIKE_THRU_TEXT_FLAG);
        helper.getView<TextView>(R.id.tv_binfen_price).setText(item.finalPrice)
    }
}
