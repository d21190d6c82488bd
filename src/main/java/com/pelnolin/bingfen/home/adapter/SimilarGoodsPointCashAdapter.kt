/*
 * Binds a similar-goods row that shows only the product picture, loaded through GlideUtil with the
 * adapter's mContext; every other item field is ignored.
 */
package com.pelnolin.bingfen.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.product.SimilarGoodsDetailItem
import com.pelnolin.bingfen.utils.GlideUtil

class SimilarGoodsPointCashAdapter : BaseQuickAdapter<SimilarGoodsDetailItem, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<SimilarGoodsDetailItem>?) : super(layoutResId, data)
    constructor(data: List<SimilarGoodsDetailItem>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)


    override fun convert(helper: BaseViewHolder, item: SimilarGoodsDetailItem) {
        var view = helper.getView<ImageView>(R.id.stv_img)
        // pic is force-unwrapped, so an item with a null pic throws during binding.
        GlideUtil.loadImage(mContext, view, item.pic!!)
    }
}
