/*
 * Draws income records in rows. The numeric type picks a category label, and the icon comes from
 * the XUI ImageLoader. The row then shows the name, a status label, the amount in yuan and the
 * update time.
 */
package com.pelnolin.bingfen.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.IncomeRecord
import com.xuexiang.xui.widget.imageview.ImageLoader

class IncomeRecordAdapter : BaseQuickAdapter<IncomeRecord, BaseViewHolder> {

    constructor (layoutResId: Int, data: MutableList<IncomeRecord>?) : super(layoutResId, data)

    constructor (data: MutableList<IncomeRecord>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: IncomeRecord) {
        // Types 1 to 12 each map to one fixed label. Any value outside that range gives empty
        // text, which also clears a recycled row.
        helper.getView<TextView>(R.id.tv_type).text = when (item.type) {
            1 -> "浏览视频"
            2 -> "购买返现"
            3 -> "分享赚"
            4 -> "分享返现"
            5 -> "淘宝"
            6 -> "京东"
            7 -> "拼多多返现"
            8 -> "缤纷币兑换现金"
            9 -> "新人红包"
            10 -> "618活动"
            11 -> "美团"
            12 -> "饿了么"
            else -> ""
        }
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        // The icon is loaded through the instance that ImageLoader.get() returns, with item.icon
        // as the source.
        ImageLoader.get().loadImage(ivIcon, item.icon)
        helper.getView<TextView>(R.id.tv_content).text = item.name
        // Only "1" gives a label. "0" and every other value blank the view, so a reused row never
        // keeps an old status.
        helper.getView<TextView>(R.id.tv_statue).text = when (item.status) {
            "0" -> ""
            "1" -> "已入账"
            else -> ""
        }
        // The 元 suffix follows the raw value, so a money of 1.5 shows as "1.5元".
        helper.getView<TextView>(R.id.tv_money).text = "${item.money}元"
        helper.getView<TextView>(R.id.tv_time).text = item.updateTime
    }

}
