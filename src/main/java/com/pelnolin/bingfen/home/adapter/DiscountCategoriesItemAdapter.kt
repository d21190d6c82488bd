/*
 * Lists discount categories by name and colours the one whose id equals the stored selection id
 * #C61C34, the others #333333.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Color
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.DiscountCategoriesBeanItem

class DiscountCategoriesItemAdapter : BaseQuickAdapter<DiscountCategoriesBeanItem,BaseViewHolder>{
    constructor(layoutResId: Int, data: ArrayList<DiscountCategoriesBeanItem>) : super(layoutResId, data)
    constructor(data: List<DiscountCategoriesBeanItem>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)
    /**
     * Starts at 0, so an item with id 0 shows as selected until setSelectId is called.
     */
    private var mId: Int = 0
    /**
     * Only stores the id; rows change colour when they are next bound, so the caller has to
     * trigger a rebind.
     */
    fun setSelectId(id: Int){
        this.mId = id
    }

    override fun convert(helper: BaseViewHolder, item: DiscountCategoriesBeanItem) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        if (item.id == mId) {
            helper.getView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#C61C34"))
        } else {
            helper.getView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#333333"))
        }

    }

}
