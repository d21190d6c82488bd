/*
 * Binds each RedpacketItem row of a BaseQuickAdapter list, picking from the item's status which of
 * three views shows and what image or coin text it carries. Every constructor stores the click
 * listener, which convert calls with the item id when the in-progress area is tapped. Taps on a
 * status 2 item open one GoldExpireDialog that is kept in a field and reused across rows.
 */
package com.pelnolin.bingfen.signin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseClickListener
import com.pelnolin.bingfen.signin.bean.RedpacketItem
import com.pelnolin.bingfen.signin.dialog.GoldExpireDialog

class RedpacketAdapter : BaseQuickAdapter<RedpacketItem, BaseViewHolder> {

    /**
     * Stays null until the first tap on an expired item, then is shared by all rows so later taps
     * reuse one dialog.
     */
    var mGoldExpireDialog: GoldExpireDialog? = null
    /**
     * Set by every constructor; convert passes it the item id as a string, which becomes "null"
     * when the item or its id is null.
     */
    lateinit var listener: BaseClickListener

    constructor(
        layoutResId: Int,
        data: MutableList<RedpacketItem>?,
        baseClickListener: BaseClickListener
    ) : super(layoutResId, data) {
        listener = baseClickListener
    }

    constructor(data: MutableList<RedpacketItem>?, baseClickListener: BaseClickListener) : super(data) {
        listener = baseClickListener
    }

    constructor(layoutResId: Int, baseClickListener: BaseClickListener) : super(layoutResId) {
        listener = baseClickListener
    }

    /**
     * Each branch shows exactly one of iv_unstart, rl_during and rl_get_bfb and hides the other
     * two, since a recycled holder would otherwise keep the previous row's state; a null item or a
     * status outside 1 to 5 changes none of them. For example, status 1 with earnCoins 20 shows
     * rl_get_bfb with tv_check reading "+20".
     */
    override fun convert(helper: BaseViewHolder?, item: RedpacketItem?) {
        //status 1-可领取 2 过期 3不可领取 4 未开始 5 进行中
        when (item?.status) {
            1 -> {
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.VISIBLE
                helper?.getView<TextView>(R.id.tv_check)!!.text = "+${item?.earnCoins}"
            }

            2 -> {
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.VISIBLE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.GONE
                // Statuses 2, 3 and 4 show the same view and differ only in this image.
                helper?.getView<ImageView>(R.id.iv_unstart)!!
                    .setImageResource(R.mipmap.ic_bfb_expired)
            }

            3 -> {
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.VISIBLE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.GONE
                helper?.getView<ImageView>(R.id.iv_unstart)!!
                    .setImageResource(R.mipmap.ic_redpacket_null)

            }

            4 -> {
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.VISIBLE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.GONE
                helper?.getView<ImageView>(R.id.iv_unstart)!!
                    .setImageResource(R.mipmap.ic_bfb_unstart)

            }

            5 -> {
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.VISIBLE
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.GONE
                // Only status 5 loads an animated GIF, through Glide bound to mContext.
                Glide.with(mContext).asGif().load(R.mipmap.ic_bfb_during)
                    .into(helper!!.getView<ImageView>(cn.quanerex.quanyika.R.id.iv_during))
            }
        }
        // The hour text and both click listeners are set after the when for every status, so each
        // recycled holder gets them again.
        helper?.getView<TextView>(cn.quanerex.quanyika.R.id.tv_hour)!!.text = item?.hour
        helper?.getView<RelativeLayout>(R.id.rl_during)!!.setOnClickListener {
            listener.click(item?.id.toString())
        }

        // Attached for every status, but only status 2 reacts, and a dialog already showing is not
        // shown again.
        helper?.getView<ImageView>(R.id.iv_unstart)!!.setOnClickListener {
            if (item?.status == 2) {
                if (mGoldExpireDialog == null) {
                    mGoldExpireDialog = GoldExpireDialog(mContext)
                    mGoldExpireDialog!!.show()
                } else if (!mGoldExpireDialog!!.isShowing) {
                    mGoldExpireDialog!!.show()
                }
            }

        }

    }
}
