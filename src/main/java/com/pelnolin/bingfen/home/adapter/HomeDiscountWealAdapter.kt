/*
 * Binds each ProductVo to a card: loads its picture through the XUI ImageLoader and sets one fixed
 * background. It shows a label, then the final price beside a struck-through original price, both
 * after a yuan sign.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.ProductVo
import com.xuexiang.xui.widget.imageview.ImageLoader

class HomeDiscountWealAdapter : BaseQuickAdapter<ProductVo, BaseViewHolder> {
    constructor(layoutResId:Int, data: ArrayList<ProductVo>) : super(layoutResId, data)
    constructor(data: MutableList<ProductVo>?) : super(data)
    constructor(layoutResId:Int) : super(layoutResId)
    override fun convert(helper: BaseViewHolder, item: ProductVo) {
        val iv = helper.getView<ImageView>(R.id.iv)
        ImageLoader.get().loadImage(iv, item.pic)
        helper.getView<ConstraintLayout>(R.id.constraint).setBackgroundResource(R.drawable.shape_ed1111_fd1478)
        // The label depends on position only. Position 0 gets the first text and every other row
        // the second, whatever the item holds.
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.sb).text = if (helper.adapterPosition == 0) "专享福利" else "精选好物"
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_price).text = "¥" + item.finalPrice
        helper.getView<TextView>(R.id.tv_market_price).text = "¥" + item.originalPrice
        // ORing the flag keeps the existing paint flags and adds the strike-through.
        helper.getView<TextView>(R.id.tv_market_price).paint.flags = helper.getView<TextView>(R.id.tv_market_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
