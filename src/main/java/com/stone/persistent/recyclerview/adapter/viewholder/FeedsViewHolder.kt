package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.adapter.FeedsPagerAdapter

/**
 * Last row of the home feed: a ViewPager2 with one product list per category (FeedsPagerAdapter)
 * and the tab labels above it, feeds_tab1..4 and their descriptions feeds_tab5..8, which switch
 * to their page. The row layouts that have no pager or labels are left as they are.
 */
class FeedsViewHolder(itemView: View, activity: FragmentActivity) : RecyclerView.ViewHolder(itemView) {

    init {
        val pager = itemView.findViewById<ViewPager2?>(R.id.main_feeds_view_pager)
        if (pager != null) {
            pager.adapter = FeedsPagerAdapter(activity)
            val tabs = intArrayOf(
                R.id.feeds_tab1, R.id.feeds_tab2, R.id.feeds_tab3, R.id.feeds_tab4,
                R.id.feeds_tab5, R.id.feeds_tab6, R.id.feeds_tab7, R.id.feeds_tab8
            )
            for ((index, id) in tabs.withIndex()) {
                itemView.findViewById<TextView?>(id)?.setOnClickListener {
                    pager.currentItem = index % 4
                }
            }
        }
    }
}
