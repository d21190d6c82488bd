/*
 * Draws each withdrawal option as a button labelled with its amount text. A selected option shows
 * a check icon and the main colour for stroke and text, and the others are grey. A click passes
 * the holder's adapter position to the listener. The listener changes the `isChoose` flags and
 * replaces the data, so the highlight always comes from the data and not from view state.
 */
package com.pelnolin.bingfen.mine

import android.view.View
import android.widget.ImageView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.WithdrawChoose
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class WithdrawAdapter : BaseQuickAdapter<WithdrawChoose,BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<WithdrawChoose>?, withdrawClickListener: WithdrawClickListener) : super(layoutResId, data) {
        this.withdrawClickListener = withdrawClickListener
    }

    constructor(data: MutableList<WithdrawChoose>?, withdrawClickListener: WithdrawClickListener) : super(data) {
        this.withdrawClickListener = withdrawClickListener
    }

    constructor(layoutResId: Int, withdrawClickListener: WithdrawClickListener) : super(layoutResId) {
        this.withdrawClickListener = withdrawClickListener
    }
    interface WithdrawClickListener {
        fun itemClick(position: Int)
    }

    /**
     * Every constructor assigns it, so it is set before any item is bound or clicked.
     */
    lateinit var withdrawClickListener: WithdrawClickListener


    /**
     * Both branches set the icon visibility and both colours, because a recycled holder may still
     * show the other state.
     */
    override fun convert(helper: BaseViewHolder, item: WithdrawChoose) {
        val button = helper.getView<SuperButton>(R.id.sb)
        button.text = item.money

        if (item.isChoose) {

            val chooseIcon = helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_choose)
            chooseIcon.visibility = View.VISIBLE
            button
                .setShapeStrokeColor(button.context.resources.getColor(com.pelnolin.bingfen.R.color.mainColor))
                .setUseShape()
            button.setTextColor(button.context.resources.getColor(com.pelnolin.bingfen.R.color.mainColor))
        } else {
            val chooseIcon = helper.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_choose)
            chooseIcon.visibility = View.GONE
            button
                .setShapeStrokeColor(button.context.resources.getColor(com.pelnolin.bingfen.R.color.textGrayColor))
                .setUseShape()
            button.setTextColor(button.context.resources.getColor(com.pelnolin.bingfen.R.color.textGrayColor))
        }
        button.setOnClickListener {
            // The position is negative (no position) while the holder is detached or being
            // removed; such clicks are dropped.
            val position = helper.adapterPosition
            if (position >= 0) {
                withdrawClickListener.itemClick(position)
            }
        }


    }


}
