/*
 * Renders each time-slot tab as a start time and a status label. The chosen slot's label is drawn
 * in the main colour on a shaped background, and its time is shown in a larger size.
 */
package com.pelnolin.bingfen.home.seckill.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.seckill.bean.SeckillTypeItem

class SeckillTypeAdapter : BaseQuickAdapter<SeckillTypeItem, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<SeckillTypeItem>?) : super(layoutResId, data)
    constructor(data: MutableList<SeckillTypeItem>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: SeckillTypeItem) {
        helper.getView<TextView>(R.id.tv_time).let {
            it.text = item.startTime
            val textView = helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_type)
            // Statuses 1 and 2 share the same label, 3 gets a different one, and any other value
            // leaves the label blank.
            textView.text = when(item.status){
                1->"进行中"
                2->"进行中"
                3->"即将开始"
                else -> ""
            }
            // The selected time slot is highlighted with a larger time label
            if (item.isChoose){
                // Both branches set the colour, background and size, so a recycled tab drops any
                // earlier highlight. getColor with a theme argument needs API 23.
                textView.setTextColor(textView.context.resources.getColor(R.color.mainColor, null))
                textView.setBackgroundResource(R.drawable.shape_write_14)
                it.textSize=22F
            }else{
                textView.setTextColor(textView.context.resources.getColor(R.color.write, null))
                textView.setBackgroundResource(R.color.transparent)
                it.textSize=18f

            }
        }

    }

}
