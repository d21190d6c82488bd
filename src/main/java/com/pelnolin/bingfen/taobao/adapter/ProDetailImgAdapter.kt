/*
 * Binds each string item as an image source: Glide loads it into the view with id iv and shows the
 * launcher icon until the load finishes. The three constructors only pass the layout and data
 * through to BaseQuickAdapter.
 */
package com.pelnolin.bingfen.taobao.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R

class ProDetailImgAdapter : BaseQuickAdapter<String,BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<String>?) : super(layoutResId,data)
    constructor(layoutResId: Int) : super(layoutResId)
    constructor(data: MutableList<String>?) : super(data)

    override fun convert(helper: BaseViewHolder, item: String) {
        val imageView: ImageView   = helper.getView(R.id.iv)
        Glide.with(imageView.context)
            .load( item)
            .placeholder( R.mipmap.ic_launcher)//预加载显示的图片
            .into(imageView);

    }
}
