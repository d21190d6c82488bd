/*
 * Binds discount shortcut cells, each an icon, a name and an optional tag badge, from RecordX
 * items through BaseQuickAdapter's convert callback. An item whose icon is "-1" is not loaded as
 * an image; it becomes a fixed "查看更多" cell with a local picture.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.vip.bean.RecordX

class DiscountAdapter : BaseQuickAdapter<RecordX, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<RecordX>?) : super(layoutResId, data)
    constructor(data: List<RecordX>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    /**
     * A null item leaves the row's views as they were.
     */
    override fun convert(helper: BaseViewHolder, item: RecordX?) {
        item?.let {
            val ivItem = helper.getView<ImageView>(R.id.iv)
            // The "-1" cell hides the badge and never reaches GlideUtil, so it needs no icon URL.
            if (it.icon == "-1") {
                helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv).text = "查看更多"
                ivItem.setImageResource(R.mipmap.dis_more)
                helper.getView<TextView>(R.id.tv_sale).visibility = View.INVISIBLE
            } else {
                GlideUtil.loadImage44(mContext, ivItem, it.icon)
                helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv).text = it.name
                // INVISIBLE rather than GONE keeps the badge's space in the layout, and both
                // branches set visibility because rows are recycled.
                if (it.tag.isNullOrEmpty()) {
                    helper.getView<TextView>(R.id.tv_sale).visibility = View.INVISIBLE
                } else {
                    helper.getView<TextView>(R.id.tv_sale).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.tv_sale).text = it.tag
                }
            }

        }
    }
}
