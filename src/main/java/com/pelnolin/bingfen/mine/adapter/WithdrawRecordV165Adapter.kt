/*
 * Binds withdrawal Records to a layout where the status is a plain TextView and the account is
 * shown as an icon: convert sets the type label from type, then the time, amount, status text and
 * colour, and finally the account icon.
 */
package com.pelnolin.bingfen.mine.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.Record

class WithdrawRecordV165Adapter : BaseQuickAdapter<Record, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<Record>) : super(layoutResId, data)
    constructor(data: List<Record>) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        // Types 1, 2 and 4 get labels; any other type, or a null item, clears the text so a
        // recycled row shows none.
        when(item?.type){
            1 ->{
                helper?.getView<TextView>(R.id.tv_type)!!.text = "购物返利提现"
            }
            2 ->{
                helper?.getView<TextView>(R.id.tv_type)!!.text = "分享赚提现"
            }
            4 ->{
                helper?.getView<TextView>(R.id.tv_type)!!.text = "现金红包提现"
            }
            else ->{
                helper?.getView<TextView>(R.id.tv_type)!!.text = ""
            }
        }
        helper?.getView<TextView>(com.pelnolin.bingfen.R.id.tv_time)!!.text = item?.createTimeFormat
        // With a null item, item?.money.toString() yields the text "null" rather than throwing.
        helper?.getView<TextView>(R.id.tv_money)!!.text = item?.money.toString()
        // Only 1 and 4 have their own text; status 2 and anything else show the failure text and
        // colour.
        when(item?.status){
            1 ->{
                helper?.getView<TextView>(R.id.stv_statue)!!.text = "待入账"
                helper?.getView<TextView>(R.id.stv_statue)!!.setTextColor(Color.parseColor("#FD6137"))
            }
            4 ->{
                helper?.getView<TextView>(R.id.stv_statue)!!.text = "提现成功"
                helper?.getView<TextView>(R.id.stv_statue)!!.setTextColor(Color.parseColor("#33A954"))
            }
            else ->{
                helper?.getView<TextView>(R.id.stv_statue)!!.text = "提现失败"
                helper?.getView<TextView>(R.id.stv_statue)!!.setTextColor(Color.parseColor("#ed1111"))
            }
        }

        // accountType 2 chooses the alipay icon; any other value, or a null item, falls back to
        // the wechat icon.
        if (item?.accountType == 2){
            helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_type)!!.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_withdraw_alipay)
        }else{
            helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_type)!!.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_withdraw_wechat)
        }

    }
}
