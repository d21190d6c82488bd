package com.pelnolin.bingfen.home

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.home.product.bean.OneCategorys
import com.pelnolin.bingfen.home.widget.SyncScrollHelper
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.stone.persistent.library.PersistentCoordinatorLayout

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_home2.*

class HomeFragment2 : BaseFragment() {
    private lateinit var holder: ViewHolder
    var homeFragment4: HomeFragment4? = null
    var isTop = false
    private var pullRefreshHandler: Handler? = null
    var productList: ArrayList<ProductsFragment> = arrayListOf()

    // Driven by the endless animation loop: message 1 puts an 8dp icon on the left turned 180
    // degrees, message 2 puts a 16dp icon on the right at 360, which looks the same as 0.
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_ICON_LEFT -> {
                    val layoutParams = RelativeLayout.LayoutParams(DimenUtil.dp2px(context, 8F), DimenUtil.dp2px(context, 8F))
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    iv_category.rotation = 180F
                    iv_category.layoutParams = layoutParams

                }
                2 -> {
                    val layoutParams = RelativeLayout.LayoutParams(DimenUtil.dp2px(context, 16F), DimenUtil.dp2px(context, 16F))
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    iv_category.rotation = 360F

                    iv_category.layoutParams = layoutParams
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home2
    }

    override fun onRequestData() {
        getProductCategory()
    }

    override fun onResume() {
        super.onResume()
        // The unread count is fetched again on every resume, and only for a logged-in user.
        if (ResposeUtil.isLogin()) {
            getMessage()
        }
    }

