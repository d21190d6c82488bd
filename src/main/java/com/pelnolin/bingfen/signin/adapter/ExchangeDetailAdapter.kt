/*
 * Binds each RecordExchange to a list row, showing its description, creation time and amount, and
 * picks a status label from a fixed two-entry mapping. Every branch writes tv_desc, so a recycled
 * row never keeps the label of its previous item.
 */
package com.pelnolin.bingfen.signin.adapter

import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.signin.bean.RecordExchange

class ExchangeDetailAdapter : BaseQuickAdapter<RecordExchange, BaseViewHolder> {
    constructor(data: MutableList<RecordExchange>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)
    constructor(layoutResId: Int, data: MutableList<RecordExchange>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder?, item: RecordExchange?) {

        //描述
        var tv_title = helper?.getView<TextView>(R.id.tv_title)
        tv_title!!.text = item?.description

        //时间
        var tv_time = helper?.getView<TextView>(R.id.tv_time)
        tv_time!!.text = item?.createTime

        //金额
        var tv_money = helper?.getView<TextView>(R.id.tv_money)
        // The amount gets a leading plus and a trailing yuan sign, so a money of 10 reads "+10元".
        tv_money!!.text = "+" + item?.money + "元"

        var status = item?.status
        // Statuses 1 and 2 write their label into tv_desc; any other value clears it.
        when (status) {
            // Status 1 shows the exchange as a success and status 2 as a failure.
            1 -> {
                var tv_desc = helper?.getView<TextView>(R.id.tv_desc)
                tv_desc!!.text = "兑换成功"
            }
            2 -> {
                var tv_desc = helper?.getView<TextView>(R.id.tv_desc)
                tv_desc!!.text = "兑换失败"
            }
            else -> {
                var tv_desc = helper?.getView<TextView>(R.id.tv_desc)
                tv_desc!!.text = ""
            }
        }
    }
}
