/*
 * Shows each category as a row holding a nested three-column grid of its sonTotalCategoryVos.
 * Tapping a grid cell opens ProductActivity with that sub-category's cid as a string and its
 * cname, or an empty string when cname is null.
 */
package com.tellerex.myrecyclerview

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.ProductActivity
import com.pelnolin.bingfen.home.adapter.RightItemAdapter
import com.pelnolin.bingfen.home.product.bean.ProductCategory

class RightAdapter(layoutResId: Int, data: MutableList<ProductCategory>?) :
    BaseQuickAdapter<ProductCategory, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ProductCategory) {
        // A new layout manager and a new RightItemAdapter are made on every bind, so a recycled
        // row does not keep the last category's grid.
        val rc = holder.getView<RecyclerView>(R.id.rc).apply {
            layoutManager = GridLayoutManager(this.context, 3)
        }

        val rightItmAdapter = RightItemAdapter(com.pelnolin.bingfen.R.layout.item_right_item)
        rc.adapter = rightItmAdapter
        // The click position indexes the same list that fills the grid, so the tapped cell maps to
        // its sub-category.
        rightItmAdapter.setOnItemClickListener { _, _, position ->
            ProductActivity.start(
                rc.context,
                item.sonTotalCategoryVos!![position].cid.toString(),
                item.sonTotalCategoryVos!![position].cname ?: ""
            )
        }
        val list = item.sonTotalCategoryVos
        // replaceData is skipped for a null or empty list.
        if (!list.isNullOrEmpty()) {
            rightItmAdapter.replaceData(list)
        }
    }
}
