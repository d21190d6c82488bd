/*
 * Fills each list row from a DRecord, choosing the status label, the code line, the action
 * button's look and the count shown by the record's status. The default text color of the people
 * label is cached on the view, so that a recycled row can be reset before any status recolors it.
 * A tap on the action button hands the record's fields to the DbRecordListener. Every constructor
 * must supply that listener before rows are bound.
 */
package com.pelnolin.bingfen.home.duobao.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.duobao.bean.DRecord
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.RadiusImageView
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class DuobaoRecordAdapter : BaseQuickAdapter<DRecord, BaseViewHolder> {

    /**
     * Each of the three constructors assigns this, so it is set before convert or any click reads
     * it.
     */
    lateinit var duobaoListener: DbRecordListener

    constructor(layoutResId: Int, data: MutableList<DRecord>?, duobaoListener: DbRecordListener) : super(
        layoutResId,
        data
    ) {
        this.duobaoListener = duobaoListener
    }

    constructor(data: MutableList<DRecord>?, duobaoListener: DbRecordListener) : super(data) {
        this.duobaoListener = duobaoListener
    }

    constructor(layoutResId: Int, duobaoListener: DbRecordListener) : super(layoutResId) {
        this.duobaoListener = duobaoListener
    }

    override fun convert(helper: BaseViewHolder, item: DRecord) {
        val sb = helper.getView<SuperButton>(R.id.sb)
        val tvPeople = helper.getView<TextView>(R.id.tv_people)
        // The first color seen is stored as a view tag keyed by the same id and reused on later
        // binds. Without this, a recycled row last bound with status 2 or 3 would keep the main
        // color.
        val defaultPeopleColor = tvPeople.getTag(R.id.tv_people) as? ColorStateList
            ?: tvPeople.textColors.also { tvPeople.setTag(R.id.tv_people, it) }
        tvPeople.setTextColor(defaultPeopleColor)
        // Only statuses 1 to 5 set these labels, the button visibility and the count. Any other
        // value leaves whatever the recycled view last showed.
        when (item.status) {
            1 -> {
                helper.getView<TextView>(R.id.tv_people).text = "等待结果"
                helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_code).text = "已参与，等待夺宝结果"
                sb.visibility = View.GONE
                // Statuses 1 and 5 show the product's number as the count; statuses 2, 3 and 4
                // always show "x1".
                helper.getView<TextView>(R.id.tv_count).text = "x${item.product.number}"
            }
            2 -> {
                helper.getView<TextView>(R.id.tv_people).run {
                    text = "夺宝成功"
                    setTextColor(ContextCompat.getColor(context, com.pelnolin.bingfen.R.color.mainColor))
                }
                helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_code).text = "夺宝码：${item.showLuckCode}"
                sb.run {
                    visibility = View.VISIBLE
                    text = "立即领奖"
                    // The color setter returns the button itself, so setUseShape is chained and
                    // applies the new solid color.
                    setShapeSolidColor(Color.parseColor("#ED1111")).setUseShape()
                }
                helper.getView<TextView>(R.id.tv_count).text = "x1"
            }
            3 -> {
                helper.getView<TextView>(R.id.tv_people).run {
                    text = "奖励已领取"
                    setTextColor(ContextCompat.getColor(context, com.pelnolin.bingfen.R.color.mainColor))
                }
                helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_code).text = "夺宝码：${item.showLuckCode}"
                sb.run {
                    visibility = View.VISIBLE
                    text = "查看详情"
                    setShapeSolidColor(Color.parseColor("#454344")).setUseShape()
                }
                helper.getView<TextView>(R.id.tv_count).text = "x1"
            }
            4 -> {
                helper.getView<TextView>(R.id.tv_people).text = "超时未领取"
                helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_code).text = "夺宝码：${item.showLuckCode}"
                sb.visibility = View.GONE
                helper.getView<TextView>(R.id.tv_count).text = "x1"
            }
            5 -> {
                helper.getView<TextView>(R.id.tv_people).text = "夺宝失败"
                // A null or empty luck code shows the "participation count not reached" message
                // instead of a code.
                helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_code).text = if (item.showLuckCode.isNullOrEmpty())
                    "参与人次未达标"
                else
                    "夺号码：${item.showLuckCode} >"
                sb.visibility = View.GONE
                helper.getView<TextView>(R.id.tv_count).text = "x${item.product.number}"
            }
        }

        // The button is visible only for statuses 2 and 3. adapterPosition is read at tap time,
        // and a null luck code is passed as an empty string.
        sb.setOnClickListener {
            duobaoListener.duobao(
                helper.adapterPosition,
                item.product.id,
                item.status,
                item.showLuckCode ?: "",
                item.id,
                item.product.type
            )
        }
        ImageLoader.get().loadImage(helper.getView<RadiusImageView>(R.id.riv), item.product.coverImg)
        helper.getView<TextView>(R.id.tv_money).text = item.product.actualPrice

        helper.getView<TextView>(R.id.tv_market).run {
            text = "市场价" + item.product.marketPrice
            // Strike-through is added to the paint's existing flags.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        helper.getView<TextView>(R.id.tv_name).text = item.product.sonTitle
        helper.getView<TextView>(R.id.tv_title).text = item.product.title
        helper.getView<TextView>(R.id.tv_date).text = item.lotteryTime

    }

    interface DbRecordListener {
        /**
         * The arguments arrive in this order: position, product id, status, luck code, record id
         * and product type.
         */
        fun duobao(position: Int, id: String, statue: Int, luckCode: String, listId: String, type: Int)
    }

}
