/*
 * Works like LeftAdapter: a single-choice category list whose tv_type styling follows each item's
 * isChoose flag. Here the chosen row uses the _category tag backgrounds. setChoose keeps one
 * chosen item by clearing all flags before setting the new one, then redraws every row.
 */
package com.tellerex.myrecyclerview

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.product.bean.ProductCategory

class LeftCategoryAdapter(layoutResId: Int, data: MutableList<ProductCategory>?) :
    BaseQuickAdapter<ProductCategory, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ProductCategory) {
        holder.setText(R.id.tv_type, item.cname)
        if (item.isChoose) {
            holder.setTextColor(R.id.tv_type, Color.parseColor("#ed1111"))//修改字体颜色
            holder.getView<TextView>(R.id.tv_type).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            // Only position 0 takes vip_top_tag_category when chosen, and other chosen rows take
            // vip_tag_category.
            if (holder.adapterPosition == 0)
                holder.setBackgroundRes(R.id.tv_type, com.pelnolin.bingfen.R.mipmap.vip_top_tag_category)
            else holder.setBackgroundRes(R.id.tv_type, com.pelnolin.bingfen.R.mipmap.vip_tag_category)
        } else {
            // This resets all three styles so recycled holders drop a previous selection look.
            holder.setTextColor(R.id.tv_type, Color.parseColor("#333333"))
            holder.getView<TextView>(R.id.tv_type).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//正常
            holder.setBackgroundColor(R.id.tv_type, Color.WHITE)
        }
    }

    /**
     * An out-of-range position throws on indexing, after every flag has already been cleared.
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
