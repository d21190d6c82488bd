/*
 * Binds each Record into one list row of a BaseQuickAdapter by writing its fields into fixed view
 * ids. The order number, account, aging, amounts and creation time go into text views, and the
 * product name goes to the left side of the title SuperTextView. The numeric status is turned into
 * a Chinese label on the right side. The constructors only pass the layout id and data through to
 * the base adapter.
 */
package com.pelnolin.bingfen.order.adapter

import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.order.Record
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class OrderAdapter : BaseQuickAdapter<Record, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<Record>?) : super(
        layoutResId,
        data
    )

    constructor(data: MutableList<Record>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: Record) {
        helper.getView<TextView>(R.id.tv_num).text = item.orderSn
        helper.getView<TextView>(R.id.tv_account).text = item.accountRecharge
        // Ids come from both the cn.quanerex R and the app's own R, so the row layout must contain
        // views for both sets.
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_duration).text = item.aging
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_pay).text = item.payAmount.toString()
        helper.getView<TextView>(R.id.tv_price).text = item.totalAmount.toString()
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_time).text = item.createTime
        val stv = helper.getView<SuperTextView>(R.id.stv_title)
        stv.leftTextView.text = item.productName
        // Codes 1 and 2 map to the same label, and any code outside 1 to 12 leaves the right text
        // empty.
        val status = when(item.status){
            1 -> "待付款"
            2 -> "待付款"
            3 -> "付款成功"
            4 -> "待发货"
            5 -> "已发货"
            6 -> "已完成"
            7 -> "已关闭"
            8 -> "待退款"
            9 -> "退款中"
            10 -> "退款完成"
            11 -> "发货失败"
            12 -> "待审核"
            else -> ""
        }
        stv.rightTextView.text = status

    }
}
