/*
 * Drives a discount page: a two-row horizontal grid of category icons, a middle image banner, a
 * tab strip bound to a ViewPager of four child list fragments, and a text view showing the current
 * address. initView wires the views and first fills the grid and banner from cached or bundled
 * JSON through initDefaultView. It also starts a worker thread that reads the last known location
 * and geocodes it, and onRequestData later replaces the default content with server results.
 * LiveEventBus events re-run data loading, the location lookup and a chain of update and activity
 * dialogs, and onResume starts that chain while the home tab index is 3. Icon clicks need a login,
 * and jumpUrl carries the clicked icon's link to the Taobao login path.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.base.SimpleListFragment
import com.pelnolin.bingfen.base.UpgradeBean
import com.pelnolin.bingfen.dialog.FiveYuansDialog
import com.pelnolin.bingfen.dialog.UpgradeDialog
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner2
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.AssetsReader
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.FileUtil
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.LocationUtil
import com.pelnolin.bingfen.vip.VipAdapter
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
import com.xuexiang.xui.adapter.FragmentAdapter
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xui.widget.tabbar.TabSegment
import com.xuexiang.xutil.data.SPUtils
import org.json.JSONObject
import java.util.Locale

/**
 * Implements OnRefreshListener so that pulling srl_discount calls onRefresh, which reloads
 * location, data and the first child page.
 */
class DiscountFragment : BaseFragment(), OnRefreshListener {

    private val OPEN_SET_REQUEST_CODE_D: Int = 1001
    /**
     * Written by getLocations on a worker thread. It stays null when neither location permission
     * is granted and no provider has a last fix.
     */
    var locationMy: Location? = null

    /**
     * Assigned in initTitleTab, which initView runs before initDefaultView fills it. Any use
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: VipAdapter
    /**
     * Running sum of the oldScrollX values reported by the grid's scroll listener, used to slide
     * the v_ed1111 indicator.
     */
    var mScrollX = 0
    /**
     * Set only by an icon click in initTitleTab and read by postUserInfo and changeUrlForWeb, so
     * those paths need an icon click first.
     */
    lateinit var jumpUrl:String

