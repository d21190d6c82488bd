/*
 * Binds each CostDetailBeanItem as a dated group. The row shows the item's creation time, then
 * fills a nested LinearLayout with one inflated item_cost_detail view per entry in
 * activityUserLogTimeVos, each showing that entry's time, name and money. Rows are recycled, so
 * the container is emptied before it is refilled.
 */
package com.pelnolin.bingfen.signin.adapter

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.signin.bean.CostDetailBeanItem

class CostDetailAdapter: BaseQuickAdapter<CostDetailBeanItem, BaseViewHolder> {
    constructor(data: MutableList<CostDetailBeanItem>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)
    constructor(layoutResId: Int, data: MutableList<CostDetailBeanItem>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder?, item: CostDetailBeanItem?) {
        //时间
        var tv_date=helper?.getView<TextView>(R.id.tv_date)
        tv_date!!.text= item?.createTime

        var ll_item_detail=helper?.getView<LinearLayout>(R.id.ll_item_detail)
        // Without this clearing, a recycled holder would keep the child views of the group it
        // showed before and add this group's entries after them.
        ll_item_detail!!.removeAllViews()
        //根据条数循环添加布局
        for(log in item?.activityUserLogTimeVos!!){

            var view= LayoutInflater.from(mContext).inflate(R.layout.item_cost_detail,null)
            var tv_date=view.findViewById<TextView>(R.id.tv_date)
            //具体时间
            tv_date.text=log.time
            var tv_name=view.findViewById<TextView>(R.id.tv_name)
            //项目名称
            tv_name.text=log.name
            //滴水
            var tv_gold=view.findViewById<TextView>(R.id.tv_gold)
            tv_gold.text="+"+log.money

            var ll_item_detail=helper?.getView<LinearLayout>(R.id.ll_item_detail)
            ll_item_detail!!.addView(view)
        }




    }
}
