/*
 * Fills the left-hand region list by name. The row whose id equals the stored selection id gets a
 * #f5f5f5 background and #C61C34 text, and all others are white with #333333 text.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Color
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.DiscountRegionsBeanItem

class DiscountRegionsLeftAdapter : BaseQuickAdapter<DiscountRegionsBeanItem,BaseViewHolder>{
    constructor(layoutResId: Int, data: ArrayList<DiscountRegionsBeanItem>) : super(layoutResId, data)
    constructor(data: List<DiscountRegionsBeanItem>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)
    /**
     * Selected region id, 0 at start; setSelectId only stores it, so rows update on their next
     * bind.
     */
    private var mId: Int = 0
    fun setSelectId(id: Int){
        this.mId = id
    }
    override fun convert(helper: BaseViewHolder, item: DiscountRegionsBeanItem) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        // Background is reset on both branches so recycled rows never keep an old highlight.
        if (item.id == mId){
            helper.getView<TextView>(R.id.tv_name).setBackgroundColor(Color.parseColor("#f5f5f5"))
            helper.getView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#C61C34"))
        }else{
            helper.getView<TextView>(R.id.tv_name).setBackgroundColor(Color.parseColor("#ffffff"))
            helper.getView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#333333"))
        }
    }

}
