/*
 * Binds each Record into a row with its cover image, a fixed background, a tag label, a fixed "￥0"
 * price and a struck-through market price. The tag depends on the row's adapter position, not on
 * the record itself.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.Record
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.RadiusImageView

class HomeNPAdapter : BaseQuickAdapter<Record, BaseViewHolder>{

    constructor(data: MutableList<Record>?) : super(data) {}

    /**
     *
     * @param layoutResId The layout resource id of each item.
     */
    constructor(layoutResId: Int, data: ArrayList<Record>) : super(layoutResId, data) {}

    /**
     * 同构的实现
     * @param layoutResId 布局id
     */
    constructor(layoutResId: Int) : super(layoutResId) {}

    override fun convert(helper: BaseViewHolder, item: Record) {
        ImageLoader.get().loadImage(helper.getView<ImageView>(R.id.iv), item.coverImg)
        helper.getView<RadiusImageView>(R.id.iv).setBackgroundResource(R.drawable.shape_ed1111_fd1478)
        // Position 0 gets "专享福利"; any other position, including RecyclerView's NO_POSITION (-1),
        // gets "畅赢好礼".
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.sb).text = if (helper.adapterPosition == 0)"专享福利" else "畅赢好礼"
        // This price is the same "￥0" for every record; only the market price below comes from
        // item.marketPrice.
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_price).text = "￥0"
        helper.getView<TextView>(R.id.tv_market_price).text = "￥" + item.marketPrice
        helper.getView<TextView>(R.id.tv_market_price).paint.flags = helper.getView<TextView>(R.id.tv_market_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

    }

}