    /**
     * Sends two independent requests, and each result is applied only when ResposeUtil.checkResult
     * accepts it. A null or empty category list leaves the default grid and hint as they were.
     */
    override fun onRequestData() {
        getBinfenViewModel().getVipCategory(VipPost("3",1,100)).observe(this) {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                if (it.data.productCategoryVoPagingPopular.records != null && it.data.productCategoryVoPagingPopular.records.isNotEmpty()) {
                    // The last record's icon is overwritten with the string "-1" before the list
                    // reaches the adapter, so the adapter always sees that marker on the final
                    // item.
                    it.data.productCategoryVoPagingPopular.records[it.data.productCategoryVoPagingPopular.records.size - 1].icon =
                        "-1"
                    adapter.replaceData(it.data.productCategoryVoPagingPopular.records)
                    requireView().findViewById<RelativeLayout>(R.id.rl_scroll_hint)
                        .visibility = View.VISIBLE
                }
            }
        }
        // The banner result goes through initMiddleBanner, which replaces the banner's data and
        // its click handler.
        getBinfenViewModel().getNewPeopleBanner2(NewpeopleBannerPost(8)).observe(this) {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                initMiddleBanner(it.data)
            }
        }
    }

    /**
     * Opens SearchFragment on the activity's fragment manager, and a submitted keyword starts
     * SearchActivity with that keyword.
     */
    private fun showSearch() {
        val fragment = SearchFragment.newInstance()
        fragment.setOnSearchClickListener(object : IOnSearchClickListener {
            override fun OnSearchClick(keyword: String) {
                SearchActivity.start(requireActivity(), keyword)
            }
        })
        fragment.showFragment(requireActivity().supportFragmentManager, "SearchFragment")
    }

    /**
     * Set in showUpdateDialogs and never cleared in this class, so a later type 1 result skips
     * straight to the type 2 request.
     */
    private var isUpdateDialogShow = false
    /**
     * Set before the activity dialog is first built and never cleared here, so the activity dialog
     * appears at most once per fragment instance.
     */
    private var isActivityDialogShow = false
    private var upgradeDialog: Dialog? = null
    private var mActivityDialog: FiveYuansDialog? = null

    /**
     * Dialog chain. A type 1 request looks for an app update, and a type 2 request fetches
     * carousel items for FiveYuansDialog. Nothing happens unless the code is "200" and
     * HomeActivity.isClipboardShow is false. For type 1, an update dialog already shown here or
     * globally, or a response whose data.type is 2, moves on to the type 2 request; otherwise the
     * update dialog opens. Example: on the first resume of tab 3, an update dialog appears, and
     * cancelling it requests type 2, which shows the activity dialog.
     */
    private fun getNewHomeCarousel(type: Int) {

        getBinfenViewModel().getNewHomeCarousel(DialogV140Post(type, 4))
            .observe(this) { result ->
                if (result != null) {

                    if (result.code == "200") {
                        if (!HomeActivity.isClipboardShow) {
                            if (type == 1) {
                                if (HomeActivity.isShowVersionUpdate || isUpdateDialogShow) {
                                    getNewHomeCarousel(2)
                                } else {
                                    if (result.data.type == 2) {
                                        getNewHomeCarousel(2)
                                    } else {
                                        showUpdateDialogs(result.data.version!!)
                                    }
                                }
                            } else {
                                if (!isActivityDialogShow) {
                                    isActivityDialogShow = true
                                    if (mActivityDialog == null) {
                                        mActivityDialog = FiveYuansDialog(
                                            requireActivity(),
                                            result!!.data.homeCarouselVos!!,
                                            requireActivity()
                                        )
                                        mActivityDialog!!.show()
                                    } else if (!mActivityDialog!!.isShowing()) {
                                        mActivityDialog = FiveYuansDialog(
                                            requireActivity(),
                                            result!!.data.homeCarouselVos!!,
                                            requireActivity()
                                        )
                                        mActivityDialog!!.show()
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }


    /**
     * Sets the flag before showing, and dismisses any update dialog still on screen so only one is
     * visible.
     */
    private fun showUpdateDialogs(data: UpgradeBean) {
        isUpdateDialogShow = true
        if (upgradeDialog != null && upgradeDialog!!.isShowing()) {
            upgradeDialog!!.dismiss()
        }
        upgradeDialog = UpgradeDialog(
            requireActivity(),
            data,
            object : UpgradeDialog.DialogListener {
                // Stores the download URL in HomeActivity.mDownloadUrl and asks for storage write
                // permission with request code 100. The result then arrives at this fragment with
                // that code.
                override fun submit(url: String) {
                    HomeActivity.mDownloadUrl = url
                    requestPermissions(
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        100
                    )
                }

                // The activity dialog follows the update dialog only when the user cancels it.
                override fun cancel() {
                    getNewHomeCarousel(2)
                }

            }
        )
        upgradeDialog!!.show()
        // Global flag: later type 1 results anywhere in this class go straight to type 2.
        HomeActivity.isShowVersionUpdate = true
    }

    /**
     * Builds banners and picList in the same order as data.records, so one position indexes all
     * three. BannerItem.title holds the record's URL rather than a caption. An empty or null list
     * returns before the banner is touched.
     */
    private fun initBanner(data: NewPeopleBanner) {
        if (data.records == null || data.records.isEmpty()) {
            return
        }
        val banners = ArrayList<BannerItem>()
        val picList = ArrayList<String>()
        for (record in data.records) {
            val item = BannerItem()
            item.imgUrl = record.pic
            item.title = record.url
            picList.add(record.pic)
            banners.add(item)
        }

        requireView().findViewById<XBanner>(R.id.banner).setData(
            picList,
            null
        ) //第二个参数为提示文字资源集合
        requireView().findViewById<XBanner>(R.id.banner).loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                //数据绑定
                val options = RequestOptions()
                // Center-crops each image and rounds its corners with a 12-pixel radius, using the
                // same placeholder while loading and on error.
                options
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(12)
                        )
                    )
                    .placeholder(R.mipmap.ic_place_355_77)
                    .error(R.mipmap.ic_place_355_77)
                val builder = Glide.with(requireActivity())
                    .load(picList[position])
                    .apply(options)
                builder.into(view as ImageView)
            }
        })
        requireView().findViewById<XBanner>(R.id.banner)
            .setOnItemClickListener(object : XBanner.OnItemClickListener {
                override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                    // Only a record with a non-empty URL opens JolnWebActivity, and a banner
                    // without a URL ignores the tap.
                    if (banners[position].title.isNotEmpty()) {
                        JolnWebActivity.start(
                            requireActivity(),
                            banners[position].title,
                            "",
                            "",
                            ""
                        )
                    }
                }
            })

        requireView().findViewById<XBanner>(R.id.banner).setAutoPlayAble(true)
    }
    /**
     * Fills discount_xbanner from data.records. picList keeps the record order, so a click
     * position maps back to data.records[position]. Each call replaces the click handler, so it
     * always reads the latest data.
     */
    private fun initMiddleBanner(data: NewPeopleBanner2) {
        if (data.records == null || data.records.isEmpty()) {
            return
        }
        val picList = ArrayList<String>()
        for (record in data.records) {
            val item = BannerItem()
            item.imgUrl = record.pic
            item.title = record.url
            picList.add(record.pic)
        }

        requireView().findViewById<XBanner>(R.id.discount_xbanner).setData(
            picList,
            null
        ) //第二个参数为提示文字资源集合
        requireView().findViewById<XBanner>(R.id.discount_xbanner).loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                GlideUtil.loadImage355_77(requireActivity(), view as ImageView, picList[position])
            }
        })
        requireView().findViewById<XBanner>(R.id.discount_xbanner)
            .setOnItemClickListener(object : XBanner.OnItemClickListener {
                override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                    // Builds and sends the banner_click analytics event. Any exception here is
                    // swallowed so that tracking never stops the navigation below.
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
                    // JumpUtil decides the destination from the record's url and configType, with
                    // no login check on this path.
                    JumpUtil.bannerClick(
                        data.records[position].url,
                        data.records[position].configType,
                        getBinfenViewModel(),
                        requireActivity()
                    )
                }
            })

        requireView().findViewById<XBanner>(R.id.discount_xbanner).setAutoPlayAble(true)
    }

    /**
     * The order matters: initTitleTab creates adapter before initDefaultView fills it. The
     * location read runs on a new thread because getAddress calls the blocking Geocoder, and its
     * UI changes are posted back with runOnUiThread.
     */
    override fun initView() {
        initTab()
        initTitleTab()
        Thread(object : Runnable {
            override fun run() {
                getLocations(false)
            }

        }).start()
        initDefaultView()
        requireView().findViewById<Button>(R.id.bt_bg).setOnClickListener {
            if (ResposeUtil.isLogin()) {
                showSearch()
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }

        LiveEventBus.get<Any>("DiscountDialog").observe(this, Observer {
            if (HomeActivity.mHomeTabIndex==3) {
                // The chain restarts unless both dialogs have been shown. Example: update shown
                // but activity not gives false || true, so type 1 runs again and falls through to
                // type 2.
                if (!isUpdateDialogShow || !isActivityDialogShow) {
                    getNewHomeCarousel(1)
                }
            }
        })

        // Any post to this key reloads categories and the banner.
        LiveEventBus.get<Any>("DiscountFragment").observe(this, Observer {

            onRequestData()
        })

        // Shows the loading dialog and retries with needLoop true. While location services are
        // off, getLocations re-posts this same key every 500 ms, so the dialog stays up until
        // services are turned on.
        LiveEventBus.get<Any>("DiscountFragmentLocation").observe(this) {
            if (!mLoadingDialog.isShowing) {
                mLoadingDialog.show()
            }
            Thread(object : Runnable {
                override fun run() {
                    getLocations(true)
                }

            }).start()
        }

        // Pull-to-refresh is enabled and load-more disabled, because the child pages own their own
        // lists.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).setEnableLoadMore(false)
    }

    /**
     * Shows offline content before the network answers. With storage permission, cached JSON from
     * FileUtil is used when present; a null or empty cache, or no permission, falls back to the
     * bundled asset files. Any exception leaves the grid and banner unchanged.
     */
    fun initDefaultView() {
        try {

            val baseResult: BaseResult<*>?
            val baseResultBanner: BaseResult<*>?
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                val jsonString = FileUtil.getJsonString("default_fm_discount_item")
                if (jsonString == null || jsonString.isEmpty()) {
                    baseResult = Gson().fromJson(AssetsReader.getJson("default_fm_discount_item.json",requireActivity()), BaseResult::class.java)
                } else {
                    baseResult = Gson().fromJson(jsonString, BaseResult::class.java)
                }
                val jsonStringBanner = FileUtil.getJsonString("default_fm_discount_banner")
                if (jsonStringBanner == null || jsonStringBanner.isEmpty()) {
                    baseResultBanner = Gson().fromJson(AssetsReader.getJson("default_fm_discount_banner.json",requireActivity()), BaseResult::class.java)
                } else {
                    baseResultBanner = Gson().fromJson(jsonStringBanner, BaseResult::class.java)
                }
            }else {
                baseResult = Gson().fromJson(AssetsReader.getJson("default_fm_discount_item.json",requireActivity()), BaseResult::class.java)
                baseResultBanner =
                    Gson().fromJson(AssetsReader.getJson("default_fm_discount_banner.json",requireActivity()), BaseResult::class.java)
            }

            // Gson parses the raw BaseResult data as a generic map. Turning it back into a JSON
            // tree and parsing again yields the typed VipBean.
            val vipBean = Gson().fromJson(Gson().toJsonTree(baseResult!!.data).asJsonObject, VipBean::class.java)
            adapter.replaceData(vipBean.productCategoryVoPagingPopular.records)
            requireView().findViewById<RelativeLayout>(R.id.rl_scroll_hint).visibility = View.VISIBLE
            initMiddleBanner(Gson().fromJson(Gson().toJsonTree(baseResultBanner!!.data).asJsonObject, NewPeopleBanner2::class.java))
        } catch (e: Exception) {

        }
    }


    /**
     * Synchronized on the fragment because initView, onRefresh and the location event can each
     * start a thread calling it at once. Returns at once when the fragment has no activity.
     */
    @Synchronized
    private fun getLocations(needLoop: Boolean) {
        val host = activity ?: return
        val locationManager =
            host.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        locationMy =
            if (ActivityCompat.checkSelfPermission(
                    host,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    host,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                null
            } else {
                // Tries the network provider's last fix first, and falls back to LocationUtil when
                // it is null.
                locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

        if (locationMy == null) {
            locationMy = LocationUtil.getLastKnownLocation(host, locationManager!!)
        }
        // With needLoop false, a missing fix or disabled service changes nothing on screen. With
        // needLoop true: if the service is off, it retries in 500 ms; if the service is on but no
        // fix exists, it shows a fixed fallback city text.
        if (locationMy == null || !LocationUtil.isLocServiceEnable(host)) {
            if (needLoop) {
                if (!LocationUtil.isLocServiceEnable(host)) {
                    LiveEventBus.get<Any>(
                        "DiscountFragmentLocation"
                    ).postDelay("", 500)

                } else {
                    // isAdded is checked before posting, since requireView would throw once the
                    // fragment is detached.
                    if (isAdded) {
                        host.runOnUiThread {
                            requireView().findViewById<TextView>(R.id.tv_address).text = "深圳"
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.dismiss()
                            }
                            if (needLoop) {
                                // Tells listeners on SimpleListFragmentLocation that a location
                                // attempt finished, only on the looping path.
                                LiveEventBus.get<Any>("SimpleListFragmentLocation")
                                    .post("")
                            }
                        }
                    }
                }
            }
        } else {
            // Geocoding runs here on the worker thread, and only the result is handed to the UI
            // thread.
            val address = getAddress(locationMy);
            if (isAdded) {
                host.runOnUiThread {
                    requireView().findViewById<TextView>(R.id.tv_address)
                        .text = address
                    if (mLoadingDialog.isShowing) {
                        mLoadingDialog.dismiss()
                    }
                    if (needLoop) {
                        LiveEventBus.get<Any>("SimpleListFragmentLocation").post("")
                    }
                }
            }
        }


    }

    /**
     * Two rows laid out horizontally, so n icons take ceil(n/2) columns.
     */
    private fun initTitleTab() {
        requireView().findViewById<RecyclerView>(R.id.rc).layoutManager =
            GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
        adapter = VipAdapter(R.layout.discout_item)
        requireView().findViewById<RecyclerView>(R.id.rc).adapter = adapter
        // Icons require login, and a logged-out tap starts one-key login instead. A logged-in tap
        // sends icon_click, stores lumpUrl in jumpUrl for the Taobao path, and hands off to
        // JumpUtil.
        adapter.setOnItemClickListener { adapter, _, i ->
            if (ResposeUtil.isLogin()) {
                val data = adapter.data[i] as RecordX
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("current_page", "周边优惠")
                    jsonObject.put("icon_name", data.name)
                    jsonObject.put("icon_position", i)
                    SensorsDataAPI.sharedInstance().track("icon_click", jsonObject)
                } catch (e: Exception) {
                }
                jumpUrl = data.lumpUrl
                JumpUtil.bannerClick(jumpUrl,data.configType, getBinfenViewModel(),requireActivity())
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rc)
            .setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                mScrollX += oldScrollX
                val layout =
                    requireView().findViewById<View>(R.id.v_ed1111).layoutParams as RelativeLayout.LayoutParams
                // The indicator moves 30 dp across the whole scrollable range: margin = -mScrollX
                // * 30dp / (columns * 82dp - screenWidth), in integer math. Example at 3 px/dp
                // with 10 icons: 5 columns give 1230 px; a 1080 px screen leaves 150, so mScrollX
                // 75 gives -75 * 90 / 150 = -45 px.
                layout.leftMargin = -mScrollX * DimenUtil.dp2px(requireActivity(), 30F) /
                        ((adapter.itemCount / 2 + adapter.itemCount % 2) * DimenUtil.dp2px(
                            requireActivity(),
                            82F
                        ) - DimenUtil.getScreenWidth(requireActivity()))
                requireView().findViewById<View>(R.id.v_ed1111).layoutParams = layout
            }
    }

    /**
     * Tab titles are added in the same order as tabTypes 6, 7, 8, 9, since tab index i shows
     * fragments[i]. Type 7 gets DiscountRefuelFragment, and the other types get a
     * SimpleListFragment of that type.
     */
    private fun initTab() {
        requireView().findViewById<TabSegment>(R.id.tabSegment).addTab(
            TabSegment.Tab("周边美食")
        )
        requireView().findViewById<TabSegment>(R.id.tabSegment).addTab(
            TabSegment.Tab("优惠加油")
        )
        requireView().findViewById<TabSegment>(R.id.tabSegment).addTab(
            TabSegment.Tab("超市购物")
        )
        requireView().findViewById<TabSegment>(R.id.tabSegment).addTab(
            TabSegment.Tab("特价果蔬")
        )

        val adapter = FragmentAdapter<Fragment>(this.childFragmentManager)
        val tabTypes = arrayListOf(6, 7, 8, 9)
        val fragments = ArrayList<Fragment>()
        for (type in tabTypes) {
            if (type == 7) {
                fragments.add(DiscountRefuelFragment())
            } else {
                fragments.add(SimpleListFragment.newInstance(type))
            }
        }
        adapter.setFragments(fragments);
        requireView().findViewById<ViewPager>(R.id.contentViewPager).adapter = adapter
        requireView().findViewById<ViewPager>(R.id.contentViewPager).setCurrentItem(0, false)
        requireView().findViewById<TabSegment>(R.id.tabSegment).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.contentViewPager),
            false
        )
        requireView().findViewById<TabSegment>(R.id.tabSegment).addOnTabSelectedListener(object :
            TabSegment.OnTabSelectedListener {
            // Calls the current child's onResume directly, so its resume work reruns on each tab
            // switch. The cast needs every child to extend BaseFragment.
            override fun onTabSelected(index: Int) {

                (fragments[requireView().findViewById<ViewPager>(R.id.contentViewPager).currentItem] as BaseFragment).onResume()
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

        })
    }

    /**
     * Asks Geocoder for at most one address and joins locality and thoroughfare. toString turns a
     * null part into "null", and the replace removes it. Example: locality "A" with a null
     * thoroughfare gives "Anull", which becomes "A". No result or any error returns an empty
     * string.
     */
    private fun getAddress(location: Location?): String? {
        var strAddress = ""
        try {
            if (location != null) {
                val gc = Geocoder(requireActivity(), Locale.getDefault())
                val lst: List<Address> = gc.getFromLocation(
                    location.latitude, location.longitude, 1
                )
                if (lst.isNotEmpty()) {
                    try {
                        strAddress = lst[0].locality.toString() +lst[0].thoroughfare.toString()
                    } catch (e: Exception) {

                    }
                }
            }
            strAddress = strAddress.replace("null", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return strAddress
    }

    /**
     * Opens the URL through the Alibc trade SDK in native mode with an empty extras map. Both
     * callbacks only log.
     */
    fun goTaobao(url: String) {
        val alibcShowParams = AlibcShowParams()
        alibcShowParams.backUrl = "alisdk://"
        alibcShowParams.openType = OpenType.Native

        val alibcTaokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")
        val map = HashMap<String, String>(16)
        AlibcTrade.openByUrl(
            requireActivity(),
            url,
            alibcShowParams,
            alibcTaokeParams,
            map,
            object : AlibcTradeCallback {
                override fun onFailure(code: Int, msg: String?) {
                    Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
                }

                override fun onSuccess(code: Int, result: Any?) {
                    Log.d("jolntaobao", "open success: code = $code")
                }

            })
    }


    /**
     * On success, session is parsed as the user info to upload. After a successful upload jumpUrl
     * is opened, so an icon click must have set it first.
     */
    fun loginTaobao() {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            // A failed login is ignored, so no user info is posted and jumpUrl is not opened.
            override fun onFailure(code: Int, msg: String?) {
            }

            override fun onSuccess(
                userId: String?,
                session: String?
            ) {
                Log.d("jolntaobao", "login success")
                postUserInfo(session)
            }
        })
    }

    /**
     * The login session string is parsed by Gson as a TaobaoUserInfoPost. Once the server accepts
     * it, the stored jumpUrl opens in Taobao.
     */
    private fun postUserInfo(userInfo: String?) {
        getBinfenViewModel().addTaobaoUserInfo(Gson().fromJson(userInfo,TaobaoUserInfoPost::class.java)).observe(this){
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                goTaobao(jumpUrl)
            }
        }
    }

    /**
     * Reads the saved UserInfo from the "binfen" preferences, where the cast throws if nothing is
     * stored. It sends jumpUrl, the phone number and the record's configType, then opens
     * JolnWebActivity with the returned URL and the record's id, icon and name.
     */
    private fun changeUrlForWeb(data: RecordX) {
        val userInfoSp = SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo",
                UserInfo::class.java
            ) as UserInfo
        getBinfenViewModel().changeUrl(
            ChangeUrlPost(
                jumpUrl,
                userInfoSp.phone,
                data.configType.toString()
            )
        )
            .observe(this
            ) {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    JolnWebActivity.start(requireActivity(), it.data.jumpUrl,data.id.toString(), data.icon, data.name)
                }
            }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_discount
    }

    /**
     * The spinner is finished at once, and the reloads run in the background. Setting item 0 while
     * already on 0 would change nothing, so the pager first moves to 2 and then back to 0 to
     * reselect the first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
        Thread(object : Runnable {
            override fun run() {
                getLocations(false)
            }

        }).start()
        onRequestData()
        if (requireView().findViewById<ViewPager>(R.id.contentViewPager).currentItem == 0){
            requireView().findViewById<ViewPager>(R.id.contentViewPager).setCurrentItem(2, false)
            requireView().findViewById<ViewPager>(R.id.contentViewPager).setCurrentItem(0, false)
        }else {
            requireView().findViewById<ViewPager>(R.id.contentViewPager).setCurrentItem(0, false)
        }
    }

    /**
     * Starts the dialog chain only while the home screen's tab index is 3.
     */
    override fun onResume() {
        super.onResume()
        if (HomeActivity.mHomeTabIndex==3) {
            getNewHomeCarousel(1)
        }
    }

}
