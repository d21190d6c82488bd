/*
 * Binds a home-feed row holding two small product grids, one for a flash-sale promotion and one
 * for a product list. Each grid is wired once, in the constructor, and shows at most two items in
 * two columns with 8dp gaps. Tapping a grid item or the section's header text is gated by
 * ResposeUtil.isLogin(): a logged-in user is sent to the section's screen, and anyone else goes to
 * ResposeUtil.goOnkeyLogin.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.PinkageActivity
import com.pelnolin.bingfen.home.adapter.HomeDiscountWealAdapter
import com.pelnolin.bingfen.home.adapter.HomeMsAdapter
import com.pelnolin.bingfen.home.bean.FlashPromotionVO
import com.pelnolin.bingfen.home.bean.Product
import com.pelnolin.bingfen.home.bean.ProductVo
import com.pelnolin.bingfen.home.seckill.SeckkillActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration

class DiscountWealViewHolder(itemView: View, flashPromotionVO: FlashPromotionVO?, productVoList: List<ProductVo>?, context: FragmentActivity) :
    RecyclerView.ViewHolder(itemView) {
    private var mActivity: FragmentActivity = context
    /**
     * Resolved on first access and scoped to mActivity, so it returns the same BinfenViewModel
     * instance that other code using that activity gets.
     */
    protected val binfenViewModel: BinfenViewModel by lazy {
        ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)

    }

    init {

        // Each section is set up only when its argument is non-null; a null argument leaves that
        // grid with no layout manager or adapter.
        flashPromotionVO?.let { initMiaoSha(it, context) }
        productVoList?.let { initDuobao(it, context) }


    }




    private fun initDuobao(productVoList: List<ProductVo>, context: FragmentActivity) {
        val rc = itemView.findViewById<RecyclerView>(R.id.rc_doubao)
        rc.layoutManager = GridLayoutManager(context, 2)
        // Only the first two items are shown
        val list = ArrayList<ProductVo>()
        // Example: five items make subList(0, 2) copy indices 0 and 1; one item is copied as is;
        // an empty list gives an empty grid.
        if (productVoList.size > 2) {
            list.addAll(productVoList.subList(0, 2))
        } else {
            list.addAll(productVoList)
        }
        val adapter = HomeDiscountWealAdapter(R.layout.home_miaosha_item, list)
        // Adding the decoration here is safe from stacking only because this method runs once per
        // holder, from init.
        itemView.findViewById<RecyclerView>(R.id.rc_doubao).addItemDecoration(
                GridDividerItemDecoration(context, 2, DimenUtil.dp2px(context, 8.0f)))
        itemView.findViewById<RecyclerView>(R.id.rc_doubao).adapter = adapter
        // Position is ignored, so every item leads to PinkageActivity, the same as the tv_db
        // header.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ResposeUtil.isLogin()) {
                context.startActivity(Intent(context, PinkageActivity::class.java))
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }

        }
        itemView.findViewById<TextView>(R.id.tv_db).setOnClickListener { view ->
            if (ResposeUtil.isLogin()) {
                context.startActivity(Intent(context, PinkageActivity::class.java))
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }
        }
    }

    private fun initMiaoSha(flash: FlashPromotionVO, context: FragmentActivity) {
        // A null productList returns before any view setup, so the tv_ms header gets no click
        // listener either.
        val productList = flash.productList ?: return
        val rc = itemView.findViewById<RecyclerView>(R.id.rc_miaosha)
        rc.layoutManager = GridLayoutManager(context, 2)
        // Only the first two items are shown
        val list = mutableListOf<Product>()
        if (productList.size > 2) {
            list.addAll(productList.subList(0, 2))
        } else {
            list.addAll(productList)
        }
        val adapter = HomeMsAdapter(R.layout.home_miaosha_item, list)
        itemView.findViewById<RecyclerView>(R.id.rc_miaosha).addItemDecoration(
                GridDividerItemDecoration(context, 2, DimenUtil.dp2px(context, 8.0f)))
        itemView.findViewById<RecyclerView>(R.id.rc_miaosha).adapter = adapter
        // Every item opens the same promotion, since flash.promotionId is read from the captured
        // flash object and position is unused.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ResposeUtil.isLogin()) {
                SeckkillActivity.start(context, flash.promotionId)
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }
        }
        // This mirrors the item click, so the header and the items lead to the same place.
        itemView.findViewById<TextView>(R.id.tv_ms).setOnClickListener { view ->
            if (ResposeUtil.isLogin()) {
                SeckkillActivity.start(context, flash.promotionId)
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }
        }
    }
}
