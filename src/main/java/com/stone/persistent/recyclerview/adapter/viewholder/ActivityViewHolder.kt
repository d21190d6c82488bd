/*
 * Binds a home-screen row that shows up to two flash-sale products and up to two draw records in
 * two-column grids, with taps leading to login-gated screens. All setup runs once from the
 * constructor, and each section is built only when its data is non-null, so a null argument leaves
 * that section's views unbound. Both sections follow the same steps: a 2-span grid layout, a
 * truncated copy of the data, an 8dp divider and an adapter, then click handlers on the items and
 * on a header text view.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.home.adapter.HomeMsAdapter
import com.pelnolin.bingfen.home.adapter.HomeNPAdapter
import com.pelnolin.bingfen.home.bean.CardLuckDrawProductPaging
import com.pelnolin.bingfen.home.bean.FlashPromotionVO
import com.pelnolin.bingfen.home.bean.Product
import com.pelnolin.bingfen.home.bean.Record
import com.pelnolin.bingfen.home.duobao.DuobaoActivity
import com.pelnolin.bingfen.home.seckill.SeckkillActivity
import com.pelnolin.bingfen.utils.DimenUtil
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration

/**
 * The constructor arguments are not stored as fields; the click lambdas capture context and flash
 * directly, so those objects stay reachable for as long as the listeners do.
 */
class ActivityViewHolder(itemView: View, cardLuckDrawProductPaging: CardLuckDrawProductPaging?, flash: FlashPromotionVO?, context: FragmentActivity) : RecyclerView.ViewHolder(itemView) {
    init {
        if (flash != null) {
            initMiaoSha(flash, context)
        }
        if (cardLuckDrawProductPaging != null) {
            initDuobao(cardLuckDrawProductPaging, context)
        }
    }

    private fun initDuobao(cardLuckDrawProductPaging: CardLuckDrawProductPaging, context: FragmentActivity) {
        itemView.findViewById<RecyclerView>(R.id.rc_doubao).layoutManager = GridLayoutManager(context, 2)
        // A fresh list receives the shown records, so the adapter never holds the paging object's
        // own list: with 5 records, subList(0, 2) adds indices 0 and 1; with 2 or fewer, all are
        // added, and an empty list gives an empty grid.
        val list: ArrayList<Record> = ArrayList<Record>()
        // Show at most the first two records
        if (cardLuckDrawProductPaging.records.size > 2) {
            list.addAll(cardLuckDrawProductPaging.records.subList(0, 2))
        } else {
            list.addAll(cardLuckDrawProductPaging.records)
        }
        val adapter = HomeNPAdapter(R.layout.home_miaosha_item, list)
        // This method is called only from init, so each holder adds the divider once; calling it
        // again would stack another decoration.
        itemView.findViewById<RecyclerView>(R.id.rc_doubao).addItemDecoration(GridDividerItemDecoration(context, 2, DimenUtil.dp2px(context, 8f)))
        itemView.findViewById<RecyclerView>(R.id.rc_doubao).adapter = adapter
        // The clicked position is ignored, so every item opens the same screen.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ResposeUtil.isLogin()) {
                DuobaoActivity.start(context)
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }
        }
        itemView.findViewById<TextView>(R.id.tv_db).setOnClickListener {
            if (ResposeUtil.isLogin()) {
                DuobaoActivity.start(context)
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }
        }
    }

    private fun initMiaoSha(flash: FlashPromotionVO, context: FragmentActivity) {
        itemView.findViewById<RecyclerView>(R.id.rc_miaosha).layoutManager = GridLayoutManager(context, 2)
        val list: ArrayList<Product> = ArrayList<Product>()
        // Show at most the first two products
        if (flash.productList.size > 2) {
            list.addAll(flash.productList.subList(0, 2))
        } else {
            list.addAll(flash.productList)
        }
        val adapter = HomeMsAdapter(R.layout.home_miaosha_item, list)
        itemView.findViewById<RecyclerView>(R.id.rc_miaosha).addItemDecoration(GridDividerItemDecoration(context, 2, DimenUtil.dp2px(context, 8f)))
        itemView.findViewById<RecyclerView>(R.id.rc_miaosha).adapter = adapter
        // Logged-in users then pass DialogUtil.checkNumber(): true opens the seckill screen for
        // flash.promotionId, false shows the no-card dialog instead.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ResposeUtil.isLogin()) {
                if (DialogUtil.checkNumber()) {
                    SeckkillActivity.start(context, flash.promotionId)
                } else {
                    DialogUtil.showNoCardDialog(context)
                }
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }
        }
        // Repeats the item-click chain exactly, so both handlers must be changed together.
        itemView.findViewById<TextView>(R.id.tv_ms).setOnClickListener {
            if (ResposeUtil.isLogin()) {
                if (DialogUtil.checkNumber()) {
                    SeckkillActivity.start(context, flash.promotionId)
                } else {
                    DialogUtil.showNoCardDialog(context)
                }
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }
        }
    }
}
