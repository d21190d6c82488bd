/*
 * Binds each discount-shop item into a list row: logo, name, category, region, distance, top
 * saving, description and discount text, plus a five-star rating built from shopPower. convert
 * divides shopPower by 10 to get a score, which feeds both the "分" label and the star images. A
 * whole score from 0 to 5 selects that many stars and leaves the rest unselected. Any other score
 * below 5 selects the stars under it and shows a half star in the next place. The three
 * constructors only pass their arguments on to BaseQuickAdapter.
 */
package com.pelnolin.bingfen.home.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.quanerex.quanyika.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.DiscountShopsItem
import com.pelnolin.bingfen.utils.GlideUtil

import java.util.ArrayList

class DiscountShopsListV170Adapter : BaseQuickAdapter<DiscountShopsItem,BaseViewHolder> {

    constructor(data: List<DiscountShopsItem>?) : super(data)

    constructor(layout: Int) : super(layout)

    constructor(layout: Int, data: ArrayList<DiscountShopsItem>) : super(layout, data)

    /**
     * BaseQuickAdapter calls this for each row it binds; recycled rows reach it again, so each
     * text view is reassigned on every call.
     */
    override fun convert(helper: BaseViewHolder, item: DiscountShopsItem) {
        GlideUtil.loadImage172_105(mContext, helper.getView<ImageView>(R.id.iv_shop), item.shopLogo)
        helper.getView<TextView>(R.id.tv_name).text = item.shopName
        // Dividing by 10f yields a Float, so a shopPower of 45 becomes 4.5 and 40 becomes 4.0;
        // this one value is used for both the label and the stars.
        val power = item.shopPower / 10f
        // A Float's string form keeps a trailing ".0" for whole values, so a score of 4.0 is shown
        // as "4.0分", not "4分".
        helper.getView<TextView>(R.id.tv_power).text = "${power}分"
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_catename).text = item.cateName
        helper.getView<TextView>(R.id.tv_address).text = item.regionName
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_distance).text = item.distanceToShow
        // discountPrice and discountRatio are inserted as they are, with no formatting, so the
        // text depends on how those values print.
        helper.getView<TextView>(R.id.tv_save_money).text = "最高省${item.discountPrice}元"
        helper.getView<TextView>(com.pelnolin.bingfen.R.id.tv_tuan).text = item.description
        helper.getView<TextView>(R.id.tv_discount_content).text = "买单${item.discountRatio}"

        // Whole scores are matched first by Float equality; a whole shopPower such as 30 divides
        // exactly to 3.0f, so it lands in its own branch and not in the half-star code.
        when (power) {
            // A score of exactly zero shows five unselected stars.
            0.0f -> {
                helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //1颗星
                helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //2颗星
                helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //3颗星
                helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //4颗星
                helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星

            }
            1.0f ->{
                helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //2颗星
                helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //3颗星
                helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //4颗星
                helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星

            }
            2.0f ->{
                helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //2颗星
                helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //3颗星
                helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //4颗星
                helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星

            }
            3.0f ->{
                helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //2颗星
                helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //3颗星
                helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //4颗星
                helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星

            }
            4.0f ->{
                helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //2颗星
                helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //3颗星
                helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //4颗星
                helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星

            }
            // Only an exact 5.0 fills all five stars; 4.9 goes to the half-star code below.
            5.0f ->{
                helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //2颗星
                helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //3颗星
                helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //4颗星
                helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //5颗星

            }
            else -> {
                // Reached for every score that is not a whole number from 0 to 5. The bounds are
                // tested in ascending order, so the first one the score is under decides which
                // star is half. No rounding is done, so 3.1 and 3.9 both show three selected stars
                // and a half fourth.
                when {   //半颗星
                    // Any score under 1 other than 0, including a negative one, shows a half first
                    // star and four unselected stars.
                    power < 1f -> {
                        helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_half_star)      //1颗星
                        helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //2颗星
                        helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //3颗星
                        helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //4颗星
                        helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星
                    }
                    // Example: shopPower 15 gives 1.5, which is not under 1 but is under 2, so one
                    // star is selected, the second is half and three are unselected.
                    power < 2f -> {
                        helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                        helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_half_star)      //2颗星
                        helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //3颗星
                        helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //4颗星
                        helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星
                    }
                    // Example: shopPower 25 gives 2.5, which fails the two earlier bounds and
                    // stops here, so two stars are selected, the third is half and two are
                    // unselected.
                    power < 3f -> {
                        helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                        helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //2颗星
                        helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_half_star)      //3颗星
                        helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //4颗星
                        helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星
                    }
                    // Example: shopPower 35 gives 3.5, so three stars are selected, the fourth is
                    // half and the fifth is unselected.
                    power < 4f -> {
                        helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                        helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //2颗星
                        helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //3颗星
                        helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_half_star)      //4颗星
                        helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_unselect)      //5颗星
                    }
                    // Scores strictly between 4 and 5 select four stars and put the half star in
                    // the fifth place, so 4.5 and 4.9 look the same.
                    power < 5f -> {
                        helper.getView<ImageView>(R.id.iv_star1).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //1颗星
                        helper.getView<ImageView>(R.id.iv_star2).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //2颗星
                        helper.getView<ImageView>(R.id.iv_star3).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //3颗星
                        helper.getView<ImageView>(R.id.iv_star4).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_star_select)      //4颗星
                        helper.getView<ImageView>(R.id.iv_star5).setImageResource(com.pelnolin.bingfen.R.mipmap.ic_half_star)      //5颗星
                    }
                }

            }
        }
    }
}
