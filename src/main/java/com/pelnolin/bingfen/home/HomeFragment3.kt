/*
 * Builds a shopping home screen from two server requests: one fills the banner, the category
 * pager, the flash-sale strip and two image entries, and the other fills a tab bar whose selected
 * category drives a paged two-column product grid. Product loading shares state in page,
 * isChangeType and loadGeneration, so a tab switch resets paging and makes older responses drop
 * themselves. A java.util.Timer thread counts the flash-sale seconds down and posts each tick to a
 * main-thread Handler that redraws the clock. Banner clicks route by configType to a web page, an
 * Alibc login-then-open flow or a server-rewritten URL, and jumpUrl carries the chosen link across
 * those asynchronous steps.
 */
package com.pelnolin.bingfen.home

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.home.adapter.HomeMsAdapter
import com.pelnolin.bingfen.home.adapter.HomeProductAdapter
import com.pelnolin.bingfen.home.adapter.RecyclerViewBannerAdapter
import com.pelnolin.bingfen.home.bean.Carousel
import com.pelnolin.bingfen.home.bean.FlashPromotionVO
import com.pelnolin.bingfen.home.bean.FreeCarousel
import com.pelnolin.bingfen.home.bean.HomeB
import com.pelnolin.bingfen.home.bean.HomeProductCategray
import com.pelnolin.bingfen.home.bean.NewCmersCarousel
import com.pelnolin.bingfen.home.bean.Product
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPaging
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPagingPopular
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.duobao.DuobaoActivity
import com.pelnolin.bingfen.home.product.HotProduct
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.product.bean.HotProductPost
import com.pelnolin.bingfen.home.product.bean.NewHotProductPost
import com.pelnolin.bingfen.home.seckill.SeckkillActivity
import com.pelnolin.bingfen.mine.my_view.MyTimeView
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.taobao.bean.ChangeUrlBean
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.stone.persistent.library.PersistentRecyclerView
import com.xuexiang.xui.adapter.FragmentAdapter
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.banner.recycler.BannerLayout
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.tabbar.TabSegment
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xutil.data.SPUtils
import java.util.Timer
import java.util.TimerTask

class HomeFragment3 : BaseFragment() {
    /**
     * Created in initView with childFragmentManager; initTab fills it and hands it to the
     * ViewPager, so initView has to run before the home response arrives.
     */
    lateinit var fragmentAdapter: FragmentAdapter<BaseFragment>
    /**
     * Assigned in initProduct; loadProducts writes into it, so a product response must not arrive
     * before initView has run.
     */
    lateinit var homeProductAdapter: HomeProductAdapter
    /**
     * Set when a tab switch starts; the first response for the new tab replaces the grid instead
     * of appending, then clears it.
     */
    var isChangeType: Boolean = false
    /**
     * Written on the Timer thread by startRun's task and read on the main thread by timeHandler,
     * hence the volatile field.
     */
    @Volatile
    var times = 0L
    /**
     * Bumped on each tab switch; every loadProducts call captures the value, and a response whose
     * captured value no longer matches is ignored.
     */
    private var loadGeneration = 0
    /**
     * Set on banner click before any login or URL-rewrite round trip, so postUserInfo and
     * changeUrlForWeb can still reach the clicked link after their requests return.
     */
    lateinit var jumpUrl: String
    var homeProductList = ArrayList<Record>()
    var fragmentList = ArrayList<BaseFragment>()
    /**
     * Stays -1 until initMiaosha receives a promotion with products; both flash-sale entry points
     * pass it to SeckkillActivity.
     */
    var promotionId = -1
    /**
     * Next page to request; loadProducts posts the current value and then increments it, and a tab
     * switch resets it to 1.
     */
    var page = 1
    var currentCategoryMaterialId = ""
    /**
     * Replaced by setNextTime before each countdown, because a java.util.Timer can't schedule new
     * tasks once it has been cancelled.
     */
    var mTimer = Timer()
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment; that is what lets Timer ticks touch views.
     */
    private val timeHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val current = times
                // The view check skips redraws after the view is gone, since getDate calls
                // requireView; maxOf keeps the clock at 00:00:00 instead of showing a negative
                // value.
                if (view != null) getDate(maxOf(current, 0L))
                // The countdown ends on the first tick that sees zero or less, which stops the
                // Timer thread.
                if (current <= 0L) {
                    mTimer.cancel()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home3
    }

