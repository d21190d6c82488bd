/*
 * Builds the shop home screen from two separate requests, one for the main sections and one for
 * the product category tabs. getHome feeds the banner, the category pager, the flash-sale grid
 * with its countdown and two image entries. The category request fills a tab bar that drives a
 * paged product grid. Paging is shared through page, isChangeType and currentCategoryMaterialId,
 * which tab switches reset before load-more requests continue. A java.util.Timer lowers times once
 * a second off the main thread and posts to timeHandler, which redraws the countdown on the main
 * thread. Banner clicks store jumpUrl first, so the Taobao login callback and the link conversion
 * can reuse it later.
 */
package com.pelnolin.bingfen.home

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.home.adapter.HomeMsAdapter
import com.pelnolin.bingfen.home.adapter.HomeProductAdapter
import com.pelnolin.bingfen.home.adapter.RecyclerViewBannerAdapter
import com.pelnolin.bingfen.home.bean.Carousel
import com.pelnolin.bingfen.home.bean.FlashPromotionVO
import com.pelnolin.bingfen.home.bean.FreeCarousel
import com.pelnolin.bingfen.home.bean.HomeProductCategray
import com.pelnolin.bingfen.home.bean.NewCmersCarousel
import com.pelnolin.bingfen.home.bean.Product
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPaging
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPagingPopular
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.duobao.DuobaoActivity
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.product.bean.HotProductPost
import com.pelnolin.bingfen.home.product.bean.NewHotProductPost
import com.pelnolin.bingfen.home.seckill.SeckkillActivity
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.xuexiang.xui.adapter.FragmentAdapter
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.banner.recycler.BannerLayout
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.tabbar.TabSegment
import com.xuexiang.xutil.data.SPUtils

import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_home.view.*

class HomeFragment : BaseFragment() {
    companion object {

    }


    // Assigned in initProduct; loadProducts callbacks use it, so initProduct must have run before
    // any product response arrives.
    lateinit var homeProductAdapter: HomeProductAdapter
    // Starts both requests; their responses arrive independently and fill different parts of the
    // layout.
    override fun onRequestData() {
        addMainData()
        getProductCategory()
    }

