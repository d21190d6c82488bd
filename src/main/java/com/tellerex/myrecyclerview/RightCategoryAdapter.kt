/*
 * Shows each category as a row containing a three-column grid of its sonTotalCategoryVos, laid out
 * with item_right_item_category. A tapped cell starts ProductActivity with the sub-category's cid
 * text and its cname, or an empty string when cname is null.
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

class RightCategoryAdapter(layoutResId: Int, data: MutableList<ProductCategory>?) :
    BaseQuickAdapter<ProductCategory, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ProductCategory) {
        holder.getView<RecyclerView>(R.id.rc).apply {
            layoutManager = GridLayoutManager(this.context, 3)

            // This builds a new grid adapter per bind so a reused row never shows a stale
            // category.
            val rightItmAdapter = RightItemAdapter(com.pelnolin.bingfen.R.layout.item_right_item_category)
            holder.getView<RecyclerView>(R.id.rc).adapter = rightItmAdapter
            // Inside apply, context resolves to the nested RecyclerView's context.
            rightItmAdapter.setOnItemClickListener { _, _, position ->
                ProductActivity.start(
                    context,
                    item.sonTotalCategoryVos!![position].cid.toString(),
                    item.sonTotalCategoryVos!![position].cname ?: ""
                )
            }
            val list = item.sonTotalCategoryVos
            // A null or empty sub-category list skips replaceData.
            if (!list.isNullOrEmpty()) {
                rightItmAdapter.replaceData(list)
            }
        }
    }
}
