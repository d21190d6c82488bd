/*
 * Runs the nearby-discount home tab: a two-row icon grid, a middle banner, a row of top-level
 * category tabs, a filter bar with four drop-down popups and a paged shop list. A location fix
 * stores coordinates in the companion fields and calls getCityData, which resets every filter
 * field to its default, reloads the category tabs and then the first page of shops. getCategories,
 * the tab row, the popups and load-more all change the shared filter fields (mCid, mPid, mPid2,
 * mRegionRightId, mSortType, mPriceId, mDeal_type) and paging fields (page, mLast_shop_id) before
 * calling getDiscountShopsList, which reads them all into one request. initView must build both
 * list adapters and `adapter` before any listener or response handler uses them. A version-update
 * dialog is offered first, and the carousel dialog follows only when that dialog is cancelled or
 * has already been shown.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.pelnolin.bingfen.home.adapter.DiscountCategoriesItemAdapter
import com.pelnolin.bingfen.home.adapter.DiscountFiltrateV170Adapter
import com.pelnolin.bingfen.home.adapter.DiscountRegionsLeftAdapter
import com.pelnolin.bingfen.home.adapter.DiscountRegionsRightAdapter
import com.pelnolin.bingfen.home.adapter.DiscountShopsListV170Adapter
import com.pelnolin.bingfen.home.adapter.ShopTypeDiscountAdapter
import com.pelnolin.bingfen.home.bean.Circle
import com.pelnolin.bingfen.home.bean.CityInfo
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.DiscountCategoriesBean
import com.pelnolin.bingfen.home.bean.DiscountCategoriesBeanItem
import com.pelnolin.bingfen.home.bean.DiscountCategoriesPost
import com.pelnolin.bingfen.home.bean.DiscountFiltrateBean
import com.pelnolin.bingfen.home.bean.DiscountFiltrateBeanItem
import com.pelnolin.bingfen.home.bean.DiscountRegionsBean
import com.pelnolin.bingfen.home.bean.DiscountRegionsBeanItem
import com.pelnolin.bingfen.home.bean.DiscountRegionsPost
import com.pelnolin.bingfen.home.bean.DiscountShopsItem
import com.pelnolin.bingfen.home.bean.DiscountShopsV170Post
import com.pelnolin.bingfen.home.bean.LocationSelectPost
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
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.stx.xhb.xbanner.XBanner
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xutil.data.SPUtils

import org.json.JSONObject

/**
 * Implements OnRefreshListener so initListener can register the fragment itself on the
 * pull-to-refresh layout; onRefresh restarts location and reloads the icon grid and banner.
 */
class DiscountV170Fragment : BaseFragment(), OnRefreshListener {
    private val OPEN_SET_REQUEST_CODE_D = 1001
    /**
     * Running scroll total for the icon grid, read by the scroll listener in initTitleTab to place
     * the indicator view.
     */
    var mScrollX = 0
    /**
     * The same instance is registered in initView and unregistered in onDestroyView, so it must
     * not be replaced in between.
     */
    private var myListener = MyLocationListener()
    /**
     * Only the address flag is set on these options before they are handed to the location client.
     */
    private var option = LocationClientOption()
    /**
     * Set from the tapped icon just before it is passed to JumpUtil.bannerClick.
     */
    lateinit var jumpUrl: String
    /**
     * Assigned in initTitleTab; onRequestData and initDefaultView write into it, so reading it
     * before initTitleTab has run throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: DiscountAdapter
    /**
     * Created in initView; onDestroyView checks isInitialized because the view can be torn down
     * before initView has run.
     */
    private lateinit var mLocationClient: LocationClient
    /**
     * Written from the location permission results for request code 1000; when false, the location
     * client is not started and the city is resolved from the current coordinates instead.
     */
    var isGetPermission = true
    /**
     * Set once showUpdateDialogs has run; after that getAppUpdate goes straight to the carousel
     * dialog instead of showing the update dialog again.
     */
    private var isUpdateDialogShow = false
    /**
     * Set true before the carousel dialog is shown, and nothing in this class sets it back, so
     * each fragment instance offers that dialog at most once.
     */
    private var isActivityDialogShow = false
    /**
     * Kept so a dialog still on screen can be dismissed before a new one replaces it, and so the
     * storage permission result for code 100 can be handed the current dialog.
     */
    private var upgradeDialog: Dialog? = null
    private var mActivityDialog: FiveYuansDialog? = null
    var locationMy: Location? = null

    /**
     * One-based page number for the shop list. Every filter change sets it to 1, load-more
     * increments it, and a failed load-more response rolls it back.
     */
    private var page = 1

    /**
     * Nullable, but both list adapters are created in initView before initListener runs, and the
     * `!!` uses below depend on that order.
     */
    private var mShopTypeDiscountAdapter: ShopTypeDiscountAdapter? = null
    private var mShopsListAdapter: DiscountShopsListV170Adapter? = null
    /**
     * Current city id, taken from the located city or from a CityInfo posted on the LocationSelect
     * bus.
     */
    private var mCid = 0
    /**
     * Selected top-level category from the tab row; stays 0 until categories arrive, and is sent
     * as cid0 and as the parent id for child categories and regions.
     */
    private var mPid = 0
    /**
     * Sub-category chosen in the categories popup, sent as cid1; 0 when none is chosen.
     */
    private var mPid2 = 0
    /**
     * Highlighted entry in the left region list; only the popup highlight reads it, while the
     * request uses mRegionRightId.
     */
    private var mRegionLeftId = 0
    /**
     * Business-circle id sent as region_id; 0 also makes the filter label fall back to its default
     * text.
     */
    private var mRegionRightId = 0
    /**
     * 1 or 10, matching the two rows of the sort popup; showSortPopup highlights neither row for
     * any other value.
     */
    private var mSortType = 1
    /**
     * True once the app bar has been pushed up to the filter bar; it limits the 10dp list nudge in
     * scrollToBehavior to one time per collapse.
     */
    private var mHasScroll = false

    /**
     * The categories and region popups are cached and reused until set to null, which forces a
     * fresh request on the next tap. The sort and filtrate popups set their own field to null on
     * dismiss, so they are rebuilt on every open.
     */
    private var mCategoriesPopup: PopupWindow? = null
    private var mRegionPopup: PopupWindow? = null
    private var mSortPopup: PopupWindow? = null
    private var mFiltratePopup: PopupWindow? = null
    /**
     * Bounds of the chosen price interval; they are set and cleared together with mPriceId.
     */
    private var mUpper = ""
    private var mLower = ""
    /**
     * -1 means no price interval is chosen; the value goes into the request's filter field as a
     * string, so -1 is sent as "-1".
     */
    private var mPriceId = -1
    /**
     * 0, 1 or 2; the filtrate popup highlights its third, first and second deal-type button for
     * these values.
     */
    private var mDeal_type = 0
    /**
     * Paging cursor copied from every successful shop-list response and sent back with the next
     * page; it is reset to 0 whenever page is reset to 1.
     */
    private var mLast_shop_id: Long = 0


