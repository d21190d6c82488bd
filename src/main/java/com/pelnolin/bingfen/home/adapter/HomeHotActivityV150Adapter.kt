/*
 * Binds each ActivityProductVoXX in a BaseQuickAdapter list to one image view, iv_hot_activity,
 * loaded from the item's pic through GlideUtil.loadImage104; no text is bound.
 */
package com.pelnolin.bingfen.home.adapter

import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.ActivityProductVoXX
import com.pelnolin.bingfen.utils.GlideUtil

class HomeHotActivityV150Adapter :  BaseQuickAdapter<ActivityProductVoXX,BaseViewHolder>{
    constructor(data: MutableList<ActivityProductVoXX>?) : super(data)
    constructor(layoutResId: Int, data: MutableList<ActivityProductVoXX>?) : super(layoutResId, data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: ActivityProductVoXX?) {
        // A null holder, item or pic throws a NullPointerException through the !! operators before
        // loading starts.
        GlideUtil.loadImage104(mContext,helper?.getView(R.id.iv_hot_activity)!!,item?.pic!!)
    }
}
