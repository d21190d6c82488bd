/*
 * Shows one row per CardFriends entry with the phone, the activation time and a status label
 * chosen from cardStatus.
 */
package com.pelnolin.bingfen.mine.adapter

import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.CardFriends

class CardFriendsAdapter : BaseQuickAdapter<CardFriends, BaseViewHolder> {
    constructor (layoutResId: Int, data: MutableList<CardFriends>?) : super(layoutResId, data)

    constructor (data: MutableList<CardFriends>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: CardFriends) {
        helper.getView<TextView>(R.id.tv_phone).text = item.phone
        helper.getView<TextView>(R.id.tv_time).text = item.activeTime
        val tvStatue: TextView = helper.getView(R.id.tv_statue)

        // Codes "1" to "4" each map to a fixed label. Any other value gives empty text, so a
        // recycled row never shows a stale status.
        tvStatue.text = when (item.cardStatus) {
            "1" -> "未购买"
            "2" -> "已出售"
            "3" -> "已激活"
            "4" -> "已注销"
            else -> ""
        }

    }


}
