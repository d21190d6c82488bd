/*
 * Binds each TotalCategoryVo to a category cell. It loads cpic into iv_icon through the XUI
 * ImageLoader and shows cname in tv_name. The constructors only forward to BaseQuickAdapter.
 */
package com.pelnolin.bingfen.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.product.bean.TotalCategoryVo
import com.xuexiang.xui.widget.imageview.ImageLoader

class RightItemAdapter : BaseQuickAdapter<TotalCategoryVo, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<TotalCategoryVo>?) : super(layoutResId, data) {

    }

    constructor(data: MutableList<TotalCategoryVo>?) : super(data) {}

    constructor(layoutResId: Int) : super(layoutResId) {}

    override fun convert(helper: BaseViewHolder, item: TotalCategoryVo) {
        ImageLoader.get()
            .loadImage(helper.getView(R.id.iv_icon), item.cpic)
        // tv_name is looked up through cn.quanerex.quanyika.R while iv_icon uses this module's R,
        // so the cell layout must define both ids.
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_name).setText(item.cname)
    }

}
