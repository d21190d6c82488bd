/*
 * Shows discount filter options as chips with their msg text. The chip whose id equals the stored
 * selection id gets a bordered background and #C61C34 text, and the rest get a different drawable
 * and #333333 text.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Color
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.DiscountFiltrateBeanItem

class DiscountFiltrateV170Adapter : BaseQuickAdapter<DiscountFiltrateBeanItem,BaseViewHolder>{
    constructor(layoutResId: Int, data: ArrayList<DiscountFiltrateBeanItem>) : super(layoutResId, data)
    constructor(data: List<DiscountFiltrateBeanItem>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)
    /**
     * Selection id, 0 until setSelectId is called; storing it does not redraw rows by itself.
     */
    private var mId: Int = 0
    fun setSelectId(id: Int){
        this.mId = id
    }

    override fun convert(helper: BaseViewHolder, item: DiscountFiltrateBeanItem) {
        helper.getView<TextView>(R.id.tv_content).text =item.msg
        // Both branches set background and colour, since a recycled chip would otherwise keep the
        // previous row's look.
        if (mId == item.id){
            helper.getView<TextView>(R.id.tv_content).setBackgroundResource(com.pelnolin.bingfen.R.drawable.shape_ffecef_2_border_c61c34)
            helper.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#C61C34"))
        }else{
            helper.getView<TextView>(R.id.tv_content).setBackgroundResource(com.pelnolin.bingfen.R.drawable.shape_f5f5f5_2)
            helper.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#333333"))
        }
    }

}
