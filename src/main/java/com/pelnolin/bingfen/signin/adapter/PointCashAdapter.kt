/*
 * Binds each CashItem to a claim tile whose look and click targets depend on its status, and
 * passes user taps to the PointCashClickListener given at construction. Three views share the
 * tile: iv_unstart as the greyed image, rl_during as the in-progress button and rl_get_bfb as the
 * claimable amount. Each handled status shows exactly one of them. Click listeners are set on
 * every bind, after the status branch, so each one closes over the item bound now rather than one
 * from an earlier use of the holder.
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
import com.pelnolin.bingfen.signin.PointCashClickListener
import com.pelnolin.bingfen.signin.bean.CashItem
import com.pelnolin.bingfen.utils.ToastUtil

class PointCashAdapter : BaseQuickAdapter<CashItem, BaseViewHolder> {
    /**
     * Every constructor sets this, so it is initialised before any bind can run.
     */
    lateinit var listener: PointCashClickListener

    constructor(layoutResId: Int, baseClickListener: PointCashClickListener) : super(layoutResId) {
        listener = baseClickListener

    }

    constructor(layoutResId: Int, data: MutableList<CashItem>?, baseClickListener: PointCashClickListener) : super(layoutResId, data) {
        listener = baseClickListener
    }

    constructor(data: MutableList<CashItem>?, baseClickListener: PointCashClickListener) : super(data) {
        listener = baseClickListener
    }

    override fun convert(helper: BaseViewHolder?, item: CashItem?) {

        var status = item?.status
        // Statuses 1, 2, 4 and 5 each set all three tile views; 2 and 4 share iv_unstart and
        // differ only in its image.
        when (status) {
            1 -> {
                //1可领取未领取
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.GONE
                //绑粉币布局
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.VISIBLE
                //金额
                var tv_check = helper?.getView<TextView>(R.id.tv_check)
                tv_check!!.text = item?.earnCash
            }
            2 -> {
                //2已领取变灰
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.VISIBLE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.GONE
                //过期图片布局
                helper?.getView<ImageView>(R.id.iv_unstart)!!.setImageResource(R.mipmap.ic_point_cash_expired)

            }
            4 -> {
                //4未开始置灰可领取
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.VISIBLE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.GONE
                //未开始图片布局
                helper?.getView<ImageView>(R.id.iv_unstart)!!.setImageResource(R.mipmap.ic_point_cash_unstart)
            }
            5 -> {
                //5正在进行2金色gif可领取
                helper?.getView<ImageView>(R.id.iv_unstart)!!.visibility = View.GONE
                helper?.getView<RelativeLayout>(R.id.rl_during)!!.visibility = View.VISIBLE
                helper?.getView<RelativeLayout>(R.id.rl_get_bfb)!!.visibility = View.GONE
                //正在进行按钮
                Glide.with(mContext).asGif().load(R.mipmap.ic_point_cash_during)
                        .into(helper!!.getView<ImageView>(R.id.iv_during))
            }
        }

        //显示时间
        var tv_hour = helper?.getView<TextView>(R.id.tv_hour)
        tv_hour!!.text = item?.hour


        //正在进行按钮
        var rl_during = helper?.getView<RelativeLayout>(R.id.rl_during)
        rl_during!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                listener.click(item?.id.toString())

            }

        })

        //过期布局按钮
        var iv_unstart = helper?.getView<ImageView>(R.id.iv_unstart)
        iv_unstart!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // One image handles two statuses: a past tile (2) notifies the listener, while an
                // upcoming tile (4) only shows a centred toast.
                if (item?.status == 2) {
                    listener.expired_click()
                } else if (item?.status == 4) {
                    ToastUtil.showShortToastCenter(mContext, "即将开始")
                }

            }

        })


        //绑粉币按钮
        var rl_get_bfb = helper?.getView<RelativeLayout>(R.id.rl_get_bfb)
        rl_get_bfb!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The amount is passed as stored on the item, the same value shown in tv_check for
                // status 1, and earnCash must be non-null when this is tapped.
                listener.getcash_click(item?.earnCash!!)

            }

        })


    }


}
