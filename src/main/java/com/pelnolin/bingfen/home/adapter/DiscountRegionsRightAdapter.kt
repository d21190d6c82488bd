/*
 * Lists Circle items for the right-hand region pane by name, changing only the text colour:
 * #C61C34 for the one whose id matches the stored selection id, #333333 otherwise.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Color
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.Circle

class DiscountRegionsRightAdapter : BaseQuickAdapter<Circle,BaseViewHolder>{
    constructor(layoutResId: Int, data: ArrayList<Circle>) : super(layoutResId, data)
    constructor(data: List<Circle>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)
    /**
     * Selected circle id, 0 at start; setSelectId stores it without redrawing, so the caller must
     * rebind rows.
     */
    private var mId: Int = 0
    fun setSelectId(id: Int){
        this.mId = id
    }
    override fun convert(helper: BaseViewHolder, item: Circle) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        if (item.id == mId){
            helper.getView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#C61C34"))
        }else{
            helper.getView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#333333"))
        }
    }

}
