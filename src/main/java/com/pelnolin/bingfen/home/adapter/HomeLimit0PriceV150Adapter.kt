/*
 * Binds each ActivityProductVo in a BaseQuickAdapter list to one image view, iv_limit_0price,
 * loaded from the item's pic through GlideUtil.loadImage104; no text is bound.
 */
package com.pelnolin.bingfen.home.adapter

import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.ActivityProductVo
import com.pelnolin.bingfen.utils.GlideUtil

class HomeLimit0PriceV150Adapter :BaseQuickAdapter<ActivityProductVo,BaseViewHolder>{

    constructor(data: MutableList<ActivityProductVo>?) : super(data)
    constructor(layoutResId: Int, data: MutableList<ActivityProductVo>?) : super(layoutResId, data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: ActivityProductVo?) {
        // A null holder, item or pic throws a NullPointerException through the !! operators before
        // loading starts.
        GlideUtil.loadImage104(mContext,helper?.getView(R.id.iv_limit_0price)!!,item?.pic!!)
    }
}
