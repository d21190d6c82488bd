/*
 * Drives a discount home page: it finds the user's location, turns the city into a station through
 * the view model, and posts the station ID on LiveEventBus while four child list fragments share
 * one container. Server data fills a two-row horizontal icon grid, a coupon row, a header image
 * and a middle banner, and cached JSON read in initView can fill the grid and banner before live
 * data replaces it. While the page is the current home tab, an app-update dialog and then an
 * activity dialog are chained, each guarded by a flag so it shows at most once per instance. City,
 * station ID and coordinates are written into the companion object, and a refused location prompt
 * is remembered in shared preferences so it is not asked again.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.location.Location
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.DownloadService2
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.base.UpgradeBean
import com.pelnolin.bingfen.dialog.FiveYuansDialog
import com.pelnolin.bingfen.dialog.UpgradeDialog
import com.pelnolin.bingfen.home.adapter.DiscountAdapter
import com.pelnolin.bingfen.home.adapter.DiscountCouponAdapter
import com.pelnolin.bingfen.home.bean.DialogV140Bean
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.DiscountProductBean
import com.pelnolin.bingfen.home.bean.LocationBean
import com.pelnolin.bingfen.home.bean.LocationPost
import com.pelnolin.bingfen.home.bean.PageIndexPost
import com.pelnolin.bingfen.home.bean.Record150
import com.pelnolin.bingfen.home.bean.StationRecord
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner2
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.FileUtil
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.vip.bean.RecordX
import com.pelnolin.bingfen.vip.bean.VipBean
import com.pelnolin.bingfen.vip.bean.VipPost
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xutil.data.SPUtils

import org.json.JSONObject

/**
 * Implements OnRefreshListener so the pull-to-refresh layout, registered in initView, calls
 * onRefresh on this fragment directly.
 */
class DiscountV150Fragment : BaseFragment(), OnRefreshListener {

    private val OPEN_SET_REQUEST_CODE_D = 1001
    /**
     * A single listener instance is registered with the client in initView and unregistered in
     * onDestroyView; both calls must use this same reference.
     */
    private var myListener = MyLocationListener()
    /**
     * lateinit because the client needs the activity's application context, which is first used in
     * initView; onDestroyView checks isInitialized before touching it.
     */
    private lateinit var mLocationClient: LocationClient
    /**
     * Configured in initView to request address data; the listener only moves on to the station
     * lookup when a location carries a city name.
     */
    private val option: LocationClientOption = LocationClientOption()
    /**
     * Holds the outcome of the location permission request and is read right after the result loop
     * in onRequestPermissionsResult.
     */
    var isGetPermission = true
    private val fragments = ArrayList<Fragment>()
    /**
     * City last shown, from location or from a station pick; it is passed to
     * LocationSelectActivity when the location bar is tapped and stays empty until one arrives.
     */
    private var mCurrentCity =""
    var locationMy: Location? = null
    /**
     * Running horizontal scroll total of the icon grid, used to place the indicator bar; this
     * class only adds to it and never resets it.
     */
    var mScrollX = 0
    /**
     * Icon grid adapter created in initTitleTab, so any code that fills it (initDefaultView, the
     * onRequestData callback) must run after that.
     */
    lateinit var adapter: DiscountAdapter
    lateinit var couponAdapter: DiscountCouponAdapter
    /**
     * Pages for tabs 0 to 3, created with index 0..3 in initTab and all attached to the same
     * container; tab switches hide and show them rather than replacing them.
     */
    private lateinit var discountItemFragment1: DiscountItemFragment
    private lateinit var discountItemFragment2: DiscountItemFragment
    private lateinit var discountItemFragment3: DiscountItemFragment
    private lateinit var discountItemFragment4: DiscountItemFragment

