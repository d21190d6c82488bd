/*
 * Binds each coupon Record into a list row through BaseQuickAdapter, which calls convert once per
 * visible item with a recycled view holder. Text fields come straight from the record's couponVo.
 * The record's status then picks between an active style with a days-left label and a greyed style
 * with a used or expired stamp.
 */
package com.pelnolin.bingfen.mine.coupon.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.coupon.bean.Record

import java.text.SimpleDateFormat

/**
 * All three constructors pass straight through to BaseQuickAdapter; convert expects the row layout
 * to contain every view id it looks up.
 */
class CouponAdapter : BaseQuickAdapter<Record, BaseViewHolder> {

    @SuppressLint("SimpleDateFormat")
    var simpleFormat = SimpleDateFormat("")

    constructor(layoutResId: Int, data: MutableList<Record>?) : super(layoutResId, data)
    constructor(data: MutableList<Record>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Record) {
        helper.getView<TextView>(R.id.tv_money).text = item.couponVo.usedAmount
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_rule).text = item?.couponVo?.typeDesc
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.sb_type).text = item?.couponVo?.productTypeStr
        helper.getView<TextView>(R.id.tv_name).text = item?.couponVo?.title
        // A null or empty description is written as an empty string so that a recycled row never
        // keeps the previous coupon's text.
        if (item?.couponVo?.couponDesc.isNullOrEmpty()) {
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_desc).text = ""
        } else {
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_desc).text = item?.couponVo?.couponDesc
        }
        // Status 1 is the active case: for example, validDays 5 shows "仅剩5天", the stamp is hidden,
        // and the tag uses red text on a light background.
        if (item?.status == 1) {
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_time).text = "仅剩" + item.couponVo.validDays + "天"
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_time).visibility = View.VISIBLE
            helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_statue).visibility = View.GONE
            helper.getView<LinearLayout>(com.pelnolin.bingfen.R.id.ll_left)
                .setBackgroundResource(com.pelnolin.bingfen.R.mipmap.coupon_l)
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.sb_type)
                .setBackgroundResource(com.pelnolin.bingfen.R.drawable.shape_ffe5e5_10)
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.sb_type).setTextColor(Color.parseColor("#ed1111"))
        } else {
            // Any other status greys the row out; tv_time becomes INVISIBLE rather than GONE, so
            // it keeps its space in the layout and the row does not shift.
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.sb_type)
                .setBackgroundResource(com.pelnolin.bingfen.R.drawable.shape_cccccc_10)
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.sb_type).setTextColor(Color.parseColor("#ffffff"))
            helper.getView<LinearLayout>(com.pelnolin.bingfen.R.id.ll_left)
                .setBackgroundResource(com.pelnolin.bingfen.R.mipmap.coupon_l_gray)
            helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_time).visibility = View.INVISIBLE
            helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_statue).visibility = View.VISIBLE
            // Only status 2 gets the used stamp; every other value besides 1, including 3, falls
            // through to the overdue stamp.
            if (item?.status == 2) {
                helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_statue).setImageResource(com.pelnolin.bingfen.R.mipmap.coupon_used)
            } else {
                helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_statue).setImageResource(com.pelnolin.bingfen.R.mipmap.coupon_overdue)
            }
        }
        // The validity range is joined with a hyphen and shown for every status.
        helper.getView<TextView>(R.id.tv_date).text = item.couponVo.validStartTime + "-" + item.couponVo.validEndTime
    }
}
