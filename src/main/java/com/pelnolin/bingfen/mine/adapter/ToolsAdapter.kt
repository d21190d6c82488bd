/*
 * Binds each ToolsBeanItem to a BaseQuickAdapter row: the row's image view gets the item's icon
 * loaded through GlideUtil, and its text view gets the item's name.
 */
package com.pelnolin.bingfen.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.mine.bean.ToolsBeanItem
import com.pelnolin.bingfen.utils.GlideUtil

class ToolsAdapter : BaseQuickAdapter<ToolsBeanItem, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<ToolsBeanItem>?) : super(layoutResId, data)
    constructor(data: MutableList<ToolsBeanItem>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: ToolsBeanItem?) {
        // The !! assertions mean a null helper, a null item or a missing view throws rather than
        // leaving the row blank.
        GlideUtil.loadImage44(mContext, helper?.getView<ImageView>(R.id.iv_tools)!!, item!!.icon)
        helper?.getView<TextView>(R.id.tv_tools)!!.text = item.name
    }
}
