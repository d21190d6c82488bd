/*
 * Binds each Result into a row of a BaseQuickAdapter. The row shows the photo through GlideUtil,
 * the name, and avg_rating both as text with a suffix and on a RatingBar. It also fills a
 * FlowTagLayout with categories, clears the sale text and calls setGone on three other views.
 */
package com.pelnolin.bingfen.periphery

import android.widget.RatingBar

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.periphery.bean.Result
import com.pelnolin.bingfen.utils.GlideUtil
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import com.xuexiang.xui.widget.imageview.RadiusImageView

class DiscountAdapter : BaseQuickAdapter<Result, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<Result>?) : super(layoutResId, data)
    constructor(data: MutableList<Result>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: Result) {
        val riv: RadiusImageView = helper.getView(R.id.riv)
        GlideUtil.loadImage104(mContext, riv, item.photo_url)
        helper.setText(R.id.tv_title, item.name)
        // Appending a String with + shows that avg_rating is a string here.
        helper.setText(com.pelnolin.bingfen.R.id.tv_branch, item.avg_rating + "分")
        helper.setText(com.pelnolin.bingfen.R.id.tv_sale, "")
        val rb: RatingBar = helper.getView(com.pelnolin.bingfen.R.id.rtbar)
        // If avg_rating is not numeric, String.toFloat throws NumberFormatException and binding of
        // this row stops.
        rb.setRating(item.avg_rating.toFloat())
        val ftl: FlowTagLayout = helper.getView(com.pelnolin.bingfen.R.id.ftl)
        ftl.setAdapter(FlowTagAdapter(ftl.context))
        // Show at most the first three categories as tags
        for ((index, s) in item.categories.withIndex()) {
            // With five categories, indexes 0 to 2 become tags and the loop breaks at index 3.
            if (index < 3) {
                ftl.addTag(s)
            } else {
                break
            }
        }
        helper.setGone(com.pelnolin.bingfen.R.id.tv_dis,true)
        helper.setGone(R.id.tv_content,true)
        helper.setGone(com.pelnolin.bingfen.R.id.tv_distance,true)
    }
}
