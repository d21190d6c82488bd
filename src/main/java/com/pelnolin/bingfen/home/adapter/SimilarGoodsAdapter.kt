/*
 * Binds one similar-goods row from a SimilarGoodsDetailItem. The cashback view shows only when
 * cashBack parses to a non-zero number, and the coupon label only when couponAmount is not empty
 * or a zero string. The platform code picks the small shop icon and fills the struck-through
 * platform price. The product picture loads through GlideUtil with the adapter's mContext, and the
 * name is prefixed with six spaces.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.product.SimilarGoodsDetailItem
import com.pelnolin.bingfen.mine.my_view.MyCashbackView2
import com.pelnolin.bingfen.utils.GlideUtil

/**
 * Binds one similar-goods row. cashBack and pic must be non-null, or binding throws.
 */
class SimilarGoodsAdapter : BaseQuickAdapter<SimilarGoodsDetailItem, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<SimilarGoodsDetailItem>?) : super(layoutResId, data)
    constructor(data: List<SimilarGoodsDetailItem>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)


    /**
     * Runs on every bind, recycled holders included, so each view set here is overwritten for the
     * new item.
     */
    override fun convert(helper: BaseViewHolder, item: SimilarGoodsDetailItem) {
        helper.getView<TextView>(R.id.tv_name).text = "      " + item.name
        helper.getView<MyCashbackView2>(com.pelnolin.bingfen.R.id.tv_back_money).setMoneyText(item.cashBack!!)
        // A cashBack that doesn't parse counts as 0.0, so "abc" or "0.00" hides the view while
        // "1.5" shows it.
        if ((item.cashBack!!.toDoubleOrNull() ?: 0.0) == 0.0) {
            helper.getView<MyCashbackView2>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.GONE
        } else {
            helper.getView<MyCashbackView2>(com.pelnolin.bingfen.R.id.tv_back_money).visibility = View.VISIBLE
        }
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_current_money).text = item.finalPrice.toString()
        helper.getView<TextView>(R.id.tv_money).text

        // Only the exact strings "0", "0.0" and "0.00" count as zero here, so "0.000" would still
        // show as "0.000元券". INVISIBLE keeps the label's space in the layout, unlike GONE.
        if (!item.couponAmount.isNullOrEmpty() && item.couponAmount != "0" && item.couponAmount != "0.0" && item.couponAmount != "0.00") {
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_coupon).text = item.couponAmount + "元券"
        } else {
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.INVISIBLE
        }

        val view = helper.getView<ImageView>(com.pelnolin.bingfen.R.id.stv_img)
        GlideUtil.loadImage(mContext, view, item.pic!!)

        // A platform other than "1" to "4" sets neither the price text nor the icon, so a recycled
        // row keeps the previous item's values. All four branches write the same price text.
        // OR-ing the strike-through flag is idempotent, so binding again never clears it.
        var tvPrice = helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_taobao)
        var viewShopType = helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_shop_type)
        // platform //类型 1:淘宝 2:京东 3:拼多多 4:天猫
        when (item.platform) {
            "1" -> {
                tvPrice.text = "¥" + item.currentPrice
                viewShopType.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_tb_small)
            }
            "2" -> {
                tvPrice.text = "¥" + item.currentPrice
                viewShopType.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_jd_small)
            }
            "3" -> {
                tvPrice.text = "¥" + item.currentPrice
                viewShopType.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_pdd_round)
            }
            "4" -> {
                tvPrice.text = "¥" + item.currentPrice
                viewShopType.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_tmall_small)
            }
        }


        // Strike-through is added to the paint's existing flags, marking the platform price as
        // the old price.
        tvPrice.paint.flags = tvPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // sale 120, for example, gives "月销120件".
        helper.getView<TextView>(R.id.tv_sale_count).text = "月销"+item.sale.toString()+"件"
    }
}
