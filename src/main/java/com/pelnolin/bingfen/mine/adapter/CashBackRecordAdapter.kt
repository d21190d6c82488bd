/*
 * Binds cash-back records into rows. Each row shows the creation time, the amount with a yuan
 * suffix, the card code, the order id and a two-way status label.
 */
package com.pelnolin.bingfen.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.mine.bean.CashBackBean

class CashBackRecordAdapter : BaseQuickAdapter<CashBackBean, BaseViewHolder> {

    constructor (layoutResId: Int, data: MutableList<CashBackBean>?) : super(layoutResId, data)

    constructor (data: MutableList<CashBackBean>?) : super(data)


    constructor(layoutResId: Int) : super(layoutResId)


    override fun convert(helper: BaseViewHolder?, item: CashBackBean?) {
        helper!!.getView<TextView>(R.id.tv_time).text = item?.createTime
        // The 元 suffix is added to the value as it stands, so a cardAmount of 5 shows as "5元".
        helper.getView<TextView>(R.id.tv_money).text = "${item?.cardAmount}元"
        helper.getView<TextView>(R.id.tv_card).text = item?.cardCarmi
        helper.getView<TextView>(R.id.tv_order).text = item?.orderId
        // Only a cardStatus equal to 1 gives the first label. A null item or any other status
        // shows the second one.
        helper.getView<TextView>(R.id.tv_status).text = if (item != null && item.cardStatus == 1) "已到账" else "未领取"

    }
}
