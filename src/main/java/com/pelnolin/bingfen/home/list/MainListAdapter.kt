/*
 * Builds a fixed nine-row home list. Positions 0 to 7 each map to one promotional section built
 * from the HomeV130 result or the DiscountWeal data given to the constructor, and position 8 falls
 * through to a feeds row holding a ViewPager2 and two rows of four tabs. When the feeds row is
 * created, its tab views are stored in adapter fields and a page-change callback is registered, so
 * page swipes restyle the tabs through SwitchBottomUI and onTabChanged. Binding does no data work:
 * it only fires the loading listener or invalidates carousel holders, and onTabsLoaded refreshes
 * the feeds row by requesting position 8 again.
 */
package com.pelnolin.bingfen.home.list

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.home.bean.DiscountWeal
import com.pelnolin.bingfen.home.bean.HomeV130
import com.stone.persistent.recyclerview.adapter.viewholder.CarouselViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.DiscountWealViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.FeedsViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.LoadingViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.MenuViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.MinBanner2ViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.MinBanner3ViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.MinBannerViewHolder

class MainListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; the feeds row has no constant and arrives as
     * -1, which onCreateViewHolder handles in its else branch.
     */
    companion object {
        private const val VIEW_TYPE_TOP_BANNER = 0
        private const val VIEW_TYPE_MENU = 1
        private const val VIEW_TYPE_MIDDLEAD = 2
        private const val VIEW_TYPE_VIP_DISCOUNT = 3
        private const val VIEW_TYPE_MIDDLE2 = 4
        private const val VIEW_TYPE_FOUR_AD = 5
        private const val VIEW_TYPE_DISCOUNT_WEAL = 6
        private const val VIEW_TYPE_BOTTOM_AD = 7

        /**
         * Parsed once on first use through lazy, then shared by every adapter instance for
         * unselected top tabs.
         */
        private val COLOR_TAB_NORMAL by lazy {
            Color.parseColor("#333333")
        }

        private val COLOR_TAB_SELECTED by lazy {
            Color.parseColor("#ff0000")
        }
    }

    /**
     * Set by onTabsLoaded; nothing in this class reads it.
     */
    private var tabsLoaded: Boolean = false

    /**
     * Invoked from onBindViewHolder whenever a LoadingViewHolder is bound; stays null until
     * setLoadingTabsListener is called.
     */
    private var loadingTabsListener: (() -> Unit)? = null

    /**
     * Points to the pager of the last created feeds row; SwitchBottomUI reads its currentItem to
     * choose which vList entry to highlight.
     */
    private var feedsViewPager: ViewPager2? = null

    private var feeds_tab1: TextView? = null
    private var feeds_tab2: TextView? = null
    private var feeds_tab3: TextView? = null
    private var feeds_tab4: TextView? = null

    private var feeds_tab5: TextView? = null
    private var feeds_tab6: TextView? = null
    private var feeds_tab7: TextView? = null
    private var feeds_tab8: TextView? = null

    /**
     * Indicator views paired with the top tabs; shown only when isShowDesc is false, and collected
     * in vList in order so index i lines up with pager page i.
     */
    private var v_tab1: View? = null
    private var v_tab2: View? = null
    private var v_tab3: View? = null
    private var v_tab4: View? = null
    private var vList: ArrayList<View> = ArrayList<View>()
    /**
     * Starts true, so until SwitchBottomUI(false) is called the second tab row is visible and the
     * indicators are hidden.
     */
    private var isShowDesc = true

    /**
     * tabList holds the top tab row and tabList2 the lower one; onTabChanged walks them in
     * lockstep by index.
     */
    private var tabList = ArrayList<TextView>()
    private var tabList2 = ArrayList<TextView>()

    private lateinit var context: FragmentActivity
    private lateinit var inflater: LayoutInflater
    private var homeData: BaseResult<HomeV130>? = null
    private var mDiscountWeal: DiscountWeal? = null

    /**
     * Leaves context and inflater uninitialized, so onCreateViewHolder would throw
     * UninitializedPropertyAccessException for an adapter built this way.
     */
    constructor()

    /**
     * homeData is read at view-holder creation time, so each section sees the data as it stands
     * when its holder is first created; mDiscountWeal stays null here, so the discount row
     * receives null promotion and product lists.
     */
    constructor(context: FragmentActivity, homeData: BaseResult<HomeV130>?) {
        this.context = context
        this.homeData = homeData
        inflater = LayoutInflater.from(context)
    }

    constructor(
        context: FragmentActivity,
        homeData: BaseResult<HomeV130>?,
        discountWeal: DiscountWeal?
    ) {
        this.context = context
        this.homeData = homeData
        this.mDiscountWeal = discountWeal
        inflater = LayoutInflater.from(context)
    }

    /**
     * Each branch inflates the section layout without attaching it, passing parent only for layout
     * params, and hands the holder the slice of data it needs; every lookup is null-safe, so a
     * missing result gives the holder null instead of crashing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEW_TYPE_TOP_BANNER -> {
                val view =
                    inflater.inflate(R.layout.item_home_top_banner, parent, false)
                // Only the first top carousel entry is passed; an empty or null list gives null.
                TopBannerViewHolder(
                    view,
                    context,
                    homeData?.data?.topCarouselList?.firstOrNull()
                )
            }
            VIEW_TYPE_MENU -> {
                val view = inflater.inflate(R.layout.item_main_menu, parent, false)
                MenuViewHolder(
                    view, context, homeData?.data?.productCategoryVoPaging,
                    homeData?.data?.productCategoryVoPagingPopular
                )

            }
            VIEW_TYPE_MIDDLEAD -> {
                val view = inflater.inflate(R.layout.item_sec_kill_content, parent, false)
                MinBannerViewHolder(
                    view,
                    homeData?.data?.intermediateCarouselList,
                    context
                )
            }
            VIEW_TYPE_VIP_DISCOUNT -> {
                val view = inflater.inflate(R.layout.item_vip_shops, parent, false)
                VipShopsViewHolder(
                    view,
                    homeData?.data?.discountVirtualInfoVoPaging,
                    context
                )
            }
            VIEW_TYPE_MIDDLE2 -> {
                val view = inflater.inflate(R.layout.item_sec_kill_content2, parent, false)
                MinBanner2ViewHolder(
                    view,
                    homeData?.data?.tianMaoCarouselList,
                    context
                )
            }
            VIEW_TYPE_FOUR_AD -> {
                val view = inflater.inflate(R.layout.item_four_ad, parent, false)
                FourADViewHolder(
                    view,
                    homeData?.data?.tianMaoBottomCarouselList,
                    context
                )
            }
            VIEW_TYPE_DISCOUNT_WEAL -> {
                val view = inflater.inflate(R.layout.item_discount_weal, parent, false)
                DiscountWealViewHolder(
                    view,
                    mDiscountWeal?.flashPromotionVO,
                    mDiscountWeal?.productVoList,
                    context
                )
            }
            VIEW_TYPE_BOTTOM_AD -> {
                // Reuses the middle ad row's layout but with a different holder and the bottom
                // carousel data.
                val view = inflater.inflate(R.layout.item_sec_kill_content, parent, false)
                MinBanner3ViewHolder(
                    view,
                    homeData?.data?.bottomCarouselList,
                    context
                )
            }
            else -> {
                val view = inflater.inflate(
                    R.layout.item_main_feeds,
                    parent, false
                )
                // These views live in adapter fields, so SwitchBottomUI and onTabChanged act on
                // the most recently created feeds row. The lists below are cleared and refilled
                // with four views per creation, which keeps tabList and tabList2 the same length
                // for index pairing.
                feedsViewPager = view.findViewById(cn.quanerex.quanyika.R.id.main_feeds_view_pager)
                feeds_tab1 = view.findViewById(cn.quanerex.quanyika.R.id.feeds_tab1)
                feeds_tab2 = view.findViewById(cn.quanerex.quanyika.R.id.feeds_tab2)
                feeds_tab3 = view.findViewById(cn.quanerex.quanyika.R.id.feeds_tab3)
                feeds_tab4 = view.findViewById(cn.quanerex.quanyika.R.id.feeds_tab4)
                feeds_tab5 = view.findViewById(cn.quanerex.quanyika.R.id.feeds_tab5)
                feeds_tab6 = view.findViewById(cn.quanerex.quanyika.R.id.feeds_tab6)
                feeds_tab7 = view.findViewById(cn.quanerex.quanyika.R.id.feeds_tab7)
                feeds_tab8 = view.findViewById(cn.quanerex.quanyika.R.id.feeds_tab8)
                v_tab1 = view.findViewById(R.id.v_tab1)
                v_tab2 = view.findViewById(R.id.v_tab2)
                v_tab3 = view.findViewById(R.id.v_tab3)
                v_tab4 = view.findViewById(R.id.v_tab4)
                vList.clear()
                tabList.clear()
                tabList2.clear()
                // The !! calls throw if the feeds layout lacks any of these ids, so the layout and
                // these lookups must stay in step.
                vList.add(v_tab1!!)
                vList.add(v_tab2!!)
                vList.add(v_tab3!!)
                vList.add(v_tab4!!)
                tabList.apply {
                    add(feeds_tab1!!)
                    add(feeds_tab2!!)
                    add(feeds_tab3!!)
                    add(feeds_tab4!!)
                }

                tabList2.apply {
                    add(feeds_tab5!!)
                    add(feeds_tab6!!)
                    add(feeds_tab7!!)
                    add(feeds_tab8!!)
                }
                // Registers a new callback on this row's pager; a recreated feeds row gets its own
                // registration while earlier pagers keep theirs.
                initViewPagerListener(feedsViewPager!!)
                FeedsViewHolder(view, context)
            }
        }
    }

    /**
     * The callback runs on every page selection, including programmatic changes to currentItem.
     */
    fun initViewPagerListener(feedsViewPager: ViewPager2) {
        feedsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                // ViewPager2已切换到一个新的页面
                // position为当前选择Page位置
                //切换底部
                SwitchBottomUI(isShowDesc)
                onTabChanged(position)
            }
        })
    }

    /**
     * Must only run after the feeds row exists, since every view reference is dereferenced with
     * !!. With false and the pager on page 2, vList[2] gets the shape_main_8 background and the
     * other three get none, then all four indicators become visible while tabs 5 to 8 are hidden.
     * The flag is stored, so later page changes reapply the same mode.
     */
    fun SwitchBottomUI(isShowDesc: Boolean) {
        this.isShowDesc = isShowDesc
        if (isShowDesc) {
            feeds_tab5!!.visibility = View.VISIBLE
            feeds_tab6!!.visibility = View.VISIBLE
            feeds_tab7!!.visibility = View.VISIBLE
            feeds_tab8!!.visibility = View.VISIBLE
            v_tab1!!.visibility = View.GONE
            v_tab2!!.visibility = View.GONE
            v_tab3!!.visibility = View.GONE
            v_tab4!!.visibility = View.GONE
        } else {
            feeds_tab5!!.visibility = View.GONE
            feeds_tab6!!.visibility = View.GONE
            feeds_tab7!!.visibility = View.GONE
            feeds_tab8!!.visibility = View.GONE
            for (i in vList.indices) {
                if (feedsViewPager!!.currentItem == i) {
                    vList[i].setBackgroundResource(R.drawable.shape_main_8)
                } else {
                    vList[i].setBackgroundResource(0)
                }
            }
            v_tab1!!.visibility = View.VISIBLE
            v_tab2!!.visibility = View.VISIBLE
            v_tab3!!.visibility = View.VISIBLE
            v_tab4!!.visibility = View.VISIBLE
        }
    }

    /**
     * Indexes tabList2 with tabList's indices, relying on both lists having four entries. For
     * position 1, tab 2 turns the selected color, bold and 18sp, and its lower partner gets white
     * text on shape_main_8; the others revert to the normal color, regular weight and 15sp, with
     * gray text on shape_main_bg_8. A position outside 0 to 3 leaves every tab in the normal
     * style.
     */
    private fun onTabChanged(position: Int) {
        for (index in tabList.indices) {
            val tab = tabList[index]
            val tab2 = tabList2[index]
            if (index == position) {
                tab.setTextColor(COLOR_TAB_SELECTED)
                tab.paint.isFakeBoldText = true
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                tab2.setTextColor(Color.parseColor("#FFFFFF"))
                tab2.setBackgroundResource(R.drawable.shape_main_8)


            } else {
                tab.setTextColor(COLOR_TAB_NORMAL)
                tab.paint.isFakeBoldText = false
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tab2.setTextColor(Color.parseColor("#666666"))
                tab2.setBackgroundResource(R.drawable.shape_main_bg_8)

            }
        }
    }

    /**
     * Holders receive their data at creation, so binding only refreshes state: a loading holder
     * triggers the listener and a carousel holder is invalidated, while any other holder type is
     * left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> {
                loadingTabsListener?.invoke()
            }
            is CarouselViewHolder -> {
                holder.invalidate()
            }
        }
    }

    fun setLoadingTabsListener(listener: () -> Unit) {
        loadingTabsListener = listener
    }

    /**
     * Position 8 is the feeds row, the last of the nine items.
     */
    fun onTabsLoaded() {
        tabsLoaded = true
        notifyItemChanged(8)
    }

    /**
     * Fixed count of eight section rows plus the feeds row, regardless of how much data homeData
     * holds.
     */
    override fun getItemCount(): Int {
        return 9
    }

    /**
     * Positions 0 to 7 map one-to-one onto the constants; any other position, in practice 8,
     * returns -1 to select the feeds branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                VIEW_TYPE_TOP_BANNER
            }
            1 -> {
                VIEW_TYPE_MENU
            }
            2 -> {
                VIEW_TYPE_MIDDLEAD
            }
            3 -> {
                VIEW_TYPE_VIP_DISCOUNT
            }
            4 -> {
                VIEW_TYPE_MIDDLE2
            }
            5 -> {
                VIEW_TYPE_FOUR_AD
            }
            6 -> {
                VIEW_TYPE_DISCOUNT_WEAL
            }
            7 -> {
                VIEW_TYPE_BOTTOM_AD
            }
            else -> {
                -1
            }
        }
    }
}