    /**
     * Coordinates live in the companion, so they outlive a single fragment instance and start at
     * 0.0 until the first location fix.
     */
    companion object {
        var latitude = 0.0
        var longitude = 0.0
        var mCurrentStationID: Int = 0
    }

    /**
     * Fetches the icon grid (VipPost("3", 1, 100)) and the middle banner (NewpeopleBannerPost(8)).
     * An empty or null icon list leaves the grid as it was, including any default data from
     * initDefaultView. The scroll hint is made visible once more than 10 icons arrive, and nothing
     * here hides it again.
     */
    override fun onRequestData() {
        binfenViewModel.getVipCategory(VipPost("3", 1, 100)).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                if (!it.data.productCategoryVoPagingPopular.records.isNullOrEmpty()) {
                    adapter.replaceData(it.data.productCategoryVoPagingPopular.records)
                    if (it.data.productCategoryVoPagingPopular.records.size > 10) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_scroll_hint).visibility =
                            View.VISIBLE
                    }
                }
            }
        })

        // initMiddleBanner returns early on an empty list, so a failed or empty response keeps the
        // current banner.
        binfenViewModel.getNewPeopleBanner2(NewpeopleBannerPost(8)).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                initMiddleBanner(it.data)
            }
        })
    }

    /**
     * Decides between the update dialog and the carousel dialog. On code "200" it does nothing
     * while HomeActivity reports the clipboard or guide dialog as showing; otherwise it shows the
     * update dialog unless one was already shown here or app-wide, in which case it moves on to
     * the carousel. Any other code, or a null result, goes straight to the carousel.
     */
    private fun getAppUpdate() {
        binfenViewModel.getAppUpdate().observe(this, Observer {
            if (it?.code == "200") {
                if (!HomeActivity.isClipboardShow && !HomeActivity.isGuideDialogShow) {
                    if (HomeActivity.isShowVersionUpdate || isUpdateDialogShow) {
                        //已经弹出过弹窗
                        getNewHomeCarousel(2)
                    } else {
                        showUpdateDialogs(it.data)
                    }
                }
            } else {
                getNewHomeCarousel(2)
            }
        })

    }


    /**
     * Requests carousel type 2 with the second argument 4 and shows it in a FiveYuansDialog. It
     * skips everything while another home dialog is up or once isActivityDialogShow is set. An
     * earlier dialog that is still showing is kept rather than replaced, though the flag is still
     * set. homeCarouselVos!! throws when the response carries no list.
     */
    private fun getNewHomeCarousel(type: Int) {
        binfenViewModel.getNewHomeCarousel(DialogV140Post(type, 4)).observe(this, Observer {
            if (it?.code == "200") {
                if (!HomeActivity.isClipboardShow && !HomeActivity.isGuideDialogShow && !isActivityDialogShow) {
                    isActivityDialogShow = true
                    if (mActivityDialog == null) {
                        mActivityDialog = FiveYuansDialog(
                            requireActivity(),
                            it.data.homeCarouselVos!!,
                            requireActivity()
                        )
                        mActivityDialog?.show()
                    } else {
                        if (!mActivityDialog!!.isShowing) {
                            mActivityDialog = FiveYuansDialog(
                                requireActivity(),
                                it.data.homeCarouselVos!!,
                                requireActivity()
                            )
                            mActivityDialog?.show()
                        }
                    }
                }
            }
        })

    }

    /**
     * Marks the update as shown both locally and in HomeActivity, so getAppUpdate will not open it
     * twice. Submit starts the download, or the storage permission request, and Cancel hands over
     * to the carousel dialog.
     */
    private fun showUpdateDialogs(data: UpgradeBean) {
        isUpdateDialogShow = true

        if (upgradeDialog?.isShowing == true) {
            upgradeDialog?.dismiss()
        }


        upgradeDialog = UpgradeDialog(requireActivity(),
            data,
            object : UpgradeDialog.DialogListener {
                override fun submit(url: String) {
                    // Stored in HomeActivity before any permission prompt; the download intent
                    // below reads the URL back from there.
                    HomeActivity.mDownloadUrl = url

                    // Without write storage permission, the prompt is shown only if the
                    // "storagepermission" preference has not been turned off and the user is
                    // logged in. Otherwise a toast says the package cannot be downloaded and the
                    // dialog closes.
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (SPUtils.getBoolean(
                                SPUtils.getSharedPreferences("binfen"),
                                "storagepermission",
                                true
                            ) && ResposeUtil.isLogin()
                        ) {
                            // Request code 100 is matched in onRequestPermissionsResult here.
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                100
                            )
                        } else {
                            ToastUtil.showToast(requireActivity(), "未开启文件读取权限，无法下载安装包")

                            if (upgradeDialog?.isShowing == true) {
                                upgradeDialog?.dismiss()
                            }

                        }
                    } else {
                        // With permission already granted, the dialog closes and DownloadService2
                        // receives the URL under the "url" extra.
                        if (upgradeDialog?.isShowing == true) {
                            upgradeDialog?.dismiss()
                        }

                        val intent = Intent()
                        intent.putExtra("url", HomeActivity.mDownloadUrl)
                        intent.setClass(requireActivity(), DownloadService2::class.java)

                        requireActivity().startService(intent)
                    }
                }

                // Cancelling the update is one of the two ways the flow reaches the carousel
                // dialog.
                override fun cancel() {
                    getNewHomeCarousel(2)
                }

            })
        upgradeDialog?.show()
        HomeActivity.isShowVersionUpdate = true
    }

    /**
     * Resolves the user's city from the current coordinates (0.0, 0.0 before any fix). On success
     * it sets mCid and resets every filter and paging field to its default. It also restores the
     * four filter labels, drops the cached category and region popups because their contents
     * depend on the city, and reloads categories, which in turn loads shops. The LocationSelect
     * handler in initView repeats this reset, so the two must be kept in step.
     */
    private fun getCityData() {
        binfenViewModel.getCityV170(
            LocationSelectPost(
                "",
                longitude.toFloat(),
                latitude.toFloat()
            )
        ).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                it.data.user_city.apply {
                    mCid = id
                    mPid = 0
                    mPid2 = 0
                    page = 1
                    mRegionLeftId = 0
                    mRegionRightId = 0
                    mSortType = 1
                    mDeal_type = 0
                    mUpper = ""
                    mLower = ""
                    mPriceId = -1
                    mLast_shop_id = 0

                    // The labels are restored here because the fields above were reset; otherwise
                    // the bar would show filters that are no longer applied.
                    requireView().findViewById<TextView>(R.id.tv_address).text = name
                    requireView().findViewById<TextView>(R.id.tv_categories).text = "全部分类"
                    requireView().findViewById<TextView>(R.id.tv_business_area).text = "热门商圈"
                    requireView().findViewById<TextView>(R.id.tv_sort).text = "智能排序"

                    mCategoriesPopup = null
                    mRegionPopup = null
                    getCategories()

                    // Analytics only; any exception from building or sending the event is
                    // swallowed so it cannot stop the city change.
                    try {
                        var mateData = JSONObject()
                        mateData.put("click_city_zhoubianyouhui", name)
                        SensorsDataAPI.sharedInstance()
                            .track("zhoubianyouhui_to_position", mateData)
                    } catch (e: Exception) {
                    }
                }

            }
        })
    }

    /**
     * Loads the top-level categories (pid 0) for the current city and then the first page of
     * shops. The first returned category becomes the selected tab; an empty list keeps the
     * previous mPid. page is not reset here, so callers must reset it first, as getCityData and
     * the LocationSelect handler do.
     */
    private fun getCategories() {
        binfenViewModel.getCategories(
            DiscountCategoriesPost(
                plat = 2,
                pid = 0,
                cid = mCid
            )
        ).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                it.data?.let {
                    // The first returned category, if any, becomes the selected tab.
                    mPid = it.firstOrNull()?.id ?: mPid
                    mShopTypeDiscountAdapter!!.setSelectId(mPid)
                    mShopTypeDiscountAdapter!!.replaceData(it)
                    getDiscountShopsList()
                }

            }
        })
    }

    /**
     * Sends every filter field in one request of 20 shops. requestPage captures the page at call
     * time, so a late response is judged against the page it asked for. Example: load-more raises
     * page to 3 and the request fails; page is rolled back to 2 only if it still equals 3. A newer
     * page-1 reset is left alone. A failed page-1 request changes nothing.
     */
    private fun getDiscountShopsList() {
        val requestPage = page
        binfenViewModel.getDiscountShopsList(
            DiscountShopsV170Post(
                plat = 2,
                city_id = mCid,
                cid0 = mPid,
                cid1 = mPid2,
                region_id = mRegionRightId,
                sort_type = mSortType,
                filter = mPriceId.toString(),
                deal_type = mDeal_type,
                last_shop_id = mLast_shop_id,
                page = requestPage,
                page_size = 20,
                lng = longitude.toFloat(),
                lat = latitude.toFloat()
            )
        ).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                mLast_shop_id = it.data.last_shop_id
                // A first page scrolls the list to the top and replaces the data. An empty first
                // page ends load-more at once, so the empty view shows and no further page is
                // requested.
                if (requestPage == 1) {
                    requireView().findViewById<RecyclerView>(R.id.rv_shops).scrollToPosition(0)
                    mShopsListAdapter!!.replaceData(it.data.list)
                    if (it.data.list.isEmpty()) {
                        mShopsListAdapter!!.loadMoreEnd()
                    } else {
                        mShopsListAdapter!!.loadMoreComplete()
                    }

                } else {
                    // An empty later page ends load-more without touching the list; a non-empty
                    // one is appended.
                    if (it.data.list.isEmpty()) {
                        mShopsListAdapter!!.loadMoreEnd()
                    } else {
                        mShopsListAdapter!!.addData(it.data.list)
                        mShopsListAdapter!!.loadMoreComplete()
                    }
                }
            } else if (requestPage > 1) {
                if (page == requestPage) {
                    page--
                }
                mShopsListAdapter!!.loadMoreFail()
            }
        })
    }

    /**
     * Builds the banner from the image URLs of data.records, in the same order, so a banner
     * position indexes straight back into data.records for the analytics and the click target. A
     * null or empty list returns early and keeps the current banner.
     */
    private fun initMiddleBanner(data: NewPeopleBanner2) {

        if (data.records.isNullOrEmpty()) {
            return
        }
        val picList = arrayListOf<String>()
        for (i in data.records) {
            val item = BannerItem()
            item.imgUrl = i.pic
            item.title = i.url
            picList.add(i.pic)
        }
        // Only the URL list is passed as the banner model; the loader below reads
        // picList[position] directly instead of using the model.
        requireView().findViewById<XBanner>(R.id.discount_xbanner).setData(picList, null)
        requireView().findViewById<XBanner>(R.id.discount_xbanner)
            .loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
                GlideUtil.loadImage355_77(
                    requireActivity(),
                    view as ImageView,
                    picList[position]
                )
            })

        // A tap first sends a banner_click event with the record's fields, ignoring any tracking
        // exception, and then routes through JumpUtil.bannerClick using the record's url and
        // configType.
        requireView().findViewById<XBanner>(R.id.discount_xbanner)
            .setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->
                try {
                    var mateData = JSONObject()
                    mateData.put("current_page", "周边优惠")
                    mateData.put("banner_name", data.records[position].name)
                    mateData.put("banner_id", data.records[position].id)
                    mateData.put("banner_rank", position)
                    mateData.put("url", data.records[position].url)
                    mateData.put("banner_type", data.records[position].bannerType)
                    mateData.put("banner_module", data.records[position].bannerModule)
                    SensorsDataAPI.sharedInstance().track("banner_click", mateData)
                } catch (e: Exception) {
                }

                JumpUtil.bannerClick(
                    data.records[position].url,
                    data.records[position].configType,
                    binfenViewModel,
                    requireActivity()
                )
            })
        requireView().findViewById<XBanner>(R.id.discount_xbanner).setAutoPlayAble(true)
    }

    /**
     * The order matters. The location client is set up, the tab and shop adapters are built, then
     * initTitleTab creates `adapter`, and initDefaultView fills all three from cached JSON.
     * Location starts only after that, and initListener runs last because its `!!` calls need both
     * adapters. The four bus observers are tied to the fragment's lifecycle.
     */
    override fun initView() {
        SensorsDataAPI.sharedInstance().track("zhoubianyouhui_change_to_biyinniao_part")

        // Uses the application context, so the client does not hold on to the activity.
        mLocationClient = LocationClient(requireActivity().applicationContext)
        option.setIsNeedAddress(true)
        mLocationClient!!.locOption = option
        mLocationClient!!.registerLocationListener(myListener)

        mShopTypeDiscountAdapter =
            ShopTypeDiscountAdapter(R.layout.adapter_shop_type_discount_v170)
        requireView().findViewById<RecyclerView>(R.id.rv_shop_type).apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_shop_type)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
                ) {
                    // Adds a 10dp gap to the right of each category tab.
                    outRect.right = DimenUtil.dp2px(requireActivity(), 10f)
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rv_shop_type).adapter =
            mShopTypeDiscountAdapter

        mShopsListAdapter =
            DiscountShopsListV170Adapter(R.layout.adapter_discount_shops_list_v170)


        // Shown by the adapter whenever the shop list is empty, for example after an empty first
        // page.
        val emptyView: View =
            LayoutInflater.from(requireActivity()).inflate(R.layout.empty_layout, null)
        mShopsListAdapter?.emptyView = emptyView

        requireView().findViewById<RecyclerView>(R.id.rv_shops).apply {
            layoutManager = LinearLayoutManager(requireActivity())
        }

        requireView().findViewById<RecyclerView>(R.id.rv_shops)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
                ) {
                    // Adds a 10dp gap below each shop card.
                    outRect.bottom = DimenUtil.dp2px(requireActivity(), 10f)
                }
            })
        requireView().findViewById<RecyclerView>(R.id.rv_shops).adapter = mShopsListAdapter

        initTitleTab()

        initDefaultView()

        // Both fine and coarse permission must already be granted for location to start at once.
        // Otherwise the prompt (request code 1000) appears only if the user has not denied it
        // before, which the "locationpermission" preference records, and is logged in.
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mLocationClient.start()
        } else {
            if (SPUtils.getBoolean(
                    SPUtils.getSharedPreferences("binfen"),
                    "locationpermission",
                    true
                ) && ResposeUtil.isLogin()
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 1000
                )
            }

        }

        initListener()

        // Only reacts while the home tab index is 3. The dialog flow restarts unless both the
        // update and carousel dialogs have already been shown here.
        LiveEventBus.get<Any>("DiscountDialog").observe(this@DiscountV170Fragment, {
            if (HomeActivity.mHomeTabIndex == 3) {
                if (!isUpdateDialogShow || !isActivityDialogShow) {
                    //先请求弹窗
                    getAppUpdate()
                }


            }
        })

        // Asks for permission only when both fine and coarse are missing; with either one granted,
        // it starts the location client, whose callback resolves the city and reloads the list.
        LiveEventBus.get<Any>("DiscountFragmentLocation").observe(this@DiscountV170Fragment, {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (SPUtils.getBoolean(
                        SPUtils.getSharedPreferences("binfen"),
                        "locationpermission",
                        true
                    ) && ResposeUtil.isLogin()
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ), 1000
                    )
                }
            } else {
                mLocationClient.start()
            }
        })

        // Reloads the icon grid and banner, then follows the same permission-or-start logic as the
        // location event above.
        LiveEventBus.get<Any>("DiscountFragment").observe(this@DiscountV170Fragment, {
            onRequestData()

            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (SPUtils.getBoolean(
                        SPUtils.getSharedPreferences("binfen"),
                        "locationpermission",
                        true
                    ) && ResposeUtil.isLogin()
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ), 1000
                    )
                }
            } else {
                mLocationClient.start()
            }
        })

        // Accepts only CityInfo payloads. It applies the same reset as getCityData but skips the
        // analytics event and does not change the stored coordinates.
        LiveEventBus.get<Any>("LocationSelect").observe(this@DiscountV170Fragment, {
            if (it is CityInfo) {
                it.apply {
                    mCid = id
                    mPid = 0
                    mPid2 = 0
                    page = 1
                    mRegionLeftId = 0
                    mRegionRightId = 0
                    mSortType = 1
                    mDeal_type = 0
                    mUpper = ""
                    mLower = ""
                    mPriceId = -1
                    mLast_shop_id = 0

                    requireView().findViewById<TextView>(R.id.tv_address).text = name
                    requireView().findViewById<TextView>(R.id.tv_categories).text = "全部分类"
                    requireView().findViewById<TextView>(R.id.tv_business_area).text = "热门商圈"
                    requireView().findViewById<TextView>(R.id.tv_sort).text = "智能排序"

                    mCategoriesPopup = null
                    mRegionPopup = null
                    getCategories()

                }
            }
        })


    }


    /**
     * Code 1000 carries the location answer. An empty result array, as on a cancelled prompt, does
     * nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1000 -> {
                if (grantResults.isNotEmpty()) {

                    grantResults.forEach {
                        isGetPermission = if (it != PackageManager.PERMISSION_GRANTED) {
                            false
                        } else {
                            true
                        }
                    }
                    // When granted, location starts and the city comes from the fix. When denied,
                    // the preference is set to false so later screens stop prompting, a toast
                    // warns the user, and the city is resolved from the stored coordinates, which
                    // are 0.0 if no fix has ever arrived.
                    if (isGetPermission) {
                        mLocationClient.start()
                    } else {
                        SPUtils.putBoolean(
                            SPUtils.getSharedPreferences("binfen"),
                            "locationpermission",
                            false
                        )

                        ToastUtil.showToast(requireActivity(), "未获取到位置权限，将导致部分功能无法使用")
                        getCityData()
                    }
                }
            }
            // Code 100 comes from the storage prompt in showUpdateDialogs; the current dialog is
            // passed along with the results.
            100 -> onUpdateStoragePermission(grantResults, upgradeDialog)
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Fills the icon grid, banner and category tabs from JSON cached on disk before network data
     * arrives. The first two files are read only when write storage permission is granted. Any
     * exception, including a `!!` on data that was never read, is printed, and every later default
     * in the method is skipped.
     */
    fun initDefaultView() {
        try {
            var defaultData: BaseResult<*>? = null
            var defaultData1: BaseResult<*>? = null
            var mIsStoragePermission = false

            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                mIsStoragePermission = true
            }

            if (mIsStoragePermission) {
                //已开启权限
                val json = FileUtil.getJsonString("default_fm_discount_item")
                if (json.isNullOrEmpty()) {
                    defaultData = null
                } else {
                    val gson = Gson()
                    // Parsing into the raw BaseResult leaves data untyped, so each block below
                    // turns it into a JSON tree and parses that tree again into the concrete bean.
                    defaultData = gson.fromJson(json, BaseResult::class.java)
                }

                val json1 = FileUtil.getJsonString("default_fm_discount_banner")
                if (json1.isNullOrEmpty()) {
                    defaultData1 = null
                } else {
                    val gson = Gson()
                    defaultData1 = gson.fromJson(json1, BaseResult::class.java)
                }
            }

            val gson1 = Gson()
            val toJsonTree = gson1.toJsonTree(defaultData!!.data)
            val jsonElement = toJsonTree.asJsonObject
            val gson2 = Gson()
            val defaultData2: VipBean = gson2.fromJson(jsonElement, VipBean::class.java)

            // A grid with more than 10 cached icons shows the scroll hint, the same rule
            // onRequestData applies to live data.
            adapter.replaceData(defaultData2.productCategoryVoPagingPopular.records)
            if (defaultData2.productCategoryVoPagingPopular.records.size > 10) {
                requireView().findViewById<RelativeLayout>(R.id.rl_scroll_hint).visibility =
                    View.VISIBLE
            }

            val gson3 = Gson()
            val toJsonTree1 = gson3.toJsonTree(defaultData1!!.data)
            val jsonElement1 = toJsonTree1.asJsonObject
            val gson4 = Gson()
            val banner = gson4.fromJson(jsonElement1, NewPeopleBanner2::class.java)

            initMiddleBanner(banner)

            // Category defaults are parsed as a JSON array and only replace the tab row when the
            // cached file is non-empty.
            val json2 = FileUtil.getJsonString("default_discount_categories_v170")
            if (!json2.isNullOrEmpty()) {
                val gson = Gson()
                defaultData = gson.fromJson(json2, BaseResult::class.java)

                val gson5 = Gson()
                val toJsonTree2 = gson5.toJsonTree(defaultData!!.data)
                val jsonElement2 = toJsonTree2.asJsonArray
                val gson6 = Gson()
                val beanList = gson6.fromJson(jsonElement2, DiscountCategoriesBean::class.java)

                mShopTypeDiscountAdapter!!.replaceData(beanList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sets up the icon grid as two horizontal rows, which is why the scroll math below counts
     * columns as ceil(itemCount / 2).
     */
    private fun initTitleTab() {
        requireView().findViewById<RecyclerView>(R.id.rc).apply {
            layoutManager = GridLayoutManager(
                activity,
                2,
                RecyclerView.HORIZONTAL,
                false
            )
        }

        adapter = DiscountAdapter(R.layout.discout_item_v150)
        requireView().findViewById<RecyclerView>(R.id.rc).adapter = adapter

        // Icons need a logged-in user; otherwise the one-key login flow opens. A tap sends an
        // icon_click event and then routes the icon's lumpUrl and configType through
        // JumpUtil.bannerClick.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if (ResposeUtil.isLogin()) {
                    //点击事件
                    val dataX = adapter.data[position] as RecordX

                    try {
                        var mateData = JSONObject()
                        mateData.put("current_page", "周边优惠")
                        mateData.put("icon_name", dataX.name)
                        mateData.put("icon_position", position)
                        SensorsDataAPI.sharedInstance().track("icon_click", mateData)
                    } catch (e: Exception) {
                    }

                    this.jumpUrl = dataX.lumpUrl
                    JumpUtil.bannerClick(jumpUrl, dataX.configType, binfenViewModel, requireActivity())


                } else {
                    ResposeUtil.goOnkeyLogin(requireActivity())
                }


            }


        // Moves the indicator view by leftMargin = 30dp × (−mScrollX) / (columns × 82dp − screen
        // width), using integer division. Example in pixels: 11 icons make 6 columns; with 30dp =
        // 90, 82dp = 246 and a screen width of 1080, the divisor is 1476 − 1080 = 396. An mScrollX
        // of −132 then gives 90 × 132 / 396 = 30.
        requireView().findViewById<RecyclerView>(R.id.rc)
            .setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                mScrollX += oldScrollX
                val params = requireView().findViewById<View>(R.id.v_ed1111)
                    .layoutParams as RelativeLayout.LayoutParams

                params.leftMargin =
                    (DimenUtil.dp2px(requireActivity(), 30f) * (-mScrollX)) / ((adapter.itemCount / 2 + adapter.itemCount % 2) * DimenUtil.dp2px(
                        requireActivity(),
                        82f
                    ) - DimenUtil.getScreenWidth(requireActivity()))
                requireView().findViewById<View>(R.id.v_ed1111).layoutParams = params
            })

        // Opens city selection with the current coordinates; a CityInfo posted back on the
        // LocationSelect bus is handled in initView.
        requireView().findViewById<ConstraintLayout>(R.id.cl_location)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_location)
                        .isEnabled = false
                    LocationSelectV170Activity.start(
                        requireActivity(),
                        longitude.toFloat(),
                        latitude.toFloat()
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.cl_location)
                        .isEnabled = true
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })


    }


    /**
     * Presents the search sheet over the activity; a submitted keyword opens SearchActivity with
     * that keyword.
     */
    private fun showSearch() {
        val searchFragment = SearchFragment.newInstance()
        searchFragment.setOnSearchClickListener(object : IOnSearchClickListener {
            override fun OnSearchClick(keyword: String) {
                //跳转搜索
                SearchActivity.start(requireActivity(), keyword)
            }
        })
        searchFragment.showFragment(requireActivity().supportFragmentManager, "SearchFragment")
    }

    /**
     * The spinner is dismissed at once, without waiting for data. Restarting location leads to
     * getCityData, so a refresh also resets every filter and reloads categories and shops, while
     * onRequestData reloads the icon grid and banner.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
        mLocationClient.restart()
        onRequestData()
    }

    /**
     * Wires every tap target. Load-more is turned off on the refresh layout because the shop
     * adapter handles paging itself through its own load-more listener.
     */
    private fun initListener() {

        requireView().findViewById<RelativeLayout>(R.id.rl_search)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    //搜索
                    if (ResposeUtil.isLogin()) {
                        showSearch()
                    } else {
                        ResposeUtil.goOnkeyLogin(requireActivity())
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).setOnRefreshListener(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_discount).setEnableLoadMore(false)


        // A tab tap first pins the filter bar to the top. Tapping the tab that is already selected
        // changes nothing. A new tab clears the sub-category and its label, and drops the cached
        // categories popup because its children depend on mPid. It also restarts paging before
        // fetching.
        mShopTypeDiscountAdapter!!.setOnItemClickListener { adapter, view, position ->
            scrollToBehavior()
            val data = adapter.getItem(position) as DiscountCategoriesBeanItem
            if (mPid == data.id){
                return@setOnItemClickListener
            }
            mShopTypeDiscountAdapter!!.setSelectId(data.id)
            mPid = data.id
            mPid2 = 0
            requireView().findViewById<TextView>(R.id.tv_categories).text = "全部分类"
            mShopTypeDiscountAdapter!!.notifyDataSetChanged()
            page = 1
            mLast_shop_id = 0
            mCategoriesPopup = null
            getDiscountShopsList()
        }

        // page is raised before the request; getDiscountShopsList rolls it back if that page
        // fails.
        mShopsListAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                page++
                getDiscountShopsList()
            }
        }, requireView().findViewById<RecyclerView>(R.id.rv_shops))

        // Opens the shop detail with the current city, the top-level category and the shop id; the
        // tap is tracked first, ignoring any tracking exception.
        mShopsListAdapter!!.setOnItemClickListener { adapter, view, position ->

            val data = adapter.getItem(position) as DiscountShopsItem

            try {
                var mateData = JSONObject()
                mateData.put("click_meituandianpumingcheng_zhoubianyouhui", data.shopName)
                SensorsDataAPI.sharedInstance()
                    .track("zhoubianyouhui_to_dianpumingcheng", mateData)
            } catch (e: Exception) {
            }


            val intent = Intent(requireActivity(), DiscountShopDetailActivity::class.java)
            intent.putExtra("city_id", mCid)
            intent.putExtra("cid0", mPid)
            intent.putExtra("shop_id", data.shopId)
            startActivity(intent)
        }

        // With no cached popup, the child categories are fetched and the popup is built; otherwise
        // the tap toggles it, with the label turning red and the arrow flipping up while it is
        // open.
        requireView().findViewById<LinearLayout>(R.id.ll_categories)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    scrollToBehavior()
                    if (mCategoriesPopup == null) {
                        getChildCategories()
                    } else {
                        if (mCategoriesPopup!!.isShowing) {
                            mCategoriesPopup!!.dismiss()
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_categories)
                                .setTextColor(Color.parseColor("#C61C34"))
                            requireView().findViewById<ImageView>(R.id.iv_categories)
                                .setImageResource(R.mipmap.ic_arrow_up_discount_v170)
                            mCategoriesPopup!!.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_categories))
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })

        // Same toggle as categories, but for regions; the cached popup is kept until a city change
        // drops it.
        requireView().findViewById<LinearLayout>(R.id.ll_business_area)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    scrollToBehavior()
                    if (mRegionPopup == null) {
                        getRegions()
                    } else {
                        if (mRegionPopup!!.isShowing) {
                            mRegionPopup!!.dismiss()
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_business_area)
                                .setTextColor(Color.parseColor("#C61C34"))
                            requireView().findViewById<ImageView>(R.id.iv_business_area)
                                .setImageResource(R.mipmap.ic_arrow_up_discount_v170)
                            mRegionPopup!!.showAsDropDown(
                                requireView().findViewById<LinearLayout>(
                                    R.id.ll_business_area
                                )
                            )
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })

        // The sort popup sets its field to null on dismiss, so a tap normally builds a new one.
        // The label is highlighted here because no request comes first.
        requireView().findViewById<LinearLayout>(R.id.ll_sort)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    scrollToBehavior()
                    if (mSortPopup == null) {
                        requireView().findViewById<TextView>(R.id.tv_sort)
                            .setTextColor(Color.parseColor("#C61C34"))
                        requireView().findViewById<ImageView>(R.id.iv_sort)
                            .setImageResource(R.mipmap.ic_arrow_up_discount_v170)
                        showSortPopup()
                    } else {
                        if (mSortPopup!!.isShowing) {
                            mSortPopup!!.dismiss()
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })

        // The filtrate popup also sets itself to null on dismiss, so each open fetches the price
        // intervals again.
        requireView().findViewById<LinearLayout>(R.id.ll_filtrate)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    scrollToBehavior()
                    if (mFiltratePopup == null) {
                        getFiltrate()
                    } else {
                        if (mFiltratePopup!!.isShowing) {
                            mFiltratePopup!!.dismiss()
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })

        // verticalOffset grows more negative as the app bar collapses. While it is still above
        // minus the tab row's top, the bar stays grey; once it reaches it, the bar turns white.
        // Example: with the tab row's top at 600px, −300 keeps grey and −600 turns white.
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (verticalOffset > -requireView().findViewById<RecyclerView>(R.id.rv_shop_type).top) {
                    setDefaultBehavior()
                } else {
                    setWhiteBehavior()
                }
            })
    }

    /**
     * Pushes the app bar up by the tab row's top so the tabs and filter bar sit at the top before
     * a popup opens below them. The first time only, it also scrolls the shop list by 10dp. This
     * does nothing if the app bar's behavior is not an AppBarLayout.Behavior.
     */
    private fun scrollToBehavior() {
        val params =
            requireView().findViewById<AppBarLayout>(R.id.appbar_layout).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is AppBarLayout.Behavior) {
            val topAndBottomOffset: Int =
                -requireView().findViewById<RecyclerView>(R.id.rv_shop_type).top
            behavior.setTopAndBottomOffset(topAndBottomOffset)
            if (!mHasScroll) {
                mHasScroll = true
                requireView().findViewById<RecyclerView>(R.id.rv_shops)
                    .scrollBy(0, DimenUtil.dp2px(requireActivity(), 10f))
            }

            setWhiteBehavior()
        }
    }

    /**
     * Also marks mHasScroll, so the one-time nudge in scrollToBehavior is skipped while the bar
     * stays collapsed.
     */
    private fun setWhiteBehavior() {
        mHasScroll = true
        requireView().findViewById<RecyclerView>(R.id.rv_shop_type)
            .setBackgroundColor(Color.parseColor("#ffffff"))
        requireView().findViewById<LinearLayout>(R.id.ll_filter)
            .setBackgroundColor(Color.parseColor("#ffffff"))
    }

    /**
     * Clearing mHasScroll lets the next scrollToBehavior apply the 10dp nudge again.
     */
    private fun setDefaultBehavior() {
        mHasScroll = false
        requireView().findViewById<RecyclerView>(R.id.rv_shop_type)
            .setBackgroundColor(Color.parseColor("#f5f5f5"))
        requireView().findViewById<LinearLayout>(R.id.ll_filter)
            .setBackgroundColor(Color.parseColor("#f5f5f5"))
    }

    /**
     * Loads the children of the current top-level category and puts an extra "all" entry in front
     * of them before building the popup. Because this mutates the response list, the popup shows
     * one more row than the server returned.
     */
    private fun getChildCategories() {
        binfenViewModel.getCategories(
            DiscountCategoriesPost(
                plat = 2,
                pid = mPid,
                cid = mCid
            )
        ).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                requireView().findViewById<TextView>(R.id.tv_categories)
                    .setTextColor(Color.parseColor("#C61C34"))
                requireView().findViewById<ImageView>(R.id.iv_categories)
                    .setImageResource(R.mipmap.ic_arrow_up_discount_v170)
                it.data.add(
                    0, DiscountCategoriesBeanItem(mCid, "", 0, "全部分类", 0, 2)
                )

                showCategoriesPopup(it.data)
            }
        })
    }

    /**
     * Builds a full-width, wrap-height popup under the categories button and caches it in
     * mCategoriesPopup. Picking an entry stores it in mPid2, sets the label to the entry's name,
     * restores the label's colour and restarts paging from page 1.
     */
    private fun showCategoriesPopup(data: DiscountCategoriesBean) {
        val popupView = View.inflate(context, R.layout.popup_discount_categories, null)
        mCategoriesPopup = PopupWindow(popupView, -1, -2)

        val rv_categories = popupView.findViewById<RecyclerView>(R.id.rv_categories)
        val categoriesAdapter =
            DiscountCategoriesItemAdapter(R.layout.adapter_discount_categories_item)
        val v_bottom = popupView.findViewById<View>(R.id.v_bottom)

        rv_categories.apply {
            layoutManager =
                LinearLayoutManager(requireActivity())
        }
        rv_categories.adapter = categoriesAdapter
        categoriesAdapter.setSelectId(mPid2)
        categoriesAdapter.replaceData(data)

        categoriesAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val dataItem = adapter.getItem(position) as DiscountCategoriesBeanItem

                mPid2 = dataItem.id
                categoriesAdapter.setSelectId(mPid2)
                categoriesAdapter.notifyDataSetChanged()

                mCategoriesPopup!!.dismiss()

                requireView().findViewById<TextView>(R.id.tv_categories).text = dataItem.name

                requireView().findViewById<TextView>(R.id.tv_categories)
                    .setTextColor(Color.parseColor("#999999"))
                requireView().findViewById<ImageView>(R.id.iv_categories)
                    .setImageResource(R.mipmap.ic_arrow_down_discount_v170)
                page = 1
                mLast_shop_id = 0
                getDiscountShopsList()
            }

        // v_bottom is the area below the list; tapping it closes the popup without changing the
        // filter.
        v_bottom.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mCategoriesPopup!!.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        // Every way of closing the popup, whether a pick, an outside tap or v_bottom, restores the
        // label colour and the down arrow here.
        mCategoriesPopup!!.setOnDismissListener {
            requireView().findViewById<TextView>(R.id.tv_categories)
                .setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<ImageView>(R.id.iv_categories)
                .setImageResource(R.mipmap.ic_arrow_down_discount_v170)
        }
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup.
        mCategoriesPopup!!.setBackgroundDrawable(BitmapDrawable())
        mCategoriesPopup!!.isFocusable = true
        mCategoriesPopup!!.isOutsideTouchable = true
        mCategoriesPopup!!.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_categories))

    }

    /**
     * Regions are requested for the current city and top-level category.
     */
    private fun getRegions() {
        binfenViewModel.getDiscountRegionList(DiscountRegionsPost(2, mPid, mCid))
            .observe(this, Observer {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    requireView().findViewById<TextView>(R.id.tv_business_area)
                        .setTextColor(Color.parseColor("#C61C34"))
                    requireView().findViewById<ImageView>(R.id.iv_business_area)
                        .setImageResource(R.mipmap.ic_arrow_up_discount_v170)
                    showRegionsPopup(it.data)
                }
            })
    }

    /**
     * Two-level picker: the left list holds regions and the right list holds the circles of one
     * region. Only a right-side pick changes the shop request.
     */
    private fun showRegionsPopup(data: DiscountRegionsBean) {
        val popupView = View.inflate(context, R.layout.popup_discount_regions_v170, null)
        mRegionPopup = PopupWindow(popupView, -1, -2)

        val rv_left = popupView.findViewById<RecyclerView>(cn.quanerex.quanyika.R.id.rv_left)
        val rv_right = popupView.findViewById<RecyclerView>(cn.quanerex.quanyika.R.id.rv_right)
        val v_bottom = popupView.findViewById<View>(R.id.v_bottom)

        val leftItemAdapter =
            DiscountRegionsLeftAdapter(R.layout.adapter_discount_regions_left_item_v170)
        rv_left.apply {
            layoutManager =
                LinearLayoutManager(requireActivity())
        }
        rv_left.adapter = leftItemAdapter
        leftItemAdapter.setSelectId(mRegionLeftId)

        val rightItemAdapter =
            DiscountRegionsRightAdapter(R.layout.adapter_discount_regions_right_item_v170)
        rv_right.apply {
            layoutManager =
                LinearLayoutManager(requireActivity())
        }
        rv_right.adapter = rightItemAdapter
        rightItemAdapter.setSelectId(mRegionRightId)

        // The right list starts with the first region's circles, whichever left entry is selected.
        leftItemAdapter.replaceData(data)
        rightItemAdapter.replaceData(data.firstOrNull()?.circles ?: emptyList())

        leftItemAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val dataItem = adapter.getItem(position) as DiscountRegionsBeanItem
                // Picking a region only swaps the right list to that region's circles; nothing is
                // fetched until a circle is picked.
                leftItemAdapter.setSelectId(dataItem.id)
                leftItemAdapter.notifyDataSetChanged()
                mRegionLeftId = dataItem.id
                rightItemAdapter.replaceData(
                    data[position].circles
                )
            }

        rightItemAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val dataItem = adapter.getItem(position) as Circle

                // The chosen circle id becomes region_id. An id of 0 shows the default label and
                // any other id shows the circle's name, and paging restarts from page 1.
                mRegionRightId = dataItem.id
                rightItemAdapter.setSelectId(mRegionRightId)
                rightItemAdapter.notifyDataSetChanged()

                mRegionPopup!!.dismiss()

                if (mRegionRightId == 0) {
                    requireView().findViewById<TextView>(R.id.tv_business_area).text = "热门商圈"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_business_area).text = dataItem.name
                }

                requireView().findViewById<TextView>(R.id.tv_business_area)
                    .setTextColor(Color.parseColor("#999999"))
                requireView().findViewById<ImageView>(R.id.iv_business_area)
                    .setImageResource(R.mipmap.ic_arrow_down_discount_v170)
                page = 1
                mLast_shop_id = 0
                getDiscountShopsList()
            }

        v_bottom.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mRegionPopup!!.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        mRegionPopup!!.setOnDismissListener {
            requireView().findViewById<TextView>(R.id.tv_business_area)
                .setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<ImageView>(R.id.iv_business_area)
                .setImageResource(R.mipmap.ic_arrow_down_discount_v170)
        }
        mRegionPopup!!.setBackgroundDrawable(BitmapDrawable())
        mRegionPopup!!.isFocusable = true
        mRegionPopup!!.isOutsideTouchable = true
        mRegionPopup!!.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_business_area))
    }

    /**
     * Highlights the active sort, 1 for the first row and 10 for the second. Choosing the sort
     * already in use only closes the popup; a different one updates the label, restarts paging and
     * refetches.
     */
    private fun showSortPopup() {
        var popupView: View? = View.inflate(context, R.layout.popup_discount_sort_v170, null)
        mSortPopup = PopupWindow(popupView, -1, -2)
        val tv_sort1 = popupView!!.findViewById<TextView>(R.id.tv_sort1)
        val tv_sort2 = popupView!!.findViewById<TextView>(R.id.tv_sort2)
        val v_bottom = popupView!!.findViewById<View>(R.id.v_bottom)

        when (mSortType) {
            1 -> {
                tv_sort1.setTextColor(Color.parseColor("#C61C34"))
                tv_sort2.setTextColor(Color.parseColor("#333333"))
            }
            10 -> {
                tv_sort1.setTextColor(Color.parseColor("#333333"))
                tv_sort2.setTextColor(Color.parseColor("#C61C34"))
            }
        }

        tv_sort1.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (mSortType != 1) {
                    mSortType = 1
                    requireView().findViewById<TextView>(R.id.tv_sort).text = "智能排序"
                    page = 1
                    mLast_shop_id = 0
                    getDiscountShopsList()
                }
                mSortPopup!!.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        tv_sort2.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (mSortType != 10) {
                    mSortType = 10
                    requireView().findViewById<TextView>(R.id.tv_sort).text = "折扣最大"
                    page = 1
                    mLast_shop_id = 0
                    getDiscountShopsList()
                }
                mSortPopup!!.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        v_bottom.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mSortPopup!!.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        // Setting mSortPopup to null on dismiss is what makes the next tap on ll_sort build a new
        // popup.
        mSortPopup!!.setOnDismissListener {
            requireView().findViewById<TextView>(R.id.tv_sort)
                .setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<ImageView>(R.id.iv_sort)
                .setImageResource(R.mipmap.ic_arrow_down_discount_v170)
            mSortPopup = null
            popupView = null
        }
        mSortPopup!!.setBackgroundDrawable(BitmapDrawable())
        mSortPopup!!.isFocusable = true
        mSortPopup!!.isOutsideTouchable = true
        mSortPopup!!.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_sort))
    }

    /**
     * Loads the price intervals each time the filtrate popup opens, then highlights the button and
     * shows the popup.
     */
    private fun getFiltrate() {
        binfenViewModel.getPriceInterval().observe(this, {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                requireView().findViewById<TextView>(R.id.tv_filtrate)
                    .setTextColor(Color.parseColor("#C61C34"))
                requireView().findViewById<ImageView>(R.id.iv_filtrate)
                    .setImageResource(R.mipmap.ic_arrow_up_discount_v170)
                showFiltratePopup(it.data)
            }
        })
    }

    /**
     * Price and deal-type taps update the fields immediately, but shops are refetched only on
     * submit. Closing without submitting leaves the changed fields in place, and the next list
     * request will use them.
     */
    private fun showFiltratePopup(data: DiscountFiltrateBean) {
        var popupView: View? = View.inflate(context, R.layout.popup_discount_filtrate_v170, null)
        mFiltratePopup = PopupWindow(popupView, -1, -2)
        var rv_price = popupView!!.findViewById<RecyclerView>(R.id.rv_price)
        var tv_deal_type1 = popupView!!.findViewById<TextView>(R.id.tv_deal_type1)
        var tv_deal_type2 = popupView!!.findViewById<TextView>(R.id.tv_deal_type2)
        var tv_deal_type3 = popupView!!.findViewById<TextView>(R.id.tv_deal_type3)
        var tv_reset = popupView!!.findViewById<TextView>(R.id.tv_reset)
        var tv_submit = popupView!!.findViewById<TextView>(cn.quanerex.quanyika.R.id.tv_submit)
        var v_bottom = popupView!!.findViewById<View>(R.id.v_bottom)

        val itemAdapter =
            DiscountFiltrateV170Adapter(R.layout.adapter_discount_filtrate_item_v170)
        // Price intervals are laid out four to a row; the item with id mPriceId is highlighted.
        rv_price.layoutManager =
            GridLayoutManager(requireActivity(), 4)
        rv_price.adapter = itemAdapter
        itemAdapter.setSelectId(mPriceId)
        itemAdapter.replaceData(data)

        // Button order versus value: the first button is 1, the second is 2 and the third is 0,
        // the default.
        when (mDeal_type) {
            0 -> {
                tv_deal_type1.setTextColor(Color.parseColor("#333333"))
                tv_deal_type1.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type2.setTextColor(Color.parseColor("#333333"))
                tv_deal_type2.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type3.setTextColor(Color.parseColor("#C61C34"))
                tv_deal_type3.setBackgroundResource(R.drawable.shape_ffecef_2_border_c61c34)
            }
            1 -> {
                tv_deal_type1.setTextColor(Color.parseColor("#C61C34"))
                tv_deal_type1.setBackgroundResource(R.drawable.shape_ffecef_2_border_c61c34)
                tv_deal_type2.setTextColor(Color.parseColor("#333333"))
                tv_deal_type2.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type3.setTextColor(Color.parseColor("#333333"))
                tv_deal_type3.setBackgroundResource(R.drawable.shape_f5f5f5_2)
            }
            2 -> {
                tv_deal_type1.setTextColor(Color.parseColor("#333333"))
                tv_deal_type1.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type2.setTextColor(Color.parseColor("#C61C34"))
                tv_deal_type2.setBackgroundResource(R.drawable.shape_ffecef_2_border_c61c34)
                tv_deal_type3.setTextColor(Color.parseColor("#333333"))
                tv_deal_type3.setBackgroundResource(R.drawable.shape_f5f5f5_2)
            }
        }

        itemAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val dataItem = adapter.getItem(position) as DiscountFiltrateBeanItem

                mPriceId = dataItem.id
                mUpper = dataItem.end
                mLower = dataItem.start
                itemAdapter.setSelectId(mPriceId)
                itemAdapter.notifyDataSetChanged()

            }

        tv_deal_type1.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mDeal_type = 1
                tv_deal_type1.setTextColor(Color.parseColor("#C61C34"))
                tv_deal_type1.setBackgroundResource(R.drawable.shape_ffecef_2_border_c61c34)
                tv_deal_type2.setTextColor(Color.parseColor("#333333"))
                tv_deal_type2.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type3.setTextColor(Color.parseColor("#333333"))
                tv_deal_type3.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })
        tv_deal_type2.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mDeal_type = 2
                tv_deal_type1.setTextColor(Color.parseColor("#333333"))
                tv_deal_type1.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type2.setTextColor(Color.parseColor("#C61C34"))
                tv_deal_type2.setBackgroundResource(R.drawable.shape_ffecef_2_border_c61c34)
                tv_deal_type3.setTextColor(Color.parseColor("#333333"))
                tv_deal_type3.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        tv_deal_type3.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mDeal_type = 0
                tv_deal_type1.setTextColor(Color.parseColor("#333333"))
                tv_deal_type1.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type2.setTextColor(Color.parseColor("#333333"))
                tv_deal_type2.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type3.setTextColor(Color.parseColor("#C61C34"))
                tv_deal_type3.setBackgroundResource(R.drawable.shape_ffecef_2_border_c61c34)
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        // Reset restores the price interval to -1 and the deal type to 0 in both the fields and
        // the highlights, but nothing is fetched until submit.
        tv_reset.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mPriceId = -1
                mUpper = ""
                mLower = ""
                itemAdapter.setSelectId(mPriceId)
                itemAdapter.notifyDataSetChanged()

                mDeal_type = 0
                tv_deal_type1.setTextColor(Color.parseColor("#333333"))
                tv_deal_type1.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type2.setTextColor(Color.parseColor("#333333"))
                tv_deal_type2.setBackgroundResource(R.drawable.shape_f5f5f5_2)
                tv_deal_type3.setTextColor(Color.parseColor("#C61C34"))
                tv_deal_type3.setBackgroundResource(R.drawable.shape_ffecef_2_border_c61c34)
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        // Submit closes the popup and requests page 1 with the current filter fields.
        tv_submit.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mFiltratePopup!!.dismiss()
                page = 1
                mLast_shop_id = 0
                getDiscountShopsList()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        v_bottom.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                mFiltratePopup!!.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

        mFiltratePopup!!.setOnDismissListener {
            requireView().findViewById<TextView>(R.id.tv_filtrate)
                .setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<ImageView>(R.id.iv_filtrate)
                .setImageResource(R.mipmap.ic_arrow_down_discount_v170)
            mFiltratePopup = null
            popupView = null
        }
        mFiltratePopup!!.setBackgroundDrawable(BitmapDrawable())
        mFiltratePopup!!.isFocusable = true
        mFiltratePopup!!.isOutsideTouchable = true
        mFiltratePopup!!.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_filtrate))
    }

    /**
     * On the discount tab with a logged-in user, every resume restarts the update/carousel dialog
     * check. The location logic matches the DiscountFragmentLocation handler, so a resume with
     * permission starts the client and, through the listener, reloads the city and shops.
     */
    override fun onResume() {
        super.onResume()

        if (HomeActivity.mHomeTabIndex == 3) {
            if (ResposeUtil.isLogin()) {
                getAppUpdate()
            }
        }


        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (SPUtils.getBoolean(
                    SPUtils.getSharedPreferences("binfen"),
                    "locationpermission",
                    true
                ) && ResposeUtil.isLogin()
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 1000
                )
            }
        } else {
            mLocationClient.start()
        }
    }

    /**
     * Unregisters the listener and stops the client before the view goes away, so no location
     * callback calls requireView on a destroyed view.
     */
    override fun onDestroyView() {
        if (::mLocationClient.isInitialized) {
            mLocationClient.unRegisterLocationListener(myListener)
            mLocationClient.stop()
        }
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discount_v170
    }

    /**
     * Inner class so each fix can write the companion coordinates and call getCityData on this
     * fragment. location!! throws if the callback ever passes null, and every fix resets the
     * filters through getCityData.
     */
    inner class MyLocationListener() : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            longitude = location!!.longitude
            latitude = location.latitude
            getCityData()
        }
    }


}
