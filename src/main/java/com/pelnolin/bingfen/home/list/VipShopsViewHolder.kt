/*
 * Shows a paging bean's records in a nested grid that gives each record its own column, so all
 * records share one row. The grid, its layout manager and its VipShopsAdapter are all set up once
 * in the constructor, and a null bean leaves the nested RecyclerView untouched.
 */
package com.pelnolin.bingfen.home.list

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.adapter.VipShopsAdapter
import com.pelnolin.bingfen.home.bean.DiscountVirtualInfoVoPaging
import com.pelnolin.bingfen.home.bean.Record

class VipShopsViewHolder(itemView: View,discountVirtualInfoVoPaging: DiscountVirtualInfoVoPaging?,context: FragmentActivity) : RecyclerView.ViewHolder(itemView) {
    init {
        if (discountVirtualInfoVoPaging!=null){

            // one column per record, at least one
            val spanCount = if (discountVirtualInfoVoPaging.records.size == 0) {
                1
            }else{
                discountVirtualInfoVoPaging.records.size
            }
            val rvVipShops: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_vip_shops)
            // The count follows the records, so three records give three spans in a single row. An
            // empty list falls back to 1, because GridLayoutManager rejects span counts below 1.
            rvVipShops.layoutManager = GridLayoutManager(context, spanCount)
            // The adapter receives its own ArrayList holding the record references, so later
            // changes to the bean's list do not alter the adapter's list.
            val datas: ArrayList<Record> = ArrayList()
            datas.addAll(discountVirtualInfoVoPaging.records)
            rvVipShops.adapter = VipShopsAdapter(R.layout.item_vip_shops_items, datas)
        }

    }
}
