/*
 * Binds a VIP shop tile: the picture through GlideUtil.loadImage104, marketPrice as given,
 * itemPrice prefixed with ¥, and a click handler on the whole row. A click on an item without a
 * url does nothing. Otherwise a logged-in user gets the url opened in JolnWebActivity, and anyone
 * else is sent through ResposeUtil.goOnkeyLogin.
 */
package com.pelnolin.bingfen.home.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.Record
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.webview.JolnWebActivity

class VipShopsAdapter : BaseQuickAdapter<Record, BaseViewHolder> {
    constructor(layoutResId: Int, data: ArrayList<Record>) : super(layoutResId, data)
    constructor(data: List<Record>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: Record) {
        val ivVipShop = helper.getView<ImageView>(R.id.iv_vip_shop)
        GlideUtil.loadImage104(mContext, ivVipShop, item.pic)
        val tvDiscountMoney = helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_discount_money)
        tvDiscountMoney.text = item.marketPrice
        val tvCurrentMoney = helper.getView<TextView>(R.id.tv_current_money)
        tvCurrentMoney.text = "¥" + item.itemPrice
        // The listener is replaced on every bind, so it captures the item bound to this row now,
        // not one from before recycling.
        helper.itemView.setOnClickListener { v: View? ->
            if (item.url.isNullOrEmpty()) {
                return@setOnClickListener
            }
            if (ResposeUtil.isLogin()) {
                JolnWebActivity.start(mContext, item.url, "", "", "")
            } else {
                // mContext is cast to Activity, so this throws ClassCastException when the list's
                // context is not an Activity.
                ResposeUtil.goOnkeyLogin(mContext as Activity)
            }
        }
    }
}
