/*
 * Binds EsProductAndShopVo search results to product rows through BaseQuickAdapter's convert
 * callback, which runs once for each bound row. Each call fills in the name, final price,
 * struck-through current price, monthly sales and image. It also shows or hides the cashback and
 * coupon views, depending on whether their amounts are zero. Both visibility checks set the view
 * in each branch, so a recycled row never keeps a stale state.
 */
package com.pelnolin.bingfen.search.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.my_view.MyCashbackView2
import com.pelnolin.bingfen.search.beans.EsProductAndShopVo
import com.pelnolin.bingfen.utils.GlideUtil

class SearchProductAdapter : BaseQuickAdapter<EsProductAndShopVo, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<EsProductAndShopVo>?) : super(layoutResId, data)

    constructor(data: MutableList<EsProductAndShopVo>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(
            helper: BaseViewHolder,
            item: EsProductAndShopVo) {
        helper.getView<TextView>(R.id.tv_name).text = "      "+item.name
        // cashBack and pic must be non-null here, since the !! throws NullPointerException
        // otherwise.
        helper.getView<MyCashbackView2>(R.id.tv_back_money).setMoneyText(item.cashBack!!)
        // A cashback that fails to parse counts as 0.0. So "abc" or "0" hides the view (GONE,
        // freeing its space), while "1.5" shows it.
        if ((item.cashBack!!.toDoubleOrNull() ?: 0.0)==0.0){
            helper.getView<MyCashbackView2>(R.id.tv_back_money).visibility = View.GONE
        }else{
            helper.getView<MyCashbackView2>(R.id.tv_back_money).visibility = View.VISIBLE
        }
        helper.getView<TextView>(R.id.tv_current_money).text = item.finalPrice.toString()
        // Zero is matched as text, so only null, empty, "0", "0.0" and "0.00" hide the coupon.
        // INVISIBLE keeps its layout space, and a value of "5" shows "5元券".
        if (item.couponAmount.isNullOrEmpty()||item.couponAmount=="0"||item.couponAmount=="0.0"||item.couponAmount=="0.00"){
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.INVISIBLE

        }else{
            helper.getView<TextView>(R.id.tv_coupon).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_coupon).text = item.couponAmount+"元券"
        }
        GlideUtil.loadImage(mContext, helper.getView<ImageView>(R.id.stv_img), item.pic!!)
        val originalPriceTv = helper.getView<TextView>(R.id.tv_taobao)
        val iv_shop_type = helper.getView<ImageView>(R.id.iv_shop_type)
        // Codes "1" to "4" each set both the original price text and the platform icon; any other
        // value changes neither view.
        when (item.platform) {
            "1" -> {
                originalPriceTv.text = "￥" + item.currentPrice
                iv_shop_type.setImageResource(R.mipmap.ic_tb_small)
            }
            "2" -> {
                originalPriceTv.text = "￥" + item.currentPrice
                iv_shop_type.setImageResource(R.mipmap.ic_jd_small)
            }
            "3" -> {
                originalPriceTv.text = "￥" + item.currentPrice
                iv_shop_type.setImageResource(R.mipmap.ic_pdd_round)
            }
            "4" -> {
                originalPriceTv.text = "￥" + item.currentPrice
                iv_shop_type.setImageResource(R.mipmap.ic_tmall_small)
            }
        }
        val paint = originalPriceTv.paint
        // Strike-through is added to the paint's existing flags.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // For example, sale 120 yields 月销120件.
        helper.getView<TextView>(R.id.tv_sale_count).text = "月销" + item.sale +"件"
    }
}
