/*
 * Binds a RecordHomeV150 into a compact item cell: an image, the sold count, a name cut to six
 * characters, and the price. Both convert parameters are nullable. A null holder, item or picture
 * ends the bind with a NullPointerException before any text is set.
 */
package com.pelnolin.bingfen.home.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.RecordHomeV150
import com.pelnolin.bingfen.utils.GlideUtil

class HomeVipV150Adapter: BaseQuickAdapter<RecordHomeV150,BaseViewHolder>{
    constructor(layoutResId: Int, data: MutableList<RecordHomeV150>?) : super(layoutResId, data) {}
    constructor(data: MutableList<RecordHomeV150>?) : super(data) {}
    constructor(layoutResId: Int) : super(layoutResId) {}
    override fun convert(helper: BaseViewHolder?, item: RecordHomeV150?) {
        GlideUtil.loadImage100_120(mContext,helper?.getView<ImageView>(R.id.iv_shop)?:throw NullPointerException(),item?.pic?:throw NullPointerException())
        // The sales value is placed between "已售 " and " 份", so 15 gives "已售 15 份".
        helper?.getView<TextView>(R.id.tv_sale_count)!!.text = "已售 ${item?.sales} 份"
        var nameString = item?.itemName
        // Names longer than six characters keep the first six plus "...", so "ABCDEFGH" becomes
        // "ABCDEF...", while a six-character name is shown whole; a null itemName throws at this
        // !!.
        if (nameString!!.length>6){
            nameString = "${nameString?.substring(0,6)}..."
        }
        helper?.getView<TextView>(R.id.tv_name)!!.text = nameString
        helper?.getView<TextView>(R.id.tv_current_price)!!.text = item?.itemPrice


    }

}
