/*
 * Shows product categories as a single-choice list, with each row's name in tv_type. Each row's
 * color, weight and background come from the item's isChoose flag. setChoose clears every flag,
 * sets one and rebinds the whole list, so exactly one item is chosen after each call.
 */
package com.tellerex.myrecyclerview

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.product.bean.ProductCategory

class LeftAdapter(layoutResId: Int, data: MutableList<ProductCategory>?) :
    BaseQuickAdapter<ProductCategory, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ProductCategory) {
        holder.setText(R.id.tv_type, item.cname)
        if (item.isChoose) {
            holder.setTextColor(R.id.tv_type, Color.parseColor("#ed1111"))//修改字体颜色
            holder.getView<TextView>(R.id.tv_type).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            // A chosen row at adapter position 0 gets the top-tag background, and any other chosen
            // row gets the plain tag.
            if (holder.adapterPosition == 0)
                holder.setBackgroundRes(R.id.tv_type, com.pelnolin.bingfen.R.mipmap.vip_top_tag)
            else holder.setBackgroundRes(R.id.tv_type, com.pelnolin.bingfen.R.mipmap.vip_tag)
        } else {
            // Both branches set color, typeface and background, because a recycled holder would
            // otherwise keep the styling of the row it last showed.
            holder.setTextColor(R.id.tv_type, Color.parseColor("#333333"))
            holder.getView<TextView>(R.id.tv_type).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//正常
            holder.setBackgroundColor(R.id.tv_type, Color.WHITE)
        }
    }

    /**
     * position must index into data or the lookup throws. A full refresh is used so the previously
     * chosen row is also redrawn unstyled.
     */
    fun setChoose(position: Int) {
        //全部取消
        data.forEach {
            it.isChoose = false
        }
        //设置选中
        data[position].isChoose = true
        notifyDataSetChanged()
    }
}
