/*
 * Lists invitation records, each row showing the invited phone, the update time and the reward
 * text.
 */
package com.pelnolin.bingfen.mine.adapter

import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.RecordInv

class InvAdapter : BaseQuickAdapter<RecordInv, BaseViewHolder> {
    constructor (layoutResId: Int, data: MutableList<RecordInv>?) : super(layoutResId, data)

    constructor (data: MutableList<RecordInv>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: RecordInv) {
        helper.getView<TextView>(R.id.tv_phone).text = item.phone
        helper.getView<TextView>(R.id.tv_time).text = item.updateTime
        // The reward sits between a fixed prefix and the 元 suffix, so rewards of 3 show as "获得3元".
        helper.getView<TextView>(R.id.tv_money).text = "获得${item.rewards}元"
    }

}
