/*
 * Binds Record items to duobao product rows: the cover image, prices, titles, a coloured
 * participation count, a join button and the lottery date. Every constructor needs a
 * DuobaoListener. The button click reports the row's adapter position and record id to that
 * listener, whether or not the user has already joined. Because rows are recycled, convert resets
 * the text, colours and click listener on each bind.
 */
package com.pelnolin.bingfen.home.duobao.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.duobao.bean.Record
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.RadiusImageView
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xutil.data.DateUtils
import java.text.SimpleDateFormat

class DuobaoAdapter : BaseQuickAdapter<Record, BaseViewHolder> {

    /**
     * Assigned by each constructor and called from the join button click.
     */
    var duobaoListener:DuobaoListener

    constructor(layoutResId: Int, data: MutableList<Record>?,duobaoListener: DuobaoListener) : super(layoutResId, data) {

        this.duobaoListener = duobaoListener
    }

    constructor(data: MutableList<Record>?,duobaoListener: DuobaoListener) : super(data) {
        this.duobaoListener = duobaoListener
    }

    constructor(layoutResId: Int,duobaoListener: DuobaoListener) : super(layoutResId) {
        this.duobaoListener = duobaoListener
    }

    override fun convert(helper: BaseViewHolder, item: Record) {
        var tv_people = helper.getView<TextView>(R.id.tv_people)
        // Example: with joinNumber 12, str is "已有12人次参与", which is 8 characters long. The spans
        // colour indices 0–2 gray, 2–4 (the "12") in the main colour, and the last 4 characters
        // gray.
        var str = "已有"+item.joinNumber+"人次参与"

        val spannableStringBuilder = SpannableStringBuilder(str)
        //需要用谁的方法,一般都是context,获取不用版本的颜色值
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(tv_people.context.resources.getColor(com.pelnolin.bingfen.R.color.textGrayColor,null)),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(
            ForegroundColorSpan(tv_people.context.resources.getColor(com.pelnolin.bingfen.R.color.mainColor,null)),
            2,
            str.length-4,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(
            ForegroundColorSpan(tv_people.context.resources.getColor(com.pelnolin.bingfen.R.color.textGrayColor,null)),
            str.length-4,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        tv_people.text = spannableStringBuilder

        ImageLoader.get()
            .loadImage(helper.getView<RadiusImageView>(R.id.riv), item.coverImg)
        // actualPrice is shown as is, while marketPrice is prefixed with "市场价".
        helper.getView<TextView>(R.id.tv_money).text = item.actualPrice
        helper.getView<TextView>(R.id.tv_market).text = "市场价"+item.marketPrice
        // Strike-through is added to the existing paint flags, keeping them.
        helper.getView<TextView>(R.id.tv_market).paint.flags = helper.getView<TextView>(R.id.tv_market).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG;
        helper.getView<TextView>(R.id.tv_name).text = item.sonTitle
        helper.getView<TextView>(R.id.tv_count).text = "x"+item.number
        helper.getView<TextView>(R.id.tv_title).text = item.title

        // userJoinStatus 1 shows "已参加" with gray text and stroke; any other value shows "立即夺宝" in
        // the main colour.
        if(item.userJoinStatus == 1){
            var view = helper.getView<SuperButton>(R.id.sb)
            view.setText("已参加")
            view!!.setTextColor(view!!.getResources().getColor(com.pelnolin.bingfen.R.color.textGrayColor6, null))
            view!!.setShapeStrokeColor(view!!.getResources().getColor(com.pelnolin.bingfen.R.color.textGrayColor6, null))
                .setUseShape()

            view!!.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // adapterPosition is read when the click happens, not when the row is bound,
                    // so it reflects the row's current place in the list.
                    duobaoListener.duobao(helper.adapterPosition,item.id)
                }

            })
        }else{
            var view = helper.getView<SuperButton>(R.id.sb)
            view.setText("立即夺宝")
            view!!.setTextColor(view!!.getResources().getColor(com.pelnolin.bingfen.R.color.mainColor, null))
            view!!.setShapeStrokeColor(view!!.getResources().getColor(com.pelnolin.bingfen.R.color.mainColor, null))
                .setUseShape()

            view!!.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    duobaoListener.duobao(helper.adapterPosition,item.id)
                }

            })
        }




        // tv_date is cleared for an empty lotteryTime. Otherwise the value is parsed as yyyy-MM-dd
        // HH:mm:ss and shown as MM月dd日 HH:mm:ss.
        if(item.lotteryTime.length > 0) {

            //格式化
            val format = SimpleDateFormat("MM月dd日 HH:mm:ss")
            val format1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Both SimpleDateFormat instances are built without an explicit locale, so the
            // device's default locale applies.
            var ddate = DateUtils.translateDateFormat(item.lotteryTime,format1,format)

            helper.getView<TextView>(R.id.tv_date).text = ddate
        } else {
            helper.getView<TextView>(R.id.tv_date).text = ""
        }
    }

    /**
     * Called with the clicked row's adapter position and its Record id.
     */
    interface DuobaoListener{
        fun duobao(position:Int,id:String)
    }

}