    /**
     * Set once the activity dialog path runs and never cleared in this class, so
     * getNewHomeCarousel shows its dialog at most once per instance.
     */
    private var isActivityDialogShow = false
    /**
     * Set at the start of showUpdateDialogs and never cleared here; together with HomeActivity's
     * own flag it sends later update checks to the carousel dialog instead.
     */
    private var isUpdateDialogShow = false
    /**
     * Assigned in the icon click handler right before it is passed to JumpUtil.
     */
    lateinit var jumpUrl:String

    /**
     * Shared across instances: the selected station ID and the last coordinates written by this
     * fragment's location and station callbacks, all zero until a value arrives.
     */
    companion object{
        var mCurrentStationID = 0
        var longitude =0.0
        var latitude =0.0
    }
    /**
     * Starts three independent requests whose callbacks each fill their own part of the page; it
     * runs again on refresh and on the DiscountFragment event. Each callback first passes the
     * result through ResposeUtil.checkResult and does nothing when that check fails.
     */
    override fun onRequestData() {
        getBinfenViewModel().getVipCategory(VipPost("3",1,100)).observe(this,object: Observer<BaseResult<VipBean>>{
            override fun onChanged(result: BaseResult<VipBean>?) {
                if(ResposeUtil.checkResult(requireActivity(),result)){
                    // The grid is only replaced when the popular record list has entries, so an
                    // empty reply leaves the cached or earlier icons in place.
                    if(result?.data!!.productCategoryVoPagingPopular?.records!=null&&!result.data!!.productCategoryVoPagingPopular.records.isNullOrEmpty()){
                        adapter.replaceData(result.data!!.productCategoryVoPagingPopular.records!! as MutableList<RecordX>)
                        // The hint appears above 10 items, when the two-row grid needs more than
                        // five columns; 11 items, for example, make 6 columns. Nothing here hides
                        // it again.
                        if(result.data!!.productCategoryVoPagingPopular?.records!!.size>10){
                            requireView().findViewById<RelativeLayout>(R.id.rl_scroll_hint).visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        // The banner data goes to initMiddleBanner, which returns early when the record list is
        // null or empty.
        getBinfenViewModel().getNewPeopleBanner2(NewpeopleBannerPost(8)).observe(this,object :Observer<BaseResult<NewPeopleBanner2>>{
            override fun onChanged(result: BaseResult<NewPeopleBanner2>?) {
                if (ResposeUtil.checkResult(requireActivity(),result)){
                    initMiddleBanner(result!!.data)
                }
            }
        })

        getPickedProduct()

    }

    /**
     * Looks up a station by city name; only the first matching record is used, and an empty list
     * leaves the label, city and station ID unchanged.
     */
    private fun getStationByName(city: String) {
        getBinfenViewModel().queryByName(LocationPost(city)).observe(this,object :Observer<BaseResult<LocationBean>>{
            override fun onChanged(result: BaseResult<LocationBean>?) {
                if (ResposeUtil.checkResult(requireActivity(),result)){
                    if (result!!.data!=null){
                        if (result.data!!.size==0){
                            return
                        }

                        // Names longer than five characters are cut; for a seven-character name
                        // substring(0,5) keeps characters 0 to 4.
                        if (result.data!![0].city.length>5){
                            requireView().findViewById<TextView>(R.id.tv_address)?.let {
                                it.text = result.data!![0].city.substring(0,5)
                            }
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_address)?.let {
                                it.text = result.data!![0].city
                            }
                        }

                        // Both fields are updated before the ID is posted on the
                        // DiscountItemFragment channel, the same channel the selectStationBack
                        // handler posts to for a manual pick.
                        mCurrentCity = result.data!![0].city
                        mCurrentStationID = result.data!![0].id

                        LiveEventBus.get<Any>("DiscountItemFragment").post(result.data!![0].id)
                    }
                }
            }

        })
    }

    /**
     * Loads the header picture and the coupon list from one response; the coupon grid gets one
     * column per coupon so all of them sit in a single row.
     */
    private fun getPickedProduct() {

        getBinfenViewModel().getPickedProduct2(PageIndexPost(1)).observe(this,object :Observer<BaseResult<DiscountProductBean>>{
            override fun onChanged(result: BaseResult<DiscountProductBean>?) {
                if (ResposeUtil.checkResult(requireActivity(),result)){
                    val activityHomeVo = result!!.data.activityHomeVo
                    GlideUtil.loadImageNoOption(requireActivity(),requireView().findViewById<ImageView>(R.id.iv_discount_vip_header),activityHomeVo.pic)
                    val discountVirtualInfoVoPaging = result.data.discountVirtualInfoVoPaging
                    if (discountVirtualInfoVoPaging.records!=null){
                        // GridLayoutManager rejects a span count below 1, so an empty list maps to
                        // 1; three coupons give three columns.
                        val size = if (discountVirtualInfoVoPaging.records.size==0) 1 else discountVirtualInfoVoPaging.records.size
                        requireView().findViewById<RecyclerView>(R.id.rv_discount_coupon).layoutManager = GridLayoutManager(requireActivity(),size)
                        couponAdapter.replaceData(discountVirtualInfoVoPaging.records)
                    }
                }
            }

        })
    }

    /**
     * First step of the dialog chain. A "200" reply with no clipboard or guide dialog open shows
     * the update dialog once, and after that the activity carousel is requested instead. A null or
     * non-200 reply goes straight to the carousel, while a "200" reply during a clipboard or guide
     * dialog leads nowhere.
     */
    private fun getAppUpdate() {
        getBinfenViewModel().getAppUpdate().observe(this,object :Observer<BaseResult<UpgradeBean>>{
            override fun onChanged(result: BaseResult<UpgradeBean>?) {
                if (result!=null && result.code=="200"){
                    if (!HomeActivity.isClipboardShow() && !HomeActivity.isGuideDialogShow()){
                        if (!HomeActivity.isShowVersionUpdate() && !isUpdateDialogShow){
                            showUpdateDialogs(result.data)
                        }else{
                            getNewHomeCarousel(2)
                        }
                    }
                }else{
                    getNewHomeCarousel(2)
                }
            }
        })
    }


    /**
     * Requests carousel data of the given type and shows it in a FiveYuansDialog. Nothing happens
     * when the reply is null or not "200", while a clipboard or guide dialog is open, or once
     * isActivityDialogShow is set.
     */
    private fun getNewHomeCarousel(type:Int) {
        getBinfenViewModel().getNewHomeCarousel(DialogV140Post(type, 4)).observe(this,object : Observer<BaseResult<DialogV140Bean>>{
            override fun onChanged(result: BaseResult<DialogV140Bean>?) {
                if (result!=null && result.code=="200"){
                    if (!HomeActivity.isClipboardShow() && !HomeActivity.isGuideDialogShow()){
                        if (!isActivityDialogShow){
                            isActivityDialogShow = true
                            // A dialog is only built when none exists or the earlier one is no
                            // longer showing, so a visible one is never stacked on;
                            // homeCarouselVos is asserted non-null.
                            if (mActivityDialog == null){
                                mActivityDialog = FiveYuansDialog(requireActivity(),result.data.homeCarouselVos!!,requireActivity())
                                mActivityDialog?.show()
                            }else{
                                if (!mActivityDialog!!.isShowing){
                                    mActivityDialog = FiveYuansDialog(requireActivity(),result.data.homeCarouselVos!!,requireActivity())
                                    mActivityDialog?.show()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * References are kept so a later call can check whether an earlier dialog is still showing
     * before replacing or dismissing it.
     */
    private var mActivityDialog: FiveYuansDialog?=null
    private var upgradeDialog: Dialog?=null

    /**
     * Marks the update path as taken, dismisses any earlier update dialog and shows a new one.
     * Submit either starts the download or asks for storage permission, and cancel moves on to the
     * activity carousel.
     */
    private fun showUpdateDialogs(data: UpgradeBean) {
        isUpdateDialogShow = true
        upgradeDialog?.let { if (it.isShowing) it.dismiss() }
        upgradeDialog = UpgradeDialog(requireActivity(), data, object : UpgradeDialog.DialogListener {
            override fun submit(url: String) {
                // The URL is kept in HomeActivity, and the download branch below reads it back
                // from there.
                HomeActivity.setMDownloadUrl(url)
                if (ActivityCompat.checkSelfPermission(requireActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    //没有权限
                    val prefs = SPUtils.getSharedPreferences("binfen")
                    // Asks only while the stored storagepermission flag is still true and the user
                    // is logged in; request code 100 is not handled in this class's
                    // onRequestPermissionsResult and goes to super.
                    if (SPUtils.getBoolean(prefs, "storagepermission", true)&& ResposeUtil.isLogin()) {
                        requestPermissions(arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),100)
                    }else{
                        //申请过被拒绝或者未登录
                        //不再弹权限弹框
                        ToastUtil.showToast(requireActivity(),"未开启文件读取权限，无法下载安装包")
                        upgradeDialog?.apply {if (isShowing) dismiss()}
                    }
                }else{
                    //有权限
                    upgradeDialog?.apply { if (isShowing) dismiss()}
                    val intent = Intent()
                    intent.putExtra("url", HomeActivity.getMDownloadUrl())
                    intent.setClass(requireActivity(), DownloadService2::class.java)
                    // The download runs in DownloadService2, which receives the URL as the "url"
                    // extra.
                    requireActivity().startService(intent)
                }

            }
            override fun cancel() {
                getNewHomeCarousel(2)
            }
        })
        upgradeDialog!!.show()
        // Set after showing so later update checks take the carousel branch instead of opening a
        // second update dialog.
        HomeActivity.setShowVersionUpdate(true)
    }

    /**
     * Fills the middle XBanner from banner records and does nothing for a null or empty list.
     * Images come from picList by position, and a tap sends an analytics event and then follows
     * the record's url and configType through JumpUtil.
     */
    private fun initMiddleBanner(data: NewPeopleBanner2) {

        if (data.records.isNullOrEmpty()){
            return
        }else{
            // picList holds picture URLs in record order, so one banner position indexes both
            // picList and data.records.
            val picList = ArrayList<String>()
            for (i in data.records){
                val banner = BannerItem()
                banner.imgUrl = i.pic
                banner.title = i.url
                picList.add(i.pic)
            }
            requireView().findViewById<XBanner>(R.id.discount_xbanner).run { setData(picList ,null) }
            requireView().findViewById<XBanner>(R.id.discount_xbanner).run {
                loadImage(object :XBanner.XBannerAdapter{
                    override fun loadBanner(
                        banner: XBanner?,
                        model: Any?,
                        view: View?,
                        position: Int
                    ) {
                        // Casts the page view to ImageView and loads the URL at that position from
                        // the picList built in this call.
                        GlideUtil.loadImage355_77(requireActivity(),view as ImageView,picList[position])
                    }
                })
            }
            requireView().findViewById<XBanner>(R.id.discount_xbanner).run {
                setOnItemClickListener(object : XBanner.OnItemClickListener{
                    override fun onItemClick(
                        banner: XBanner?,
                        model: Any?,
                        view: View?,
                        position: Int
                    ) {
                        /***
                         * 神策-banner点击统计
                         */
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("current_page", "周边优惠")
                            jsonObject.put("banner_name", data.records[position].name)
                            jsonObject.put("banner_id", data.records[position].id)
                            jsonObject.put("banner_rank", position)
                            jsonObject.put("url", data.records[position].url)
                            jsonObject.put("banner_type", data.records[position].bannerType)
                            jsonObject.put("banner_module", data.records[position].bannerModule)
                            SensorsDataAPI.sharedInstance().track("banner_click", jsonObject)
                        } catch (e: Exception) {
                        }
                        JumpUtil.bannerClick(data.records[position].url,data.records[position].configType,getBinfenViewModel(),requireActivity())
                    }
                })
            }
            // Autoplay is switched on after the data, image loader and click listener are in
            // place.
            requireView().findViewById<XBanner>(R.id.discount_xbanner).run {
                setAutoPlayAble(true)
            }
        }
    }

    /**
     * Wires up the page: location client, child fragments, icon and coupon grids, cached content,
     * permissions, click handlers, LiveEventBus observers and pull-to-refresh. initTitleTab must
     * run before initDefaultView, because the cached data goes into adapters that initTitleTab
     * creates.
     */
    override fun initView() {
        mLocationClient = LocationClient(requireActivity().applicationContext)
        //配置定位SDK参数
        option.isNeedAddress = true
        mLocationClient.setLocOption(option)

        //注册位置监听器
        mLocationClient.registerLocationListener(myListener)

        initTab()
        initTitleTab()
        tabTitleListener()
        initDefaultView()

        // Location starts at once only when both fine and coarse are granted; otherwise the prompt
        // appears while the stored locationpermission flag is true and the user is logged in. A
        // refusal clears that flag in onRequestPermissionsResult, so later checks stay silent.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationClient.start()
        }else{
            val prefs = SPUtils.getSharedPreferences("binfen")
            if (SPUtils.getBoolean(prefs, "locationpermission", true) && ResposeUtil.isLogin()) {
                requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1000)
            }
        }

        //搜索
        requireView().findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener {
            // Logged-out users are sent to login instead of search.
            if (ResposeUtil.isLogin()) {
                showSearch()
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }

        /**
         * 切换到本页后检查版本更新和活动弹框
         */
        LiveEventBus.get<Any>("DiscountDialog").observe(this,object :Observer<Any>{
            override fun onChanged(data: Any?) {
                // Only reacts while the home tab index is 3, and stops reacting once both the
                // update and the activity dialog flags are set.
                if (HomeActivity.getMHomeTabIndex()==3 && !(isUpdateDialogShow&& isActivityDialogShow)){
                    getAppUpdate()
                }
            }
        })
        LiveEventBus.get<Any>("DiscountFragmentLocation").observe(this, object : Observer<Any> {
            override fun onChanged(data: Any?) {
                // Unlike initView, this asks only when both fine and coarse are denied; if either
                // one is granted, the client is started.
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    val prefs = SPUtils.getSharedPreferences("binfen")
                    if (SPUtils.getBoolean(prefs, "locationpermission", true) && ResposeUtil.isLogin()) {
                        requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1000)
                    }
                } else {
                    mLocationClient.start()
                }
            }
        })

        LiveEventBus.get<Any>("DiscountFragment").observe(this, object : Observer<Any> {
            override fun onChanged(data: Any?) {
                // Reloads all page data, then applies the same ask-or-start rule as the location
                // event.
                onRequestData()
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    val prefs = SPUtils.getSharedPreferences("binfen")
                    if (SPUtils.getBoolean(prefs, "locationpermission", true) && ResposeUtil.isLogin()) {
                        requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1000)
                    }

                } else {
                    mLocationClient.start()
                }
            }
        })

        // Handles a manual station pick: a StationRecord updates the label (cut to five
        // characters, as for location), the city and the station ID, then posts the ID on the
        // DiscountItemFragment channel. Null and other payload types are ignored.
        LiveEventBus.get<Any>("selectStationBack").observe(this,object :Observer<Any>{
            override fun onChanged(data: Any?) {
                if (data!=null){
                    if (data is StationRecord){
                        if (data.city.length>5){
                            requireView().findViewById<TextView>(R.id.tv_address).text = data.city.substring(0,5)
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_address).text = data.city
                        }
                        mCurrentCity = data.city
                        mCurrentStationID = data.id
                        LiveEventBus.get<Any>("DiscountItemFragment").post(data.id)
                    }
                }
            }
        })

        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).isEnableRefresh = true
        // Refresh callbacks arrive in onRefresh; load-more is turned off, so only pulling down
        // triggers anything.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).isEnableLoadMore = false
        //禁止加载更多
    }

    /**
     * Each tab label highlights itself, calls onResume on its child directly, then shows that
     * child and hides the other three in one transaction. commitAllowingStateLoss lets the switch
     * go through even after the state has been saved.
     */
    private fun tabTitleListener() {
        requireView().findViewById<TextView>(R.id.tv_tab0).setOnClickListener {
            switchUI(0)
            discountItemFragment1.onResume()
            childFragmentManager.beginTransaction()
                .hide(discountItemFragment2)
                .hide(discountItemFragment3)
                .hide(discountItemFragment4)
                .show(discountItemFragment1)
                .commitAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.tv_tab1).setOnClickListener {
            switchUI(1)
            discountItemFragment2.onResume()
            childFragmentManager.beginTransaction()
                .hide(discountItemFragment1)
                .hide(discountItemFragment3)
                .hide(discountItemFragment4)
                .show(discountItemFragment2)
                .commitAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.tv_tab2).setOnClickListener {
            switchUI(2)
            discountItemFragment3.onResume()
            childFragmentManager.beginTransaction()
                .hide(discountItemFragment1)
                .hide(discountItemFragment2)
                .hide(discountItemFragment4)
                .show(discountItemFragment3)
                .commitAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.tv_tab3).setOnClickListener {
            switchUI(3)
            discountItemFragment4.onResume()
            childFragmentManager.beginTransaction()
                .hide(discountItemFragment1)
                .hide(discountItemFragment2)
                .hide(discountItemFragment3)
                .show(discountItemFragment4)
                .commitAllowingStateLoss()
        }

    }

    /**
     * The selected index gets the highlight colour and the other three labels share a second
     * colour; an index outside 0..3 leaves all colours unchanged.
     */
    private fun switchUI(position:Int){
        when(position){
            0->{
                requireView().findViewById<TextView>(R.id.tv_tab0).setTextColor(Color.parseColor("#F87324"))
                requireView().findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#666666"))
            }
            1->{
                requireView().findViewById<TextView>(R.id.tv_tab0).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#F87324"))
                requireView().findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#666666"))
            }
            2->{
                requireView().findViewById<TextView>(R.id.tv_tab0).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#F87324"))
                requireView().findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#666666"))
            }
            3->{
                requireView().findViewById<TextView>(R.id.tv_tab0).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#666666"))
                requireView().findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#F87324"))
            }
        }

    }

    /**
     * Handles only request code 1000, the location request made in this class, and ignores empty
     * results, which Android delivers for an interrupted request. A grant starts the client; a
     * refusal stores the flag as false so the prompt is not shown again and shows a toast. Every
     * other code goes to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode==1000){
            if(grantResults.size==0){
                return
            }else{
                for (i in grantResults.indices){
                    if (grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                        isGetPermission = false
                    }else{
                        isGetPermission =true
                    }
                }
                if (isGetPermission){
                    //获取到必要的权限
                    mLocationClient.start()
                }else{
                    //获取必要权限失败
                    //不再弹出系统权限弹框
                    val prefs = SPUtils.getSharedPreferences("binfen")
                    SPUtils.putBoolean(prefs, "locationpermission", false)
                    ToastUtil.showToast(requireActivity(),"未获取到位置权限，将导致部分功能无法使用")
                }
            }

        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Reads cached grid and banner JSON, only when storage permission is granted, and feeds it
     * through the same adapter and banner code as live data. Any failure, such as a missing file
     * or pdata left null without the permission, ends silently in the catch, and the banner is
     * skipped whenever the grid step fails first.
     */
    fun initDefaultView() {
        try {
            var pdata : BaseResult<*>?= null
            var bdata : BaseResult<*>?=null
            if (ActivityCompat.checkSelfPermission(requireActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                val string_pdata = FileUtil.getJsonString("default_fm_discount_item")
                if (string_pdata!=null && string_pdata.isNotEmpty()){
                    pdata = Gson().fromJson(string_pdata, BaseResult::class.java)
                }
                val string_bdata = FileUtil.getJsonString("default_fm_discount_banner")
                if (string_bdata!=null && string_bdata.isNotEmpty()){
                    bdata = Gson().fromJson(string_bdata, BaseResult::class.java )
                }
            }

            // Parsing with the raw BaseResult class leaves data as generic maps in Gson, so it is
            // turned into a JSON tree and read again as a typed VipBean.
            var tabdatas = Gson().fromJson(Gson().toJsonTree(pdata!!.data).asJsonObject, VipBean::class.java)

            adapter.replaceData(tabdatas.productCategoryVoPagingPopular.records as MutableList<RecordX>)
            if (tabdatas.productCategoryVoPagingPopular.records.size>10){
                requireView().findViewById<RelativeLayout>(R.id.rl_scroll_hint).visibility = View.VISIBLE
            }

            val bannerdatas = Gson().fromJson(Gson().toJsonTree(bdata!!.data).asJsonObject, NewPeopleBanner2::class.java)
           initMiddleBanner(bannerdatas)

        }catch (e:Exception){
        }
    }

    /**
     * Sets up the icon grid (two rows, scrolling sideways) with its click handling and scroll
     * indicator, the coupon row, and the tap on the location bar.
     */
    private fun initTitleTab() {
        requireView().findViewById<RecyclerView>(R.id.rc).layoutManager = GridLayoutManager(
            activity,
            2,
            GridLayoutManager.HORIZONTAL,
            false
        )
        adapter = DiscountAdapter(R.layout.discout_item_v150)
        requireView().findViewById<RecyclerView>(R.id.rc).adapter = adapter
        adapter.onItemClickListener =
        object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (ResposeUtil.isLogin()) {
                    // Items are cast to RecordX, the type that onRequestData and initDefaultView
                    // put into this adapter.
                    val product = adapter.data[position] as RecordX
                    /*
                     *神策-icon 点击
                     */
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("current_page", "周边优惠")
                        jsonObject.put("icon_name", product.name)
                        jsonObject.put("icon_position", position)
                        SensorsDataAPI.sharedInstance().track("icon_click", jsonObject)
                    } catch (e: Exception) {
                    }
                    // lumpUrl and configType decide where JumpUtil sends the user, the same helper
                    // the banner taps use.
                    jumpUrl = product.lumpUrl
                    JumpUtil.bannerClick(jumpUrl,product.configType,getBinfenViewModel(),requireActivity())
                } else {
                    ResposeUtil.goOnkeyLogin(requireActivity())
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rc).setOnScrollChangeListener(object :View.OnScrollChangeListener{
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                mScrollX += oldScrollX

                //获取滚动指示条的布局参数
                val layoutParams = requireView().findViewById<View>(R.id.v_ed1111).layoutParams as RelativeLayout.LayoutParams
                //可以滑动的距离
                val userMobileX =(adapter.itemCount/2+adapter.itemCount%2)*DimenUtil.dp2px(requireActivity(),82f)-DimenUtil.getScreenWidth(requireActivity())
                //用户滑动切换tab过程中的坐标
                layoutParams.leftMargin = -mScrollX * DimenUtil.dp2px(requireActivity(),30f) / userMobileX

                requireView().findViewById<View>(R.id.v_ed1111).layoutParams = layoutParams
            }
        })


        //优惠券
        couponAdapter = DiscountCouponAdapter(R.layout.adapter_discount_coupon)
        // Puts 15dp of space to the right of every coupon cell.
        requireView().findViewById<RecyclerView>(R.id.rv_discount_coupon).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                outRect.right = DimenUtil.dp2px(requireActivity(),15f)
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rv_discount_coupon).adapter = couponAdapter
        couponAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // A coupon tap opens the item's url in JolnWebActivity; unlike the icon grid,
                // there is no login check.
                val data = adapter.getItem(position) as Record150
                JolnWebActivity.start(requireActivity(), data.url)

            }
        })
        // Opens the station picker with the current city; picks are then handled by the
        // selectStationBack observer when a StationRecord is posted.
        requireView().findViewById<ConstraintLayout>(R.id.cl_location).setOnClickListener {
            LocationSelectActivity.start(requireActivity(),mCurrentCity)
        }
    }

    /**
     * Creates the four pages with index 0..3 and adds them all to rl_viewpager in one transaction,
     * with only the first visible; the tab handlers and onRefresh depend on these fields being
     * set.
     */
    private fun initTab() {

        discountItemFragment1 = DiscountItemFragment.newInstance(0)
        discountItemFragment2 = DiscountItemFragment.newInstance(1)
        discountItemFragment3 = DiscountItemFragment.newInstance(2)
        discountItemFragment4 = DiscountItemFragment.newInstance(3)

        fragments.add(discountItemFragment1)
        fragments.add(discountItemFragment2)
        fragments.add(discountItemFragment3)
        fragments.add(discountItemFragment4)

        childFragmentManager.beginTransaction()
            .add(R.id.rl_viewpager,discountItemFragment1)
            .add(R.id.rl_viewpager,discountItemFragment2)
            .add(R.id.rl_viewpager,discountItemFragment3)
            .add(R.id.rl_viewpager,discountItemFragment4)
            .hide(discountItemFragment2)
            .hide(discountItemFragment3)
            .hide(discountItemFragment4)
            .show(discountItemFragment1)
            .commitAllowingStateLoss()

    }

    /**
     * Shows the search dialog fragment on the activity's fragment manager; a submitted keyword
     * starts SearchActivity.
     */
    private fun showSearch() {
        val searchDialogFragment=SearchFragment.newInstance()
        searchDialogFragment.setOnSearchClickListener(object : IOnSearchClickListener {
            override fun OnSearchClick(keyword: String?) {
                SearchActivity.start(requireActivity(),keyword!!)
            }
        })
        searchDialogFragment.showFragment(requireActivity().supportFragmentManager,"SearchFragment")
    }

    /**
     * Gets results from the location client. A location with a city updates the label (cut to five
     * characters), mCurrentCity and then the station lookup, and the coordinates go into the
     * companion even when the city is null.
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            if (location!!.city!=null) {
                if (location!!.city.length>5){
                    requireView().findViewById<TextView>(R.id.tv_address)?.let {
                        it.text = location!!.city?.substring(0,5)
                    }
                }else{
                    requireView().findViewById<TextView>(R.id.tv_address)?.let {
                        it.text = location!!.city
                    }
                }
                mCurrentCity = location!!.city
                getStationByName(location.city)
            }
            longitude = location!!.longitude
            latitude = location!!.latitude

        }
    }

    /**
     * The spinner closes at once rather than after data arrives; then location restarts, page data
     * reloads and the view returns to tab 0, without the direct child onResume call a tab tap
     * makes.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
        mLocationClient.restart()
        onRequestData()
        switchUI(0)
        childFragmentManager.beginTransaction()
            .hide(discountItemFragment2)
            .hide(discountItemFragment3)
            .hide(discountItemFragment4)
            .show(discountItemFragment1)
            .commitAllowingStateLoss()

    }

    /**
     * Checks for updates only while the home tab index is 3, and applies the location ask-or-start
     * rule on each resume, so a permission granted in the meantime starts location.
     */
    override fun onResume() {
        super.onResume()
        if (HomeActivity.getMHomeTabIndex()==3){
            getAppUpdate()
        }

        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val prefs = SPUtils.getSharedPreferences("binfen")
            if (SPUtils.getBoolean(prefs, "locationpermission", true) && ResposeUtil.isLogin()) {
                requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1000)
            }

        }else{
            mLocationClient.start()

        }
    }

    /**
     * The guard covers a view destroyed before initView created the client; the listener is
     * removed before the client stops.
     */
    override fun onDestroyView() {
        if (::mLocationClient.isInitialized) {
            mLocationClient.unRegisterLocationListener(myListener)
            mLocationClient.stop()
        }
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_discount_v150

}
