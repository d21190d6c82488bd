/*
 * Pages through a fixed list of prebuilt views, where each page's key object is the View itself:
 * added to the container when instantiated and removed when destroyed.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class SplPagerAdapter(list: List<View>) : PagerAdapter() {
    lateinit var list: List<View>

    init {
        this.list = list
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This matches because instantiateItem returns the same view it added.
        return view == `object`
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(list[position])
        return list[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(list[position])
    }


}
