/*
 * Builds a scrollable category tab strip over a paged fragment area inside one RecyclerView item,
 * doing all the work once during construction. It puts a fixed first page ahead of one
 * HomeCategoryFragment per category record, hands the titles and fragments to a
 * FragmentStateAdapter and attaches that adapter to the pager. It then sizes the page indicator
 * and links the tab strip to the pager. Titles and fragments are appended in the same order, so
 * page n+1 always shows record n.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.home.HomeCategoryFragment
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPaging
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPagingPopular
import com.pelnolin.bingfen.home.widget.MenuViewPager
import com.pelnolin.bingfen.home.widget.ViewPagerIndicator3
import com.pelnolin.bingfen.utils.DimenUtil
import com.google.android.material.tabs.TabLayout
import com.xuexiang.xui.adapter.FragmentStateAdapter

class MenuViewV150Holder(
    itemView: View, fragmentManager: FragmentManager,
    activity: FragmentActivity,
    productCategoryVoPaging: ProductCategoryVoPaging?,
    productCategoryVoPagingPopular: ProductCategoryVoPagingPopular?

) : RecyclerView.ViewHolder(itemView) {


    init {

        // Holds the pages in adapter order, with the fixed page at index 0, so 3 records give 4
        // pages.
        val mList: ArrayList<HomeCategoryFragment> = ArrayList()

        val fragmentAdapter = FragmentStateAdapter<HomeCategoryFragment>(fragmentManager)

        // Goes on the application-wide MyApplication field rather than on this holder, so every
        // new holder overwrites it.
        MyApplication.productCategoryVoPagingPopular = productCategoryVoPagingPopular

        val tabTitles: ArrayList<String> = ArrayList()

        itemView.findViewById<TabLayout>(R.id.tab_layout).addTab(itemView.findViewById<TabLayout>(R.id.tab_layout).newTab().setText("热门"))
        tabTitles.add( "热门")

        // Needs productCategoryVoPaging and its records to be non-null, because the !! throws a
        // NullPointerException otherwise.
        val size = productCategoryVoPaging?.records?.size!!
        // With no records only the fixed page exists, so the strip is hidden rather than showing a
        // single tab.
        if(size==0){
            itemView.findViewById<TabLayout>(R.id.tab_layout).visibility=View.GONE
        }else{
            itemView.findViewById<TabLayout>(R.id.tab_layout).visibility=View.VISIBLE
        }

        mList.add(
            HomeCategoryFragment("-1", "热门")
        )
        productCategoryVoPaging?.records?.forEach {
            itemView.findViewById<TabLayout>(R.id.tab_layout)
                .addTab(itemView.findViewById<TabLayout>(R.id.tab_layout).newTab().setText(it.name))
            tabTitles.add(it.name)

            mList.add(HomeCategoryFragment(it.id.toString(), it.name))

        }

        itemView.findViewById<TabLayout>(R.id.tab_layout).tabMode=TabLayout.MODE_SCROLLABLE

        fragmentAdapter.addTitles(tabTitles)
        fragmentAdapter.addFragments(mList)

        //设置ViewPager适配器
        itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2).adapter = null
        itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2).adapter = fragmentAdapter

        // The indicator gets one dot per page, counting the fixed page: 4 records give 5 dots, and
        // none gives 1.
        if (productCategoryVoPaging?.records?.size!! > 0) {
            itemView.findViewById<ViewPagerIndicator3>(R.id.main_menu_indicator).setViewPager(itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2), productCategoryVoPaging?.records?.size!! + 1)
        } else {
            itemView.findViewById<ViewPagerIndicator3>(R.id.main_menu_indicator).setViewPager(itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2), 1)

        }
        // After 500 ms the indicator is re-anchored bottom-centre with a 10 dp margin; these
        // RelativeLayout rules only apply if its parent is a RelativeLayout.
        Handler().postDelayed({

            val layoutParams = RelativeLayout.LayoutParams(
                ViewPager.LayoutParams.WRAP_CONTENT,
                ViewPager.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.bottomMargin= DimenUtil.dp2px(activity, 10f)
            itemView.findViewById<ViewPagerIndicator3>(R.id.main_menu_indicator).layoutParams=layoutParams
            itemView.findViewById<ViewPagerIndicator3>(R.id.main_menu_indicator).invalidate()
        },500)

        // Keeps up to 30 pages on each side alive, so with at most 31 pages no fragment is
        // recreated while swiping.
        itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2).offscreenPageLimit = 30
        // Comes after the adapter is attached because TabLayout rebuilds its tabs from the pager's
        // adapter, then keeps tab taps and swipes in sync.
        itemView.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2))

        itemView.findViewById<MenuViewPager>(R.id.home_menu_viewpager2).setCurrentItem(0, false)



    }

}
