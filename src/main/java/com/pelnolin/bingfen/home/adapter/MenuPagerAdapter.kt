/*
 * Feeds a ViewPager2 with two menu pages, each a new MenuGridFragment given its page index.
 */
package com.pelnolin.bingfen.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelnolin.bingfen.home.MenuGridFragment

/**
 * viewpager适配器-菜单项
 */
class MenuPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        val f = MenuGridFragment()
        // The pager position, 0 or 1, is stored on the fragment before the fragment is returned to
        // the pager.
        f.page = position
        return f
    }
}
