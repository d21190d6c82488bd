/*
 * Shows a list of ProductCategory rows and highlights the rows flagged isChoose. setChoose moves
 * that flag and redraws the list, and convert styles each row from its flag. Rows next to the
 * chosen one also get a corner tag. The neighbour check reads allData by adapter position, so
 * setAllData must be given a list in the same order before unchosen rows past the first are bound.
 */
package com.tellerex.myrecyclerview

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.ProductCategory

class VipLeftAdapter(layoutResId: Int, data: MutableList<ProductCategory>?) :
    BaseQuickAdapter<ProductCategory, BaseViewHolder>(layoutResId, data) {

    /**
     * Stored apart from the adapter's own data, and only convert reads it.
     */
    private var allData: List<ProductCategory>? = null

    fun setAllData(data: List<ProductCategory>) {
        this.allData = data
    }

    override fun convert(holder: BaseViewHolder, item: ProductCategory) {
        holder.setText(R.id.tv_type, item.productCategoryName)
        // Both tags are hidden first because a recycled holder may still show them from an earlier
        // row. Only the unchosen branch turns them back on.
        holder.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_top_tag).visibility = View.GONE
        holder.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_bottom_tag).visibility = View.GONE
        if (item.isChoose) {
            holder.setTextColor(R.id.tv_type, Color.parseColor("#EF2E27"))
            holder.getView<TextView>(R.id.tv_type).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.getView<TextView>(R.id.tv_type).setBackgroundColor(Color.parseColor("#ffffff"))
            holder.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_choose).visibility = View.VISIBLE
        } else {
            holder.setTextColor(R.id.tv_type, Color.parseColor("#303030"))
            holder.getView<TextView>(R.id.tv_type).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.setBackgroundColor(R.id.tv_type, Color.parseColor("#f2f2f2"))
            holder.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_choose).visibility = View.GONE
            // Items right before or after the chosen one show a corner tag towards it
            if (holder.adapterPosition - 1 >= 0 && allData!![holder.adapterPosition - 1].isChoose) {
                holder.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_top_tag).visibility = View.VISIBLE
            }
            if (holder.adapterPosition + 1 < itemCount && allData!![holder.adapterPosition + 1].isChoose) {
                holder.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_bottom_tag).visibility = View.VISIBLE
            }
        }

    }

    fun setChoose(position: Int) {
        for (category in data) {
            category.isChoose = false
        }
        // Every flag is cleared first, so only this row stays chosen. A position outside data
        // throws.
        data[position].isChoose = true
        // The whole list is refreshed because the tags move on the rows around both the old and
        // the new choice.
        notifyDataSetChanged()
    }

}
