/*
 * Binds each Product into a row with an image loaded through the xui ImageLoader, a fixed
 * background drawable, an optional cashback label, the final price and a struck-through current
 * price. The cashback label is hidden for null or zero-like values and shown with its text
 * otherwise, and because holders are reused each branch sets the visibility explicitly.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.Product
import com.xuexiang.xui.widget.imageview.ImageLoader

class HomeMsAdapter : BaseQuickAdapter<Product, BaseViewHolder>{

    constructor(data: MutableList<Product>?) : super(data) {}

    /**
     *
     * @param layoutResId The layout resource id of each item.
     */
    constructor(layoutResId: Int, data: MutableList<Product>?) : super(layoutResId, data) {}

    /**
     * 同构的实现
     * @param layoutResId 布局id
     */
    constructor(layoutResId: Int) : super(layoutResId) {}

    override fun convert(helper: BaseViewHolder, item: Product) {
        ImageLoader.get().loadImage(helper.getView<ImageView>(R.id.iv), item.pic)
        helper.getView<ConstraintLayout>(R.id.constraint).setBackgroundResource(R.drawable.shape_ed1111_fd28d)

        // 无返现或返现为 0 时隐藏
        if (item.cashBack == null || item.cashBack.equals("0") || item.cashBack.equals("0.0") || item.cashBack.equals("0.00")){
            // The checks compare cashBack with the strings "0", "0.0" and "0.00" by equals; any
            // other value, such as "0.000", shows the label. INVISIBLE keeps the label's space in
            // the layout.
            helper.getView<TextView>(cn.quanerex.quanyika.R.id.sb).visibility = View.INVISIBLE
        }else{
            helper.getView<TextView>(cn.quanerex.quanyika.R.id.sb).visibility = View.VISIBLE
            // For example, cashBack "2.5" shows "返现2.5".
            helper.getView<TextView>(cn.quanerex.quanyika.R.id.sb).text = "返现"+item.cashBack
        }

        // The large price is finalPrice and the crossed-out one is currentPrice; finalPrice 9.9
        // and currentPrice 19.9 give "￥9.9" and a struck "￥19.9".
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_price).text = "￥" + item.finalPrice
        helper.getView<TextView>(R.id.tv_market_price).text = "￥" + item.currentPrice
        helper.getView<TextView>(R.id.tv_market_price).paint.flags = helper.getView<TextView>(R.id.tv_market_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

    }


}
