/*
 * Fills each shop product row of a BaseQuickAdapter list from an ActivityProductVoX: image, name,
 * a five-star rating, platform badge, coupon, cashback, prices and sales text. BaseQuickAdapter
 * calls convert for each row it binds and reuses view holders, so the stars are reset before the
 * rating is drawn. A null holder, item or pic throws through the !! operators before anything is
 * bound.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.ActivityProductVoX
import com.pelnolin.bingfen.utils.GlideUtil

class HomeGoodShopV150Adapter : BaseQuickAdapter<ActivityProductVoX,BaseViewHolder>{
    constructor(data: MutableList<ActivityProductVoX>?) : super(data)
    constructor(layoutResId: Int, data: MutableList<ActivityProductVoX>?) : super(layoutResId, data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: ActivityProductVoX?) {
        GlideUtil.loadImage104(mContext, helper?.getView<ImageView>(R.id.iv_shop)!!, item?.pic!!)
        helper?.getView<TextView>(R.id.tv_shop_name)!!.text = item?.name
        //星星
        val ivRatings = ArrayList<ImageView?>()
        ivRatings.add(helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_rating0))
        ivRatings.add(helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_rating1))
        ivRatings.add(helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_rating2))
        ivRatings.add(helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_rating3))
        ivRatings.add(helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_rating4))
        // Holders are reused, so all five stars go back to unchecked first; otherwise a lower
        // rating would keep checked stars from a previous row.
        for (i in ivRatings.indices) {
            ivRatings[i]!!.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_rating_uncheck_v150)
        }
        val attention = item!!.attention
        // Values outside 1..5 leave every star unchecked; for attention 3 the loop runs i = 1..3
        // and checks iv_rating0 to iv_rating2.
        if (attention in 1..5) {
            for (i in 1 until attention + 1) {
                ivRatings[i - 1]!!.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_rating_check_v150)
            }
        }

//        1=淘宝 2=京东 3=拼多多 4=天猫
        when(item.platform){
            // Only platform codes 1 to 4 set the badge; any other code sets no image, so the view
            // keeps whatever it last showed.
            1->helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_shop_type)!!.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_tb_small)
            2->helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_shop_type)!!.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_jd_small)
            3->helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_shop_type)!!.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_pdd)
            4->helper?.getView<ImageView>(com.pelnolin.bingfen.R.id.iv_shop_type)!!.setImageResource(com.pelnolin.bingfen.R.mipmap.ic_tmall_small)
        }

        // Coupon and cashback are plain string templates; for example, couponAmount 5 and cashBack
        // 2 give "5元券" and "返现2元".
        helper?.getView<TextView>(com.pelnolin.bingfen.R.id.tv_shop_coupon)!!.text = item.couponAmount.toString()+"元券"
        helper?.getView<TextView>(com.pelnolin.bingfen.R.id.tv_cashback)!!.text = "返现${item.cashBack}元"
        helper?.getView<TextView>(R.id.tv_current_price)!!.text = "补贴价： ${item.currentPrice}"
        helper?.getView<TextView>(R.id.tv_origin_price)!!.text = "¥ ${item.originalPrice}"
        // Strike-through is added to the paint's existing flags.
        helper?.getView<TextView>(R.id.tv_origin_price)!!.paint.flags = helper?.getView<TextView>(R.id.tv_origin_price)!!.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper?.getView<TextView>(R.id.tv_sale_count)!!.text = "销量： ${ item.sale}"
        helper?.getView<TextView>(com.pelnolin.bingfen.R.id.tv_recent_sale_count)!!.text = item.recentSale
    }
}
