/*
 * Binds each EsVirtualItemInfoBrandInfoVo to a list row. BaseQuickAdapter calls convert for each
 * row it binds. convert fills the name and tag text views and passes the icon to the XUI
 * ImageLoader, which loads it into the RadiusImageView.
 */
package com.pelnolin.bingfen.search.adapter

import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.search.beans.EsVirtualItemInfoBrandInfoVo
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.RadiusImageView

class SearchFictitiousProductAdapter : BaseQuickAdapter<EsVirtualItemInfoBrandInfoVo, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<EsVirtualItemInfoBrandInfoVo>?) : super(layoutResId, data)
    constructor(data: MutableList<EsVirtualItemInfoBrandInfoVo>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)


    /**
     * Rows are recycled, so every view is written on each call; the item's tag goes into the view
     * with id tv_sale.
     */
    override fun convert(
            helper: BaseViewHolder,
            item: EsVirtualItemInfoBrandInfoVo) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        helper.getView<TextView>(R.id.tv_sale).text = item.tag

        ImageLoader.get().loadImage(helper.getView<RadiusImageView>(R.id.riv), item.icon)
    }
}
