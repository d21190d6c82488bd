/*
 * Binds each SubsidyProduct into a BaseQuickAdapter row showing its image, name, current price and
 * a struck-through original price. BaseQuickAdapter calls convert for each row it binds and reuses
 * view holders, and a null holder, item or pic throws through the !! operators.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.SubsidyProduct
import com.pelnolin.bingfen.utils.GlideUtil

class HomeMiaoShaV150Adapter:BaseQuickAdapter<SubsidyProduct, BaseViewHolder>{
    constructor(data: MutableList<SubsidyProduct>?) : super(data)
    constructor(layoutResId: Int, data: MutableList<SubsidyProduct>?) : super(layoutResId, data)
    constructor(layoutResId: Int) : super(layoutResId)


    override fun convert(helper: BaseViewHolder?, item: SubsidyProduct?) {
        GlideUtil.loadImage104(mContext, helper?.getView<ImageView>(R.id.iv_shop)!!, item?.pic!!)

        helper?.getView<TextView>(R.id.tv_shop_name)!!.text = item?.name

        // currentPrice is shown through toString with no prefix, while the original price below
        // gets a "¥" prefix.
        helper?.getView<TextView>(R.id.tv_current_price)!!.text = item!!.currentPrice.toString()
        helper?.getView<TextView>(R.id.tv_origin_price)!!.text = "¥${ item.originalPrice}"
        // OR-ing the strike-through flag keeps the paint's other flags, and binding a reused
        // holder again leaves the flags unchanged.
        helper?.getView<TextView>(R.id.tv_origin_price)!!.paint.flags = helper?.getView<TextView>(R.id.tv_origin_price)!!.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
