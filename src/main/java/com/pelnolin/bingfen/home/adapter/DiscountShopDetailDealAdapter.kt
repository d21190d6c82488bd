/*
 * Binds each group-buy deal row of a shop-detail list: it loads the picture through GlideUtil,
 * shortens the title, shows the real price struck through beside the final price and discount
 * ratio, and hides the divider on the last row. The submit button records an analytics event. It
 * then opens click_url with an ACTION_VIEW intent if Utils.checkHasInstalledApp finds the checked
 * package, and otherwise opens coupon_click_url in JolnWebActivity.
 */
package com.pelnolin.bingfen.home.adapter

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.ShopDetailList
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import org.json.JSONObject

/**
 * 打折门店详情——团购
 */
class DiscountShopDetailDealAdapter : BaseQuickAdapter<ShopDetailList,BaseViewHolder> {

    constructor(data: List<ShopDetailList>?) : super(data)

    constructor(layout: Int) : super(layout)

    constructor(layout: Int,  data: ArrayList<ShopDetailList>) : super(layout, data)

    override fun convert(helper: BaseViewHolder, item: ShopDetailList) {
        GlideUtil.loadImage172_105(this.mContext,  helper.getView<ImageView>(R.id.iv_shop), item.defaultPic)
        // Titles of 10 or more characters are cut to their first 10 plus "...", so a 12-character
        // title shows 10 characters and an ellipsis, and one of exactly 10 also gets the ellipsis.
        if (item.dealTitle.length < 10){
            helper.getView<TextView>(R.id.tv_name).text = item.dealTitle
        }else{
            helper.getView<TextView>(R.id.tv_name).text =item.dealTitle.substring(0,10)+"..."
        }
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_meituan_price).text = "¥"+item.realPrice
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_meituan_price).paint.isAntiAlias = true //抗锯齿
        // Assigning flags replaces the whole flag set, so anti-aliasing is set again here together
        // with the strike-through.
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_meituan_price).paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG //中间线
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_bfl_price).text = item.finalPrice
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_label2).text = item.discountRatio
        // Rows are recycled, so the divider must be made visible again on every other row.
        if (helper.adapterPosition == itemCount-1){ //最后一条隐藏分割线
            helper.getView<View>(com.pelnolin.bingfen.R.id.v_line).visibility = View.GONE
        }else{
            helper.getView<View>(com.pelnolin.bingfen.R.id.v_line).visibility = View.VISIBLE
        }
        helper.getView<TextView>(R.id.tv_submit).setOnClickListener {
//            神策事件埋点  点击神策的 直达美团
            try {
                val jsonObj = JSONObject()
                jsonObj.put("click_meituandianpumingcheng_lijiqianggou_zhoubianyouhui",item.dealTitle)
                SensorsDataAPI.sharedInstance().track("zhoubianyouhui_to_lijiqianggou", jsonObj)

            }catch (e:Exception){
            }


            if (Utils.checkHasInstalledApp(mContext, "com.sankuai.meituan")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(item.click_info.click_url)
                mContext.startActivity(intent)
            }else{
                JolnWebActivity.start(mContext, item.click_info.coupon_click_url)
            }
        }
    }

}
