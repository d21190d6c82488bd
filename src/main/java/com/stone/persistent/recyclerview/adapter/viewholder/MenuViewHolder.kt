/*
 * Builds the category menu row, made of a tab strip over a pager with one HomeCategoryFragment per
 * tab. A fixed "热门" entry with id "-1" always comes first, followed by one entry per category
 * record. Titles and fragments are collected in two parallel lists, passed to a
 * FragmentStateAdapter, and then the TabLayout is bound to the pager.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.home.HomeCategoryFragment
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPaging
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPagingPopular
import com.pelnolin.bingfen.home.widget.MenuViewPager
import com.pelnolin.bingfen.home.widget.ViewPagerIndicator2
import com.google.android.material.tabs.TabLayout
import com.xuexiang.xui.adapter.FragmentStateAdapter

/*--------------------------------------------------------------------
*   ViewHolder | 菜单
*--------------------------------------------------------------------*/
class MenuViewHolder(itemView: View, activity: FragmentActivity, productCategoryVoPaging: ProductCategoryVoPaging?,productCategoryVoPagingPopular: ProductCategoryVoPagingPopular?) :
RecyclerView.ViewHolder(itemView){

    init {
        val list = ArrayList<HomeCategoryFragment>()
        val fragmentStateAdapter = FragmentStateAdapter<HomeCategoryFragment>(activity.supportFragmentManager)
        // Overwrites an app-wide static field, so each new holder replaces the value every other
        // reader sees.
        MyApplication.productCategoryVoPagingPopular = productCategoryVoPagingPopular
        /*标签名称集合*/
        val list1 = ArrayList<String>()

        itemView.findViewById<TabLayout>(R.id.tab_layout).setSelectedTabIndicatorHeight(0)
        itemView.findViewById<TabLayout>(R.id.tab_layout).addTab(itemView.findViewById<TabLayout>(R.id.tab_layout).newTab().setText("热门"))
        list1.add("热门")
        // Both productCategoryVoPaging and its records must be non-null, or the !! throws. With
        // zero records only the hot tab exists, so the strip is hidden.
        if (productCategoryVoPaging?.records?.size!! == 0) {
            itemView.findViewById<TabLayout>(R.id.tab_layout).visibility = View.GONE
        } else {
            itemView.findViewById<TabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        }
//        第一个设置为热门
        list.add(HomeCategoryFragment("-1","热门"))

        productCategoryVoPaging?.apply {
            records?.forEachIndexed{_,x->
                //遍历记录
                itemView.findViewById<TabLayout>(R.id.tab_layout).addTab(
                    itemView.findViewById<TabLayout>(R.id.tab_layout).newTab().setText(x.name))
                // Titles and fragments are appended in the same order, so index i matches in both
                // lists. For records A and B, the pages are 热门, A, B.
                list1.add(x.name)
                HomeCategoryFragment(x.id.toString(), x.name).run {
                    list.add(this)
                }
            }
        }
        if (productCategoryVoPaging?.records!!.size > 0){
            // The page count includes the hot page, so 2 records give 3. With no records, the
            // indicator stays unbound.
            itemView.findViewById<ViewPagerIndicator2>(R.id.main_menu_indicator).setViewPager(itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2),productCategoryVoPaging?.records!!.size + 1)
        }

        itemView.findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_SCROLLABLE
        fragmentStateAdapter.addTitles(list1)
        fragmentStateAdapter.addFragments(list)
        itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2).adapter = fragmentStateAdapter
        // Keeps up to 30 pages on each side alive, so switching tabs does not recreate their
        // fragments.
        itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2).offscreenPageLimit = 30
        // setupWithViewPager rebuilds the tabs from the pager adapter's titles.
        itemView.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2))
        itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2).setCurrentItem(0, false)
    }

}
