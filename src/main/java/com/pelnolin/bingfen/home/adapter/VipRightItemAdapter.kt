/*
 * Binds a VIP category item: an icon loaded through GlideUtil.loadImage104, name and description
 * text, and a top-right tag label. The label is hidden or filled and shown on every bind, so
 * recycled rows start from the current item's tag.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.ProductCategoryVo
import com.pelnolin.bingfen.utils.GlideUtil

class VipRightItemAdapter : BaseQuickAdapter<ProductCategoryVo, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<ProductCategoryVo>?) : super(layoutResId, data)
    constructor(data: List<ProductCategoryVo>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)


    override fun convert(helper: BaseViewHolder, item: ProductCategoryVo) {
        var iconIv = helper.getView<ImageView>(R.id.iv_icon)
        GlideUtil.loadImage104(mContext, iconIv, item.icon)
        // tv_name is looked up through cn.quanerex.quanyika.R, while the other ids come from this
        // package's R.
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_name).text = item.name
        helper.getView<TextView>(R.id.tv_desc).text = item.description
        val tag = item.tag
        // Null and empty tags both hide the label with GONE; e.g. a tag "" removes it, and any
        // other tag is shown as-is.
        if (tag.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_top_right).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_top_right).text = item.tag
            helper.getView<TextView>(R.id.tv_top_right).visibility = View.VISIBLE
        }
    }
}
