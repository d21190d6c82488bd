/*
 * Binds one VIP category row: an icon loaded through GlideUtil.loadImage44, name and description
 * text, and an optional tag badge. Both branches of the tag check set the badge's visibility, so a
 * recycled row never keeps the previous item's badge.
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

class VipCategoryAdapter : BaseQuickAdapter<RecordX, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<RecordX>?) : super(layoutResId, data)
    constructor(data: MutableList<RecordX>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: RecordX) {
        val iv = helper.getView<ImageView>(R.id.iv)
        GlideUtil.loadImage44(mContext, iv, item.icon)
        val tv1 = helper.getView<TextView>(R.id.tv1)
        tv1.text = item.name
        // This id is resolved from cn.quanerex.quanyika.R rather than this package's R, and it
        // must exist in the inflated layout.
        val tv2 = helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv2)
        tv2.text = item.description
        val tag = item.tag
        // A null or "" tag hides the badge with GONE, freeing its space. Any other tag is written
        // and the badge shown.
        if (tag.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_sale).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_sale).text = item.tag
            helper.getView<TextView>(R.id.tv_sale).visibility = View.VISIBLE
        }
    }
}
