/*
 * Supplies a ViewPager2 with four pages, each a new FeedsListFragment whose "category" argument is
 * its page position, from 0 to 3.
 */
package com.pelnolin.bingfen.home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelnolin.bingfen.home.FeedsListFragment

class FeedsPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return 4
    }

    override fun createFragment(position: Int): Fragment {
        val args = Bundle()
        // The fragment reads this value from its arguments to tell which category it shows.
        args.putInt("category", position)

        val fragment = FeedsListFragment()
        fragment.arguments = args

        return fragment
    }

}