    override fun initView() {
        val helper = SyncScrollHelper(requireActivity())
        helper.initLayout()
        helper.syncListScroll(main_appbar_layout as AppBarLayout)
        helper.syncRefreshPullDown(main_refresh_layout as SmartRefreshLayout)
        processPullRefresh()
        rl_category.setOnClickListener {
            HomeCategoryActivity.start(requireActivity())
        }
        tv_look.setOnClickListener {
            if (ResposeUtil.isLogin()) {
                JolnWebActivity.start(requireActivity(),"https://h5.app.example/strategy")
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }
        Glide.with(requireActivity()).asGif().load(R.drawable.home_topp).into(main_top_logo)
        main_message.setOnClickListener {
            if (ResposeUtil.isLogin()) {
                if (DialogUtil.checkNumber()) {
                    setMessageReaded()
                    MyMessageActivity.start(requireActivity())
                } else {
                    DialogUtil.showNoCardDialog(requireActivity())
                }
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }
        main_search_layout.setOnClickListener {
            if (ResposeUtil.isLogin()) {
               showSearch()
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }

        }
        main_coordinator_layout.setOnInterceptTouchListener(object : PersistentCoordinatorLayout.OnInterceptTouchListener {
            override fun onIntercept() {
                // Stops an ongoing AppBarLayout fling as soon as the coordinator intercepts a new
                // touch.
                FligingUtil().stopAppbarLayoutFling(main_appbar_layout)
            }
        })
        iv_return_top.setOnClickListener {
            // On page 0 the app bar is also expanded, because that page is the only one whose top
            // bar scrolls away.
            if (main_feeds_viewpager.currentItem == 0) {
                homeFragment4!!.moveToTop()
                main_appbar_layout.setExpanded(true)
            } else {
                // Page 0 is homeFragment4 and productList holds only the ProductsFragment pages,
                // so page n maps to productList[n - 1].
                productList[main_feeds_viewpager.currentItem - 1].moveToTop()
            }
        }
        tv_message_count.setOnClickListener {
            if (ResposeUtil.isLogin()) {
                if (DialogUtil.checkNumber()) {
                    setMessageReaded()
                    MyMessageActivity.start(requireActivity())
                } else {
                    DialogUtil.showNoCardDialog(requireActivity())
                }
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }
        startAnimClassifyLeft()

        LiveEventBus.get<Any>("homeToTop").observe(this, Observer {
            if (main_feeds_viewpager.currentItem == 0) {
                homeFragment4!!.moveToTop()
                main_appbar_layout.setExpanded(true)
            } else {
                productList[main_feeds_viewpager.currentItem - 1].moveToTop()
            }
        })
        LiveEventBus.get<Any>("HomeFragment2").observe(this, Observer {
            if (it is ColorEvent) {
                val c=it.color
                // Only values starting with "#" reach Color.parseColor. A null color throws at the
                // !! call. The event color applies only on page 0; other pages keep the fixed red.
                if (c!!.startsWith("#")) {
                    if (main_feeds_viewpager.currentItem == 0) {
                        main_back_img1.setBackgroundColor(Color.parseColor(it.color))
                    } else {
                        main_back_img1.setBackgroundColor(Color.parseColor("#ed1111"))
                    }
                }

            } else if (it is TopEvent) {
                if (it.isTop) {
                    // Repeated TopEvents with the same state are ignored, so the layout only
                    // changes when isTop flips.
                    if (isTop) {
                        return@Observer
                    }
                    val layoutParams = cl_top.layoutParams
                    // A height of 0 collapses the top bar. The else branch puts back the 50dp
                    // height.
                    layoutParams.height = DimenUtil.dp2px(requireActivity(), 0F)
                    cl_top.layoutParams = layoutParams
                    isTop = true
                    // 停留顶部
                    main_coordinator_layout.stopNestedScroll()
                } else {
                    if (!isTop) {
                        return@Observer
                    }
                    val layoutParams = cl_top.layoutParams
                    layoutParams.height = DimenUtil.dp2px(requireActivity(), 50F)
                    cl_top.layoutParams = layoutParams
                    isTop = false
                }
            }
        })
    }

    private fun startAnimClassifyLeft() {
        val anim = (AnimationUtils.loadAnimation(
            context,
            R.anim.anim_classify_toleft
        )) as AnimationSet
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Each animation end starts the opposite one, so the left and right animations
                // alternate for as long as the views exist.
                mHandler.sendEmptyMessage(MSG_ICON_LEFT)
                startAnimClassifyRight()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        val objectAnimator =
            ObjectAnimator.ofFloat(tv_classify, "alpha", 0f, 1f)
        objectAnimator.duration = 1000L
        // The fade waits 2000ms and then runs for 1000ms, so tv_classify is fully shown or hidden
        // 3 seconds after each start.
        objectAnimator.startDelay = 2000L
        objectAnimator.start()
        iv_category.startAnimation(anim)
    }

    private fun startAnimClassifyRight() {
        val anim = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_classify_toright
        ) as AnimationSet
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                mHandler.sendEmptyMessage(2)
                startAnimClassifyLeft()
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        val objectAnimator =
            ObjectAnimator.ofFloat(tv_classify, "alpha", 1f, 0f)
        objectAnimator.duration = 1000L
        objectAnimator.startDelay = 2000L
        objectAnimator.start()
        iv_category.startAnimation(anim)

    }

    private fun showSearch() {
        val newInstance = SearchFragment.newInstance()
        newInstance.setOnSearchClickListener(object : IOnSearchClickListener {
            override fun OnSearchClick(keyword: String) {
                SearchActivity.start(requireActivity(), keyword)
            }
        })
        newInstance.showFragment(requireActivity().supportFragmentManager, "SearchFragment")
    }

    private fun getProductCategory() {
        getBinfenViewModel().oneCategory()
            .observe(this, Observer<BaseResult<OneCategorys>> {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    // An empty category list leaves the existing tabs and pages untouched.
                    if (it.data.isEmpty()) {
                        return@Observer
                    }
                    initTabsegment(
                        it.data
                    )
                    LayoutListener()
                }
            })

    }

    private fun getMessage() {
        getBinfenViewModel().getNoReadCount().observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                // The unread count arrives as a string; "0" hides the badge and any other value is
                // shown as is.
                if (it.code == "200") {
                    if (it.data != "0") {
                        tv_message_count.text = it.data
                        tv_message_count.visibility = View.VISIBLE
                    } else {
                        tv_message_count.visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun setMessageReaded() {
        getBinfenViewModel().setMessageDoneRead().observe(this, Observer {
            if (it.code == "200") {
                tv_message_count.visibility = View.GONE
            }
        })
    }

    companion object {
        /**
         * Used only as the message id for the delayed pull-refresh message.
         */
        private const val MSG_TYPE_REFRESH_FINISHED = 0
        private const val MSG_ICON_LEFT = 1
    }

    class ViewHolder constructor(tabView: View?) {
        var tv_hometab_title: TextView
        var v_hometab: View

        init {
            tv_hometab_title = tabView!!.findViewById(R.id.tv_hometab_title)
            v_hometab = tabView.findViewById(R.id.v_hometab)
        }
    }

    private fun LayoutListener() {

        tabSegment.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // holder is reused as a scratch reference and only points at the tab being
                // handled.
                holder = ViewHolder(tab?.customView) // 记录被选择的项
                holder.tv_hometab_title.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    17F
                )
                holder.v_hometab.visibility = View.VISIBLE
                val layoutParams = cl_top.layoutParams as AppBarLayout.LayoutParams

                // On page 0 the top bar scrolls away with the content; on every other page it
                // stays pinned and the background is a fixed red.
                if (tab!!.position == 0) {
                    layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                } else {
                    main_back_img1.setBackgroundColor(Color.parseColor("#ed1111"))
                    layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    // Skips the rocket update when the fragment for this tab is not yet in
                    // productList; productList only grows as createFragment runs.
                    if (productList.size > tab.position) {
                        val currentFrament = productList[tab.position - 1]
                        val firstItem: Int = (currentFrament).getCurrentFirstItem()

                        // The rocket shows once the first visible item is at index 4 or more, and
                        // hides otherwise.
                        if (firstItem >= 4) {

                            LiveEventBus.get<Any>("homeRocket").post(true)
                        } else {
                            LiveEventBus.get<Any>("homeRocket").post(false)

                        }
                    }
                }
                cl_top.layoutParams = layoutParams
                // The same LayoutParams object is assigned to cl_top and main_refresh_hint, so
                // both views share one scroll flag and size from here on.
                main_refresh_hint.layoutParams = layoutParams
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                holder = ViewHolder(tab?.customView) // 记录取消选择的项
                holder.tv_hometab_title.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    15F
                )
                holder.v_hometab.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun initTabsegment(
        data: OneCategorys
    ) {
        // A reload clears productList and creates a new homeFragment4, so the page-to-index
        // mapping starts again from page 0.
        productList.clear()
        homeFragment4 = HomeFragment4()
        data.forEachIndexed { index, totalCategoryVo ->
            tabSegment.addTab(tabSegment.newTab())
        }

        main_feeds_viewpager.adapter = object : FragmentStateAdapter(requireActivity()) {
            override fun getItemCount(): Int {
                return data.size
            }

            override fun createFragment(pos: Int): Fragment {

                if (pos == 0) {
                    // Page 0 always returns the homeFragment4 instance made in initTabsegment
                    // rather than a new fragment.
                    return homeFragment4!!

                } else {
                    val fragment = ProductsFragment()
                    val bundle = Bundle()
                    val cid = data[pos].cid.toString()
                    bundle.putString("cid", cid)
                    fragment.arguments = bundle
                    fragment.setShowTopListener(object : ProductsFragment.ShowTopListener {
                        override fun show() {
                            LiveEventBus.get<Any>("homeRocket").post(true)
                        }

                        override fun hide() {
                            LiveEventBus.get<Any>("homeRocket").post(false)
                        }
                    })
                    productList.add(fragment)
                    return fragment
                }
            }
        }

        // Keeps up to 30 pages on each side alive, so a created ProductsFragment stays in
        // productList and keeps its scroll position.
        main_feeds_viewpager.offscreenPageLimit = 30
        tabSegment.tabMode = TabLayout.MODE_SCROLLABLE
        TabLayoutMediator(tabSegment, main_feeds_viewpager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // Every tab gets the item_hometab custom view. ViewHolder depends on it, and
                    // its !! throws if a tab has no custom view.
                    tab.setCustomView(R.layout.item_hometab)
                    holder = ViewHolder(tab.customView)
                    holder.tv_hometab_title.text = (data[position].cname)
                    // The starting style marks tab 0 as selected (17sp with the indicator shown)
                    // and the others as unselected (15sp, indicator hidden), the same as the
                    // selected and unselected listeners below.
                    if (position == 0) {
                        holder.tv_hometab_title.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            17F
                        )
                        holder.v_hometab.visibility = View.VISIBLE
                    } else {
                        holder.tv_hometab_title.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            15F
                        )
                        holder.v_hometab.visibility = View.GONE
                    }
                }

            }).attach()
        // Swiping between pages is off; pages change only through the tabs wired by
        // TabLayoutMediator.
        main_feeds_viewpager.isUserInputEnabled = false
        homeFragment4!!.setShowTopListener(object : HomeFragment4.ShowTopListener {
            override fun show() {
                LiveEventBus.get<Any>("homeRocket").post(true)
            }

            override fun hide() {
                LiveEventBus.get<Any>("homeRocket").post(false)
            }
        })
    }

    // 下拉刷新相关
    private fun processPullRefresh() {
        // Returning false lets the Handler's own handleMessage run too. The message id is ignored,
        // so any message reloads the categories.
        pullRefreshHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                getProductCategory()
                // The refresh indicator closes as soon as the reload starts, without waiting for
                // the result.
                main_refresh_layout.finishRefresh()
                return false
            }
        })
        main_refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) { // 下拉刷新的时候发送延迟0.8s
                // The reload waits 800ms after the pull.
                pullRefreshHandler!!.sendEmptyMessageDelayed(MSG_TYPE_REFRESH_FINISHED, 800L)
            }
        })
    }
}
