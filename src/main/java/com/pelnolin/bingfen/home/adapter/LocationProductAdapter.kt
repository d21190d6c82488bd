/*
 * Binds a LocationProductRecord into a row: the image, an on-sale badge driven by panicBuying, the
 * title, sold count, shop name, price and cashback. DialogUtil.checkNumber() decides which price
 * appears. When it is true, the row shows the sale price plus a struck-through original price;
 * when false, it shows only the original price. The whole bind runs inside a try block whose catch
 * ignores any exception, so a failure stops binding at that step and leaves later views as the
 * recycled holder last showed them.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.home.bean.LocationProductRecord
import com.pelnolin.bingfen.utils.GlideUtil

class LocationProductAdapter : BaseQuickAdapter<LocationProductRecord, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<LocationProductRecord>?) : super(layoutResId, data) {}
    constructor(data: MutableList<LocationProductRecord>?) : super(data) {}
    constructor(layoutResId: Int) : super(layoutResId) {}

    override fun convert(helper: BaseViewHolder?, item: LocationProductRecord?) {
        try {
            // A null holder throws explicitly and a null item throws at item!!; either way the
            // catch below absorbs the exception and nothing else in the row is bound.
            GlideUtil.loadImage104(mContext,
                    helper?.getView<ImageView>(R.id.iv_shop)?:throw NullPointerException(),
                    item!!.faceImg)
            // Only panicBuying equal to 1 shows the badge; any other value hides it with GONE.
            if (item?.panicBuying == 1){
                helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_on_sale)!!.visibility = View.VISIBLE
            }else{
                helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_on_sale)!!.visibility = View.GONE
            }
            helper?.getView<TextView>(R.id.tv_title)!!.text = item?.productTitle
            // The sold count is prefixed with "已售:", so 12 gives "已售:12".
            helper?.getView<TextView>(R.id.tv_sale_count)!!.text = "已售:${item?.channelSaleAmount}"
            helper?.getView<TextView>(R.id.tv_address)!!.text = item?.shopName
            // With salePrice "9.9" and originPrice "20", the true branch shows "9.9" and "门市价¥20",
            // and the false branch shows "20" as the main price with the original price label
            // hidden.
            if (DialogUtil.checkNumber()){
                helper?.getView<TextView>(com.pelnolin.bingfen.R.id.tv_sale_price)!!.text = item?.salePrice
                helper?.getView<TextView>(R.id.tv_origin_price)!!.text = "门市价¥${item?.originPrice}"
                helper?.getView<TextView>(R.id.tv_origin_price)!!.visibility = View.VISIBLE
            }else{
                helper?.getView<TextView>(com.pelnolin.bingfen.R.id.tv_sale_price)!!.text = item?.originPrice
                helper?.getView<TextView>(R.id.tv_origin_price)!!.visibility = View.GONE
            }
            helper?.getView<TextView>(com.pelnolin.bingfen.R.id.tv_cashback)!!.text = item?.cashBack
            // The strike-through is set on the original price in both branches, even when that
            // view is hidden.
            helper?.getView<TextView>(R.id.tv_origin_price)!!.paint.flags = helper?.getView<TextView>(R.id.tv_origin_price)!!.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }catch (e:Exception){

        }

    }
}
