/*
 * Renders withdrawal Record rows for BaseQuickAdapter: convert fills in the amount, creation time
 * and account label, then maps the status to a text, colour and icon on the SuperTextView. Every
 * branch sets all three, so a recycled row never keeps the previous record's status look.
 */
package com.pelnolin.bingfen.mine.adapter

import android.graphics.Color
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.Record
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class WithdrawRecordAdapter : BaseQuickAdapter<Record, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<Record>) : super(layoutResId, data)
    constructor(data: List<Record>) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    /**
     * Views are looked up by id from two R classes, the imported one and com.pelnolin.bingfen.R,
     * so each id must exist in the class it is read from.
     */
    override fun convert(helper: BaseViewHolder, item: Record) {
        helper.getView<TextView>(R.id.tv_money).text = item.money.toString()
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_time).text = item.createTime
        // accountType 2 selects the first label; every other value, including unknown ones, falls
        // to the second.
        helper.getView<TextView>(R.id.tv_type).text = if (item.accountType == 2) "支付宝" else "微信"
        // Statuses 1 and 2 share the mainColor tint and be_examine icon and differ only in text;
        // only 4 uses a parsed colour and has_examine; any other status, such as 3, gets the
        // failure text.
        when (item.status) {
            1 -> {
                helper.getView<SuperTextView>(R.id.stv_statue).centerTextView.text = "待 审 核"
                // Resources.getColor with a theme argument, here null, needs API 23 or later.
                helper.getView<SuperTextView>(R.id.stv_statue).centerTextView.setTextColor(helper.getView<SuperTextView>(R.id.stv_statue).context.resources.getColor(com.pelnolin.bingfen.R.color.mainColor, null))
                helper.getView<SuperTextView>(R.id.stv_statue).leftIconIV.setImageResource(com.pelnolin.bingfen.R.mipmap.be_examine)
            }
            2 -> {
                helper.getView<SuperTextView>(R.id.stv_statue).centerTextView.text = "审核失败"
                helper.getView<SuperTextView>(R.id.stv_statue).centerTextView.setTextColor(helper.getView<SuperTextView>(R.id.stv_statue).context.resources.getColor(com.pelnolin.bingfen.R.color.mainColor, null))
                helper.getView<SuperTextView>(R.id.stv_statue).leftIconIV.setImageResource(com.pelnolin.bingfen.R.mipmap.be_examine)
            }
            4 -> {
                helper.getView<SuperTextView>(R.id.stv_statue).centerTextView.text = "提现成功"
                helper.getView<SuperTextView>(R.id.stv_statue).centerTextView.setTextColor(Color.parseColor("#4CAF50"))
                helper.getView<SuperTextView>(R.id.stv_statue).leftIconIV.setImageResource(com.pelnolin.bingfen.R.mipmap.has_examine)
            }
            else -> {
                helper.getView<SuperTextView>(R.id.stv_statue).centerTextView.text = "提现失败"
                helper.getView<SuperTextView>(R.id.stv_statue).centerTextView.setTextColor(helper.getView<SuperTextView>(R.id.stv_statue).context.resources.getColor(com.pelnolin.bingfen.R.color.mainColor, null))
                helper.getView<SuperTextView>(R.id.stv_statue).leftIconIV.setImageResource(com.pelnolin.bingfen.R.mipmap.be_examine)            }

        }
    }
}