    private fun getProductCategory() {
        // Tabs are built only when the check passes and the list is non-empty, so data[0] in
        // initTabsegment always exists.
        getBinfenViewModel().getProductCategory(HotProductPost(1, 1, 30)).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                if (!it.data.isEmpty()) {
                    initTabsegment(it.data)
                }
            }
        })
    }

    // Adds one tab per category, selects the first one and loads its products before attaching the
    // listener, so the first page is requested exactly once here.
    private fun initTabsegment(data: HomeProductCategray) {
        for (category in data) {
            requireView().tabSegment.addTab(TabSegment.Tab(category.name));
        }
        requireView().tabSegment.setMode(TabSegment.MODE_SCROLLABLE);
        requireView().tabSegment.selectTab(0)
        currentCategoryMaterialId = data[0].materialId
        loadProducts( currentCategoryMaterialId)
        // The listener captures data, so a tab index maps directly to the category at the same
        // position.
        requireView().tabSegment.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                currentCategoryMaterialId = data[index].materialId
                isChangeType = true
                // Resetting to page 1 together with isChangeType makes the next response replace
                // the grid rather than append to it.
                page = 1
                loadProducts( currentCategoryMaterialId)
            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

            override fun onDoubleTap(index: Int) {

            }
        })
    }

    // Each section is initialised only after ResposeUtil.checkResult accepts the response; a
    // rejected response leaves the whole layout empty.
    private fun addMainData() {
        getBinfenViewModel().getHome().observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                initBanner(it.data.carouselList)
                initTab(it.data.productCategoryVoPaging, it.data.productCategoryVoPagingPopular)
                initMiaosha(it.data.flashPromotionVO)
                initNew(it.data.newCmersCarousel)
                initDuobao(it.data.freeCarousel)
            }
        })
    }

    private fun initDuobao(freeCarousel: FreeCarousel) {
        ImageLoader.get().loadImage(requireView().iv_duobao, freeCarousel.pic);
    }

    // Opens the stored url in the web activity with the remaining arguments left empty.
    private fun initNew(newCmersCarousel: NewCmersCarousel) {
        ImageLoader.get().loadImage(requireView().iv_new, newCmersCarousel.pic)
        requireView().iv_new.setOnClickListener {
            JolnWebActivity.start(requireActivity(), newCmersCarousel.url, "", "", "")
        }
    }

    // Paging state shared by the tab listener, the load-more listener and loadProducts.
    var currentCategoryMaterialId = ""
    var isChangeType = false
    var page = 1
    private fun loadProducts(materialId: String) {
        // page++ sends the current page and then advances it: with page = 1 the request asks for
        // page 1 and page becomes 2, so the next load-more asks for page 2.
        getBinfenViewModel().getHotProductsNew(NewHotProductPost(1, page++, 20, materialId))
                .observe(this, Observer {
                    if (ResposeUtil.checkResult(requireActivity(), it)) {
                        // A null or empty page ends load-more for the current category.
                        if (it.data.records == null || it.data.records.isEmpty()) {
                            homeProductAdapter.loadMoreEnd()
                        } else {
                            // Set after a tab switch, so the first page of the new category
                            // replaces the old list, while later pages are appended.
                            if (isChangeType) {
                                homeProductAdapter.replaceData(it.data.records)
                                isChangeType = false
                            } else {
                                homeProductAdapter.addData(it.data.records)
                            }
                            homeProductAdapter.loadMoreComplete()
                        }
                    } else {
                        // Undoes the earlier page++, so a retry after loadMoreFail asks for the
                        // same page again.
                        page--
                        homeProductAdapter.loadMoreFail()
                    }
                })

    }

    // Stays -1 until a flash sale with products arrives; the sb_into button passes this value as
    // it is.
    var promotionId: Int = -1
    private fun initMiaosha(flashPromotionVO: FlashPromotionVO?) {
        if (flashPromotionVO != null) {
            if (!flashPromotionVO.productList.isNullOrEmpty()) {
                promotionId = flashPromotionVO.promotionId
                // Shows at most four products in a single row of four columns; a list of six
                // products is cut to indices 0 to 3 by subList(0, 4).
                requireView().rc_ms.layoutManager = GridLayoutManager(activity, 4)
                val records = arrayListOf<Product>()
                if (flashPromotionVO.productList.size > 4) {
                    records.addAll(flashPromotionVO.productList.subList(0, 4))
                } else {
                    records.addAll(flashPromotionVO.productList)
                }
                // Clicking any item opens the flash-sale screen for the promotion, not for the
                // item that was clicked.
                val adapter = HomeMsAdapter(R.layout.home_miaosha_item, records)
                requireView().rc_ms.addItemDecoration(GridDividerItemDecoration(requireActivity(), 4, DimenUtil.dp2px(requireActivity(), 8f)))
                requireView().rc_ms.adapter = adapter
                adapter.setOnItemClickListener { adapter, view, position ->
                    SeckkillActivity.start(requireActivity(), promotionId)
                }
                // An empty remaining time hides both countdown views but keeps their layout space,
                // because INVISIBLE is used.
                if (flashPromotionVO.remainingTime == null || flashPromotionVO.remainingTime.isEmpty()) {
                    requireView().tvv.visibility = View.INVISIBLE
                    requireView().tv_date.visibility = View.INVISIBLE
                } else {
                    requireView().tvv.visibility = View.VISIBLE
                    requireView().tv_date.visibility = View.VISIBLE
                    setNextTime(flashPromotionVO.remainingTime)
                }
            }
        }
    }

    private fun setNextTime(remainingTime: String?) {
        if (remainingTime.isNullOrEmpty()) return;
        // The value is read as a whole number of seconds, which getDate splits into hours, minutes
        // and seconds.
        times = remainingTime!!.toLong()
        // A new Timer replaces the field, so onDestroy cancels the one that is running.
        mTimer = java.util.Timer()
        // Draws the first value at once; the timer's first tick then redraws it immediately.
        getDate(times)
        startRun()
    }

    // Two-column product grid; clicks open the detail page of the Record at that position.
    private fun initProduct() {
        requireView().rc_home.layoutManager = GridLayoutManager(requireActivity(), 2)
        homeProductAdapter = HomeProductAdapter(R.layout.home_product, homeProductList)
        requireView().rc_home.addItemDecoration(GridDividerItemDecoration(activity, 2, DimenUtil.dp2px(requireActivity(), 12f)))
        requireView().rc_home.adapter = homeProductAdapter
        homeProductAdapter.setOnItemClickListener { adapter, view, position ->
            val record = adapter.data[position] as Record;
            ProductDetailActivity.start(requireActivity(), record.goodSign, record.platform, record.productItemId)
        }
        // Load-more asks for the next page of whichever category was selected last.
        homeProductAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadProducts(currentCategoryMaterialId)
            }
        }, requireView().rc_home)
    }

    var homeProductList = arrayListOf<Record>()
    // Builds the category pager: a fixed first tab with id "-1", then one tab per record, with
    // titles and fragments added in the same order so positions match.
    private fun initTab(data: ProductCategoryVoPaging?, popular: ProductCategoryVoPagingPopular?) {
        val fragmentlist = arrayListOf<Fragment>()
        val adapter: FragmentAdapter<Fragment> = FragmentAdapter<Fragment>(childFragmentManager)
        // Stores the popular data in the application object for other screens to read.
        MyApplication.setProductCategoryVoPagingPopular(popular)
        val mTitles = arrayListOf<String>()
        requireView().tab_layout.addTab(requireView().tab_layout.newTab().setText("热门"))
        fragmentlist.add(HomeCategoryFragment("-1", "热门"))
        mTitles.add("热门")
        if (data != null) {
            data.records?.let {
                for (record in it) {
                    requireView().tab_layout.addTab(requireView().tab_layout.newTab().setText(record.name))
                    mTitles.add(record.name)
                    fragmentlist.add(HomeCategoryFragment("${record.id}", record.name))
                }
            }
        }
        requireView().tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
        adapter.addTitles(mTitles)
        adapter.addFragments(fragmentlist)
        requireView().vp.adapter = adapter
        // Keeps up to 30 pages on each side alive, so switching categories does not recreate their
        // fragments.
        requireView().vp.offscreenPageLimit = 30
        // Linking the pager makes TabLayout take its tabs from the adapter titles, so the tabs
        // added by hand above are replaced.
        requireView().tab_layout.setupWithViewPager(requireView().vp)
        requireView().vp.setCurrentItem(0, false)
    }

    // Most entry buttons first check DialogUtil.checkNumber and show the no-card dialog when it
    // fails.
    override fun initView() {
        requireView().sb_into.setOnClickListener {
            if (DialogUtil.checkNumber()) {
                SeckkillActivity.start(requireActivity(), promotionId)
            } else {
                DialogUtil.showNoCardDialog(requireActivity())
            }
        }
        requireView().iv_duobao.setOnClickListener {
            if (DialogUtil.checkNumber()) {
                DuobaoActivity.start(requireActivity())
            } else {
                DialogUtil.showNoCardDialog(requireActivity())
            }
        }
        initProduct()
        requireView().iv_message.setOnClickListener {
            if (DialogUtil.checkNumber()) {
                MyMessageActivity.start(requireActivity())
            } else {
                DialogUtil.showNoCardDialog(requireActivity())
            }
        }
        // Search from this field needs a login first and then passes the same card check; the sb
        // button below skips both checks.
        requireView().cl_search.setOnClickListener {
            if (ResposeUtil.isLogin()) {
                if (DialogUtil.checkNumber()) {
                    showSearch()
                } else {
                    DialogUtil.showNoCardDialog(requireActivity())
                }
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }

        }
        requireView().sb.setOnClickListener {
            showSearch()
        }
    }

    // The search dialog hands the typed keyword to SearchActivity.
    private fun showSearch() {
        val dialogFragment = SearchFragment.newInstance()
        dialogFragment.setOnSearchClickListener(object : IOnSearchClickListener {
            override fun OnSearchClick(keyWord: String) {
                SearchActivity.start(requireActivity(), keyWord)
            }

        })
        dialogFragment.showFragment(requireActivity().supportFragmentManager, "SearchFragment")
    }

    // Written by a banner click before any Taobao or link-conversion step, because those steps
    // read it later from callbacks.
    lateinit var jumpUrl: String
    // Banner images follow carouselList order, so a click position also indexes carouselList.
    private fun initBanner(carouselList: List<Carousel>) {
        val urls = arrayListOf<String>()
        for (index in 0 until carouselList.size) {
            urls.add(carouselList[index].pic)
        }
        val recyclerViewBannerAdapter = RecyclerViewBannerAdapter(urls)
        requireView().rib_simple_usage.setAdapter(recyclerViewBannerAdapter)
        requireView().rib_simple_usage.setAutoPlaying(true);
        recyclerViewBannerAdapter.setOnBannerItemClickListener(object : BannerLayout.OnBannerItemClickListener {
            override fun onItemClick(position: Int) {
                //判断配置类型
                if (carouselList[position].url.contains("quanerex://duobao")) {
                    DuobaoActivity.start(requireActivity())
                } else {
                    jumpUrl = carouselList[position].url
                    // "1" opens a web page, "2" opens Taobao after a login check, and any numeric
                    // type above 9 is first converted by the server; an empty type or values from
                    // 3 to 9 do nothing.
                    when (carouselList[position].configType) {
                        "1" -> {
                            JolnWebActivity.start(requireActivity(), carouselList[position].url, "", "", "")
                        }
                        "2" -> {
                            //检查账号授权
                            val instance = AlibcLogin.getInstance()
                            if (instance.isLogin()) {
                                // Already logged in, so the page opens directly; otherwise
                                // loginTaobao leads to goTaobao through postUserInfo.
                                goTaobao(jumpUrl)
                            } else {
                                loginTaobao()
                            }
                        }
                        else -> {
                            if (carouselList[position].configType.isNotEmpty() && carouselList[position].configType.toInt() > 9) {
                                changeUrlForWeb(carouselList[position])
                            }
                        }
                    }
                }
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }


    // Written on the timer thread and read on the main thread by timeHandler, hence @Volatile.
    @Volatile
    var times = 0L
    var mTimer = java.util.Timer()

    // Runs on the thread that created the fragment and turns each timer tick into a redraw of the
    // countdown.
    private val timeHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // Reads times once, so the redraw and the stop check use the same value even while
                // the timer keeps lowering it.
                val current = times
                // The fragment can outlive its view; without this check getDate would call
                // requireView after the view is gone.
                if (view != null) {
                    getDate(maxOf(current, 0L))
                }
                // Values below zero are drawn as 0 by maxOf, and the timer stops at the first tick
                // that reads zero or less.
                if (current <= 0L) {
                    mTimer.cancel()
                }
            }
        }
    }

    // Splits seconds into two-digit parts: 3725 gives hour 1, rest 125, minute 2, second 5, shown
    // as "01", "02", "05".
    fun getDate(date: Long) {
        val hour = date / 3600
        val rest = date % 3600
        val minute = rest / 60
        val second = rest % 60
        val sHour = if (hour < 10) {
            "0$hour"
        } else hour
        val sMinute = if (minute < 10) {
            "0$minute"
        } else minute
        val sSecond = if (second < 10) {
            "0$second"
        } else second
        requireView().tv_date.setTextContent(sHour.toString(), sMinute.toString(), sSecond.toString())
    }


    // Each tick posts the current value and then lowers it, so the main thread shows the value
    // from before the decrement.
    private fun startRun() {
        val task: TimerTask = object : TimerTask() {
            //TimerTask是个抽象类,实现的是他的run方法
            override fun run() {
                val message = Message.obtain()
                message.what = 1
                timeHandler.sendMessage(message) //发送数据
                times--
            }
        }
        // First run at once, then one run every 1000 ms.
        mTimer.schedule(task, 0, 1000) //延时0秒后没隔一秒执行一次
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown thread, which would otherwise keep posting messages after the
        // fragment is gone.
        mTimer.cancel()
    }

    // Opens the link through the Alibc trade SDK in native mode; both callbacks only write a log
    // line.
    fun goTaobao(url: String) {
        val alibcShowParams = AlibcShowParams()
        alibcShowParams.setBackUrl("alisdk://")//设置回调
        alibcShowParams.setOpenType(OpenType.Native)//设置页面打开方式
        val alibcTaokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")  //设置淘客信息
        // Passed to the SDK empty; the 16 is only the starting capacity of the map.
        val exParams = HashMap<String, String>(16)
        AlibcTrade.openByUrl(requireActivity(), url, alibcShowParams, alibcTaokeParams,
                exParams,
                object : AlibcTradeCallback {
                    override fun onSuccess(code: Int, result: Any?) {
                        Log.d("jolntaobao", "open success: code = $code")
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
                    }
                })
    }


    // Shows the Taobao login; on success the session string goes to postUserInfo, and failures are
    // ignored.
    fun loginTaobao() {

        val instance = AlibcLogin.getInstance()
        instance.showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String?, session: String?) {
                Log.d("jolntaobao", "p1=" + session + instance.getUserInfo())
                postUserInfo(session)
            }

            override fun onFailure(code: Int, msg: String?) {


            }
        })

    }

    // Asks the server to convert jumpUrl for the user's phone number and the carousel's
    // configType, then opens the returned link with the carousel id and name.
    private fun changeUrlForWeb(url: Carousel) {
        // The !! makes this throw when no "userInfo" object is stored under "binfen".
        val userInfo = SPUtils.getObject(SPUtils.getSharedPreferences("binfen"), "userInfo", UserInfo::class.java)!!
        getBinfenViewModel().changeUrl(ChangeUrlPost(jumpUrl, userInfo.phone, url.configType)).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                JolnWebActivity.start(requireActivity(), it.data.jumpUrl, "${url.id}", "", url.name)
            }
        })
    }

    // The session string is parsed with Gson as a TaobaoUserInfoPost; after the server accepts it,
    // the stored jumpUrl is opened.
    private fun postUserInfo(userInfo: String?) {
        getBinfenViewModel().addTaobaoUserInfo(Gson().fromJson(userInfo, TaobaoUserInfoPost::class.java)).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                //跳转淘宝
                goTaobao(jumpUrl)
            }
        })
    }


}
