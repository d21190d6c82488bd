/*
 * Shows the detail screen for one discounted shop: the shop header, a star rating, and two deal
 * lists. initView reads the city, cid0 and shop ids from the launching intent, creates both list
 * adapters and then calls getData. getData sends a DiscountShopDetailPost through the view model
 * and watches the LiveData it returns. When a result passes ResposeUtil.checkResult, initShopData
 * fills the header views and initDealList splits the deals into coupon and group-buy sections.
 * Both adapters must exist before the observer fires, because initDealList dereferences them with
 * !!.
 */
package com.pelnolin.bingfen.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.DiscountShopDetailDealAdapter
import com.pelnolin.bingfen.home.bean.DiscountShopDetailBean
import com.pelnolin.bingfen.home.bean.DiscountShopDetailPost
import com.pelnolin.bingfen.home.bean.ShopDetailList
import com.pelnolin.bingfen.home.bean.ShopInfo
import com.pelnolin.bingfen.utils.GlideUtil
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class DiscountShopDetailActivity : BaseActivity() {
    /**
     * Both adapters are null until initView runs and use the same item layout; only the
     * RecyclerView each one is attached to tells them apart.
     */
    private var mGroupBuyAdapter: DiscountShopDetailDealAdapter? = null
    private var mCouponAdapter: DiscountShopDetailDealAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_discount_shop_detail
    }

    /**
     * Observing with the activity as lifecycle owner means results reach the observer only while
     * the screen is started, and the observer is dropped when it is destroyed. A null result or
     * null data throws through the !! operators instead of being skipped. A result that fails
     * checkResult leaves every view as the layout draws it.
     */
    private fun getData(city_id: Int, cid0: Int, shop_id: Long) {
        getBinfenViewModel()!!
            .getDiscountShopDetail(DiscountShopDetailPost(2, city_id, cid0, shop_id))
            .observe(this, object : Observer<BaseResult<DiscountShopDetailBean>?> {
                override fun onChanged(result: BaseResult<DiscountShopDetailBean>?) {
                    if (ResposeUtil.checkResult(this@DiscountShopDetailActivity, result!!)) {
                        // The header is filled before the deal lists, and both come from the same
                        // response object.
                        initShopData(result.data!!.shopInfo)
                        initDealList(result.data!!.list)
                    }
                }
            })
    }

    /**
     * A null bean throws at the first !! before any view is touched. The Glide helper loads the
     * logo URL into iv_shop, and the remaining text views take the name, address, maximum saving
     * and discount text straight from the bean.
     */
    private fun initShopData(bean: ShopInfo?) {
        GlideUtil.loadImage172_105(
            this@DiscountShopDetailActivity,
            findViewById<View>(R.id.iv_shop) as ImageView, bean!!.shopLogo
        )
        (findViewById<View>(R.id.tv_name) as TextView).text = bean.shopName
        // shopPower is read as tenths of a point, so 45 becomes 4.5, shown as "4.5分", and that
        // same float drives the star ladder below.
        val power = bean.shopPower.toFloat() / 10f
        (findViewById<View>(R.id.tv_power) as TextView).text = "${power}分"
        (findViewById<View>(R.id.tv_address) as TextView).text = bean.address
        (findViewById<View>(R.id.tv_save_money) as TextView).text =
            "最高省" + bean.discountPrice + "元"
        (findViewById<View>(R.id.tv_discount_content) as TextView).text =
            "买单" + bean.discountRatio
        // The ladder fills whole stars up to the score and a half star for any fraction. An exact
        // value n lights n stars. A value strictly between n and n+1 lights n stars and a half
        // star at position n+1. For example, 3.5 fails "== 3f", passes "< 4", and gives three
        // selected stars, a half fourth star and an empty fifth. A value above 5 matches no
        // branch, so the star images keep whatever they already show.
        if (power == 0f) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power < 1) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_half_star)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power == 1f) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power < 2) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_half_star)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power == 2f) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power < 3) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_half_star)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power == 3f) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power < 4) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_half_star)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power == 4f) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_unselect)
        } else if (power < 5) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_half_star)
        } else if (power == 5f) {
            (findViewById<View>(R.id.iv_star1) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star2) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star3) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star4) as ImageView).setImageResource(R.mipmap.ic_star_select)
            (findViewById<View>(R.id.iv_star5) as ImageView).setImageResource(R.mipmap.ic_star_select)
        }
    }

    /**
     * Each deal goes into exactly one of two lists, and input order is kept within each list.
     */
    private fun initDealList(list: List<ShopDetailList>) {
        val couponList = ArrayList<ShopDetailList>()
        val groupBuyList = ArrayList<ShopDetailList>()
        // dealType 1 is a group-buy deal, any other type is a coupon
        for (i in list.indices) {
            if (list[i].dealType == 1) groupBuyList.add(list[i]) else couponList.add(
                list[i]
            )
        }
        // Sections are only ever switched to visible here. An empty list neither calls replaceData
        // nor changes visibility, so that section stays as the layout declares it.
        if (!couponList.isEmpty()) {
            mCouponAdapter!!.replaceData(couponList)
            (findViewById<View>(R.id.ll_coupon) as LinearLayout).visibility = View.VISIBLE
        }
        if (!groupBuyList.isEmpty()) {
            // replaceData is given a fresh list built by this call, so the group-buy adapter holds
            // no reference to the response's own list.
            mGroupBuyAdapter!!.replaceData(groupBuyList)
            (findViewById<View>(R.id.ll_group_buy) as LinearLayout).visibility =
                View.VISIBLE
        }
    }

    /**
     * This sets the order the rest of the class depends on: adapters are created and attached
     * first, then data is requested, then the back button is wired.
     */
    override fun initView() {
        // A missing extra falls back to 0, and the request is still sent with that 0, so callers
        // must supply city_id, cid0 and shop_id under these exact keys.
        val city_id = intent.getIntExtra("city_id", 0);
        val cid0 = intent.getIntExtra("cid0", 0);
        val shop_id = intent.getLongExtra("shop_id", 0);

        // The coupon list is attached to rv_coupon with a vertical LinearLayoutManager before any
        // data arrives, so replaceData can show items as soon as initDealList runs.
        mCouponAdapter = DiscountShopDetailDealAdapter(R.layout.adapter_discount_shop_detail_dealitem);
        (findViewById<View>(R.id.rv_coupon) as RecyclerView).layoutManager =
            LinearLayoutManager(this@DiscountShopDetailActivity)
        (findViewById<View>(R.id.rv_coupon) as RecyclerView).adapter = mCouponAdapter

        mGroupBuyAdapter = DiscountShopDetailDealAdapter(R.layout.adapter_discount_shop_detail_dealitem);
        (findViewById<View>(R.id.rv_groupbuy) as RecyclerView).layoutManager =
            LinearLayoutManager(this@DiscountShopDetailActivity)
        (findViewById<View>(R.id.rv_groupbuy) as RecyclerView).adapter = mGroupBuyAdapter

        // getData runs only after both adapters are assigned, which keeps the !! in initDealList
        // from throwing when a response is delivered.
        getData(city_id, cid0, shop_id)
        initListener()
    }

    /**
     * Only the left icon of the title bar gets a listener, and tapping it closes this screen.
     */
    private fun initListener() {
        (findViewById<View>(R.id.stv_title) as SuperTextView).setLeftImageViewClickListener(
            object : SuperTextView.OnLeftImageViewClickListener {
                override fun onClick(v: ImageView) {
                    // finish() ends the activity, which also ends the LiveData observation
                    // registered in getData.
                    finish()
                }
            })
    }
}
