/*
 * Binds each Data1 category to a cell showing its name, its icon and an optional tag badge placed
 * over the icon.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.Data1
import com.pelnolin.bingfen.utils.GlideUtil

class HomeCategoryAdapter : BaseQuickAdapter<Data1, BaseViewHolder> {
    constructor(layoutResId:Int, data: MutableList<Data1>?) : super(layoutResId, data)
    constructor(data: MutableList<Data1>?) : super(data)
    constructor(layoutResId:Int) : super(layoutResId)
    override fun convert(helper: BaseViewHolder, item: Data1) {
        // The first five positions pin only the badge's right edge to the icon. Later positions
        // pin both edges, which centres it.
        if (helper.adapterPosition < 5){
            (helper.getView<TextView>(R.id.tv_sale).layoutParams as ConstraintLayout.LayoutParams).rightToRight = R.id.iv
            (helper.getView<TextView>(R.id.tv_sale).layoutParams as ConstraintLayout.LayoutParams).leftToLeft = ConstraintLayout.LayoutParams.UNSET
        }else{
            (helper.getView<TextView>(R.id.tv_sale).layoutParams as ConstraintLayout.LayoutParams).also {layoutParams ->
                layoutParams.rightToRight = R.id.iv
                layoutParams.leftToLeft = R.id.iv
            }
        }
        helper.getView<TextView>(R.id.tv1).text = item.name
        GlideUtil.loadImage44(mContext,helper.getView(R.id.iv),item.icon)
        // Both branches above set both constraints, so a recycled cell never keeps the other
        // layout. INVISIBLE, not GONE, hides an empty or null tag while keeping its space.
        if (item.tag.isNullOrEmpty())helper.getView<TextView>(R.id.tv_sale).visibility = View.INVISIBLE else { helper.getView<TextView>(R.id.tv_sale).visibility = View.VISIBLE; helper.getView<TextView>(R.id.tv_sale).text = item.tag }
    }

}