    override fun onRequestData() {
        // The two requests run independently; the order of their responses isn't fixed and neither
        // depends on the other.
        addMainData()
        getProductCategory()
    }

    private fun getProductCategory() {
        getBinfenViewModel().getProductCategory(
            HotProductPost(
                1,
                1,
                30
            )
        ).observe(this, object : Observer<BaseResult<HomeProductCategray>> {
            override fun onChanged(it: BaseResult<HomeProductCategray>) {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    // An empty category list leaves the tab bar empty and loads no products, which
                    // also keeps data[0] below from being reached.
                    if (it.data.isNotEmpty()) {
                        initTabsegment(it.data)
                    }
                }
            }
        })
    }

    private fun initTabsegment(data: HomeProductCategray) {
        for (categray in data) {
            requireView().findViewById<TabSegment>(R.id.tabSegment)
                .addTab(TabSegment.Tab(categray.name))
        }
        // Scrollable mode lets any number of categories fit in one row.
        requireView().findViewById<TabSegment>(R.id.tabSegment).setMode(TabSegment.MODE_SCROLLABLE)
        requireView().findViewById<TabSegment>(R.id.tabSegment).selectTab(0)
        // The first category is loaded directly here rather than through the listener.
        currentCategoryMaterialId = data[0].materialId
        loadProducts(currentCategoryMaterialId)

        // The listener is attached after selectTab(0), so the initial selection can't reach it;
        // only user taps trigger its reload.
        requireView().findViewById<TabSegment>(R.id.tabSegment)
            .addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // The index from TabSegment maps straight into data because tabs were added in the
                // same order as the categories.
                currentCategoryMaterialId = data[index].materialId
                isChangeType = true
                page = 1
                // Example: a generation-0 request is still in flight when the user taps a tab;
                // loadGeneration becomes 1, and that late response sees 0 != 1 and returns.
                loadGeneration++
                loadProducts(currentCategoryMaterialId)
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }
        })

    }

    private fun addMainData() {
        getBinfenViewModel().getHome().observe(this, object : Observer<BaseResult<HomeB>> {
            override fun onChanged(it: BaseResult<HomeB>) {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    // Each section is filled from its own part of the same response; initMiaosha
                    // handles a null promotion itself.
                    initBanner(it.data.carouselList)
                    initTab(
                        it.data.productCategoryVoPaging,
                        it.data.productCategoryVoPagingPopular
                    )
                    initMiaosha(it.data.flashPromotionVO)
                    initNew(it.data.newCmersCarousel)
                    initDuobao(it.data.freeCarousel)
                }
            }
        })
    }

    private fun initDuobao(freeCarousel: FreeCarousel) {
        // Only the image is set here; the click handler for this view is attached in initView.
        ImageLoader.get().loadImage(requireView().findViewById<ImageView>(R.id.iv_duobao), freeCarousel.pic)
    }

    private fun initNew(newCmersCarousel: NewCmersCarousel) {
        ImageLoader.get().loadImage(requireView().findViewById<ImageView>(R.id.iv_new), newCmersCarousel.pic)
        requireView().findViewById<ImageView>(R.id.iv_new).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                JolnWebActivity.start(requireActivity(), newCmersCarousel.url, "", "", "")
            }
        })
    }

    private fun loadProducts(materialId: String) {
        // Captures the generation at send time so the observer can compare it with the current one
        // when the response arrives.
        val generation = loadGeneration
        getBinfenViewModel().getHotProductsNew(
            NewHotProductPost(
                1,
                page++,
                20,
                materialId
            )
        )
            .observe(this, object : Observer<BaseResult<HotProduct>> {
                override fun onChanged(it: BaseResult<HotProduct>) {
                    if (generation != loadGeneration) {
                        return
                    }
                    if (ResposeUtil.checkResult(requireActivity(), it)) {
                        // An empty or null page ends paging; after a tab switch it also clears the
                        // previous category's items, so the grid doesn't show the wrong category.
                        if (it.data.records == null || it.data.records.isEmpty()) {
                            if (isChangeType) {
                                homeProductAdapter.replaceData(ArrayList<Record>())
                                isChangeType = false
                            }
                            homeProductAdapter.loadMoreEnd()
                        } else {
                            if (isChangeType) {
                                homeProductAdapter.replaceData(it.data.records)
                                // This is cleared once the first response for the tab arrives,
                                // so later responses append to the list.
                                isChangeType = false
                            } else {
                                homeProductAdapter.addData(it.data.records)
                            }
                            // loadMoreComplete lets the adapter ask for the next page when the
                            // user scrolls to the end again.
                            homeProductAdapter.loadMoreComplete()
                        }
                    }
                }
            })
    }

    private fun initMiaosha(flashPromotionVO: FlashPromotionVO?) {
        if (flashPromotionVO == null) {
            return
        }
        // With no products the strip, the adapter and the countdown are all left untouched.
        if (flashPromotionVO.productList == null || flashPromotionVO.productList.isEmpty()) {
            return
        }
        promotionId = flashPromotionVO.promotionId
        requireView().findViewById<PersistentRecyclerView>(R.id.rc_ms)
            .setLayoutManager(GridLayoutManager(activity, 4))
        //只取前4个
        val secKillList = ArrayList<Product>()
        // Example: a promotion with 6 products shows subList(0, 4), one row in the 4-column grid.
        if (flashPromotionVO.productList.size > 4) {
            secKillList.addAll(flashPromotionVO.productList.subList(0, 4))
        } else {
            secKillList.addAll(flashPromotionVO.productList)
        }

        val adapter = HomeMsAdapter(R.layout.home_miaosha_item, secKillList)
        requireView().findViewById<PersistentRecyclerView>(R.id.rc_ms).addItemDecoration(
            GridDividerItemDecoration(
                requireActivity(),
                4,
                DimenUtil.dp2px(requireActivity(), 8f)
            )
        )
        requireView().findViewById<PersistentRecyclerView>(R.id.rc_ms).setAdapter(adapter)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // DialogUtil.checkNumber gates entry; when it returns false a dialog is shown
                // instead of opening the flash-sale screen.
                if (DialogUtil.checkNumber()) {
                    SeckkillActivity.start(requireActivity(), promotionId)
                } else {
                    DialogUtil.showNoCardDialog(
                        requireActivity()
                    )
                }
            }
        })

        // With no remaining time both the label and the clock are hidden, but they keep their
        // layout space because INVISIBLE is used rather than GONE.
        if (flashPromotionVO.remainingTime.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvv).setVisibility(View.INVISIBLE)
            requireView().findViewById<MyTimeView>(R.id.tv_date).setVisibility(View.INVISIBLE)
        } else {
            requireView().findViewById<TextView>(R.id.tvv).setVisibility(View.VISIBLE)
            requireView().findViewById<MyTimeView>(R.id.tv_date).setVisibility(View.VISIBLE)
            setNextTime(flashPromotionVO.remainingTime)
        }

    }

    private fun setNextTime(remainingTime: String?) {
        if (remainingTime.isNullOrEmpty()) {
            return
        }
        // The value is read as seconds, matching the hour, minute and second split in getDate.
        times = remainingTime.toLong()
        mTimer = Timer()
        // Draws the starting time at once so the clock isn't blank before the first tick.
        getDate(times)
        startRun()
    }

    private fun initProduct() {
        requireView().findViewById<PersistentRecyclerView>(R.id.rc_home)
            .setLayoutManager(GridLayoutManager(requireActivity(), 2))

        // The adapter wraps homeProductList, the list that replaceData and addData later change.
        homeProductAdapter =
            HomeProductAdapter(R.layout.home_product, homeProductList)
        requireView().findViewById<PersistentRecyclerView>(R.id.rc_home).addItemDecoration(
            GridDividerItemDecoration(
                activity,
                2,
                DimenUtil.dp2px(requireActivity(), 12f)
            )
        )
        requireView().findViewById<PersistentRecyclerView>(R.id.rc_home).setAdapter(homeProductAdapter)

        homeProductAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Reads from the adapter's current data, so the position matches what is on screen
                // after replaces and appends.
                val mRecord: Record = adapter.data[position] as Record
                ProductDetailActivity.start(
                    requireActivity(),
                    mRecord.goodSign,
                    mRecord.platform,
                    mRecord.productItemId
                )
            }
        })
        // Load-more continues the category currently chosen in the tab bar, using the shared page
        // counter.
        homeProductAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadProducts(currentCategoryMaterialId)
            }
        }, requireView().findViewById<PersistentRecyclerView>(R.id.rc_home))
    }

    private fun initTab(
        productCategoryVoPaging: ProductCategoryVoPaging?,
        productCategoryVoPagingPopular: ProductCategoryVoPagingPopular?
    ) {
        // Stores the popular category data in MyApplication before the pager is built, where other
        // code can read it.
        MyApplication.setProductCategoryVoPagingPopular(productCategoryVoPagingPopular)
        val titleList = ArrayList<String>()
        //popular
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .addTab(requireView().findViewById<TabLayout>(R.id.tab_layout).newTab().setText("热门"))
        // The fixed first page uses id "-1"; category pages use their numeric id as a string.
        fragmentList.add(HomeCategoryFragment("-1", "热门"))
        titleList.add("热门")
        productCategoryVoPaging?.records?.let {
            for (x in it) {
                requireView().findViewById<TabLayout>(R.id.tab_layout)
                    .addTab(
                        requireView().findViewById<TabLayout>(R.id.tab_layout).newTab()
                            .setText(x.name)
                    )
                // titleList and fragmentList grow in step, so page i of the pager and title i
                // always belong to the same category.
                titleList.add(x.name)
                fragmentList.add(HomeCategoryFragment(x.id.toString(), x.name))
            }
        }

        requireView().findViewById<TabLayout>(R.id.tab_layout).setTabMode(TabLayout.MODE_SCROLLABLE)
        fragmentAdapter.addTitles(titleList)
        fragmentAdapter.addFragments(fragmentList)
        requireView().findViewById<ViewPager>(R.id.vp).setAdapter(fragmentAdapter)
        // A limit of 30 keeps up to 30 pages on each side alive, so pages aren't rebuilt while
        // swiping.
        requireView().findViewById<ViewPager>(R.id.vp).setOffscreenPageLimit(30)
        // setupWithViewPager rebuilds the TabLayout's tabs from the pager adapter, so the titles
        // given to fragmentAdapter set the visible tab labels.
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp))
        requireView().findViewById<ViewPager>(R.id.vp)
            .setCurrentItem(0, false)

    }

    override fun initView() {
        fragmentAdapter = FragmentAdapter<BaseFragment>(childFragmentManager)
        // Entry button into the flash-sale screen, gated by the same check as the flash-sale grid
        // items.
        requireView().findViewById<SuperButton>(R.id.sb_into).setOnClickListener {
            if (DialogUtil.checkNumber()) {
                SeckkillActivity.start(requireActivity(), promotionId)
            } else {
                DialogUtil.showNoCardDialog(
                    requireActivity()
                )
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_duobao).setOnClickListener {
            if (DialogUtil.checkNumber()) {
                DuobaoActivity.start(requireActivity())
            } else {
                DialogUtil.showNoCardDialog(
                    requireActivity()
                )
            }
        }
        // Runs last so the product grid and its adapter exist before any product response can
        // arrive.
        initProduct()
    }

    private fun showSearch() {
        // Keywords entered in the search dialog are passed on to SearchActivity.
        val searchFragment = SearchFragment.newInstance()
        searchFragment.setOnSearchClickListener(object : IOnSearchClickListener {
            override fun OnSearchClick(keyword: String) {
                SearchActivity.start(requireActivity(), keyword)
            }
        })
        searchFragment.showFragment(requireActivity().supportFragmentManager, "SearchFragment")
    }

    private fun initBanner(carouselList: List<Carousel>) {
        // Only image addresses go to the banner adapter; click handling reads the matching entry
        // in carouselList by the same position.
        val list = java.util.ArrayList<String>()
        for (carousel in carouselList) {
            list.add(carousel.pic)
        }
        val adapter = RecyclerViewBannerAdapter(list)
        requireView().findViewById<BannerLayout>(R.id.rib_simple_usage).setAdapter(adapter)
        requireView().findViewById<BannerLayout>(R.id.rib_simple_usage).setAutoPlaying(true)
        adapter.setOnBannerItemClickListener(object : BannerLayout.OnBannerItemClickListener {
            override fun onItemClick(position: Int) {
                if (carouselList[position].url.contains("quanerex://duobao")) {
                    DuobaoActivity.start(requireActivity())
                } else {
                    jumpUrl = carouselList[position].url
                    when (carouselList[position].configType) {
                        "1" -> {
                            JolnWebActivity.start(
                                requireActivity(),
                                carouselList[position].url,
                                "",
                                "",
                                ""
                            )
                            return
                        }
                        "2" -> {
                            // When not logged in, loginTaobao starts a login whose callback later
                            // opens jumpUrl; the code then falls through to the check below, where
                            // 2 is not above 9.
                            if (AlibcLogin.getInstance().isLogin()) {
                                goTaobao(jumpUrl)
                                return
                            } else {
                                loginTaobao()
                            }
                        }
                    }
                    // Any configType numerically above 9 needs the server to rewrite the URL
                    // first; for example "12" skips the when and reaches changeUrlForWeb.
                    if (carouselList[position].configType.isNotEmpty() && carouselList[position].configType.toInt() > 9) {
                        changeUrlForWeb(carouselList[position])
                    }
                }

            }
        })
    }

    /**
     * Example: 3725 seconds gives hour 1, minute 2 and second 5, shown as "01", "02" and "05";
     * hours aren't capped, so 90000 shows "25".
     */
    fun getDate(date: Long) {
        val hour = date / 3600
        val minute = (date % 3600) / 60
        val second = date % 3600 % 60
        requireView().findViewById<MyTimeView>(R.id.tv_date).setTextContent(
            if (hour < 10) "0$hour" else hour.toString() + ""
            , if (minute < 10) "0$minute" else minute.toString() + ""
            , if (second < 10) "0$second" else second.toString() + ""
        )
    }

    private fun startRun() {
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // Message.obtain reuses a pooled Message; what = 1 is the only code timeHandler
                // acts on.
                val message = Message.obtain()
                message.what = 1
                timeHandler.sendMessage(message)
                // The decrement runs on the Timer thread after the message is posted, so the
                // handler reads whatever value is current when it handles that message.
                times--
            }
        }
        // one tick per second
        mTimer.schedule(task, 0, 1000)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the Timer thread once the fragment is destroyed, so it no longer
        // posts ticks.
        mTimer.cancel()
    }

    fun goTaobao(url: String) {
        val alibcShowParams = AlibcShowParams()
        // Sets the back URL handed to the Alibc SDK and opens the page with the native open type.
        alibcShowParams.setBackUrl("alisdk://")

        alibcShowParams.openType = OpenType.Native
        val alibcTaokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")
        // The extra parameter map is empty; 16 is only its initial capacity.
        val extraParam: MutableMap<String, String> = HashMap(16)
        // Success and failure are only logged; the user gets no message either way.
        AlibcTrade.openByUrl(requireActivity(), url, alibcShowParams, alibcTaokeParams, extraParam,
            object : AlibcTradeCallback {
                override fun onSuccess(code: Int, result: Any?) {
                    Log.d("jolntaobao", "open success: code = $code")

                }

                override fun onFailure(code: Int, msg: String?) {
                    Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
                }

            }
        )

    }

    fun loginTaobao() {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String?, session: String?) {
                Log.d("jolntaobao", "login success")
                // session is the JSON parsed into TaobaoUserInfoPost. Taobao opens only after the
                // server accepts that info.
                postUserInfo(session)
            }

            // A failed or cancelled login does nothing, so the banner click simply ends.
            override fun onFailure(code: Int, msg: String?) {

            }
        })
    }

    private fun changeUrlForWeb(carousel: Carousel) {
        // Reads the saved user from the "binfen" preferences under "userInfo" to supply the phone
        // number for the rewrite request.
        val user: UserInfo = SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo",
            UserInfo::class.java
        )
        // Sends jumpUrl, the user's phone and the banner's configType; the URL returned by the
        // server is what gets opened.
        getBinfenViewModel().changeUrl(
            ChangeUrlPost(
                jumpUrl, user.phone, carousel.configType
            )
        )
            .observe(this, object : Observer<BaseResult<ChangeUrlBean>> {
                override fun onChanged(it: BaseResult<ChangeUrlBean>) {
                    if (ResposeUtil.checkResult(requireActivity(), it)) {
                        // The web page also receives the banner's id and name, and the id is
                        // turned into a string.
                        JolnWebActivity.start(
                            requireActivity(), it.data.jumpUrl
                            , carousel.id.toString() + ""
                            , ""
                            , carousel.name
                        )
                    }
                }

            })
    }

    private fun postUserInfo(json: String?) {
        getBinfenViewModel().addTaobaoUserInfo(
            Gson().fromJson(
                json,
                TaobaoUserInfoPost::class.java
            )
        )
            .observe(this, object : Observer<BaseResult<Any>> {
                override fun onChanged(it: BaseResult<Any>) {
                    if (ResposeUtil.checkResult(requireActivity(), it)) {
                        goTaobao(jumpUrl)
                    }
                }
            })
    }

    companion object {
    }
}
