/*
 * Builds the home screen from three server responses: the main layout, the activity sections and
 * the top-level product categories. Each response has its own render method, and each render
 * method can also be fed from JSON cache files when the storage permission is granted. Data is
 * loaded by onRequestData, by pull-to-refresh, and by onResume once the last successful home load
 * is more than five minutes old. On the first home tab, onResume starts a chain of popups: the
 * update check, then either sign-in or a carousel popup, with flags that stop a dialog from
 * showing twice. A rewarded-video flow shows a pre-dialog, counts down in mHandler, plays one of
 * three ad paths and reports the outcome for a reward. LiveEventBus observers share mHomeColor and
 * mAppbarLayoutOffset to pick the header background colour.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.DownloadService2
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.base.UpgradeBean
import com.pelnolin.bingfen.dialog.FiveYuansDialog
import com.pelnolin.bingfen.dialog.UpgradeDialog
import com.pelnolin.bingfen.home.adapter.HomeBuTieV150Adapter
import com.pelnolin.bingfen.home.adapter.HomeGoodShopV150Adapter
import com.pelnolin.bingfen.home.adapter.HomeHotActivityV150Adapter
import com.pelnolin.bingfen.home.adapter.HomeLimit0PriceV150Adapter
import com.pelnolin.bingfen.home.adapter.HomeMiaoShaV150Adapter
import com.pelnolin.bingfen.home.adapter.HomeVipV150Adapter
import com.pelnolin.bingfen.home.bean.ActivityProductVo
import com.pelnolin.bingfen.home.bean.ActivityProductVoX
import com.pelnolin.bingfen.home.bean.ActivityProductVoXX
import com.pelnolin.bingfen.home.bean.ActivityProductVoXXX
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.HomeActivityV150
import com.pelnolin.bingfen.home.bean.HomeV150
import com.pelnolin.bingfen.home.bean.RecordHomeV150
import com.pelnolin.bingfen.home.bean.SubsidyProduct
import com.pelnolin.bingfen.home.product.bean.OneCategorys
import com.pelnolin.bingfen.home.widget.SyncScrollHelperV160
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.signin.bean.VideoAwardPost
import com.pelnolin.bingfen.signin.bean.WatchVideoPost
import com.pelnolin.bingfen.signin.dialog.PointCashADPreDialog
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.FileUtil
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.stone.persistent.library.PersistentCoordinatorLayout
import com.stone.persistent.recyclerview.adapter.viewholder.MenuViewV150Holder
import com.xuexiang.xui.adapter.FragmentStateAdapter
import com.xuexiang.xutil.data.SPUtils

import kotlinx.android.synthetic.main.fragment_home_v160.*

import org.json.JSONStringer

class HomeFragmentV160 : BaseFragment() {

    /**
     * Assigned at the start of initView. Reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var syncScrollHelper: SyncScrollHelperV160
    /**
     * Holds the state of the last TopEvent received. Repeated events with the same value are
     * dropped, so stopNestedScroll runs only when the state changes from false to true.
     */
    var isTop = false

    /**
     * The last colour from a ColorEvent, always stored with a leading '#'. It stays empty until
     * the first event arrives, and the appbar-offset observer skips its colour logic while it is
     * empty.
     */
    var mHomeColor = ""

    internal var isPrePlayAD = false
    /**
     * Set to true only inside getNewHomeCarousel and never cleared in this class, so one fragment
     * instance opens the carousel popup at most once.
     */
    private var isActivityDialogShow = false
    /**
     * Set when the update dialog is created. onResume clears it so the update check can show the
     * dialog again.
     */
    private var isUpdateDialogShow = false
    /**
     * Internal and never written in this class. Only the HomeDialog observer reads it, as one of
     * the three flags that must all be true to skip the popup chain.
     */
    internal var isSinginDialogShow = false

    /**
     * Kept so a showing dialog can be dismissed before a new one replaces it, when the user
     * accepts, and in onResume.
     */
    private var upgradeDialog: Dialog? = null
    /**
     * The last value sent on HomeAppbarLayoutOffset. Zero means the appbar is fully expanded. Any
     * other value forces the fixed header colour.
     */
    private var mAppbarLayoutOffset = 0
    /**
     * Provider id sent with WatchVideoPost. It starts at 1 and is then replaced by videoFactoryId
     * from the server. In the countdown, 1 selects the playAD or playCSJFullScreenAD path and 2
     * selects playYLHAD.
     */
    private var mWatchVideoType = 1
    /**
     * Counts consecutive ad failures. All three players share this counter, and any completion,
     * click or skip callback resets it to 0.
     */
    private var mAdLoadFailedTimes = 0
    /**
     * Video kind from the server, used only when the provider is 1. Kind 1 plays the reward video
     * and kind 2 plays the full-screen video. Any other value plays nothing.
     */
    private var mWatchVideoKind = 1
    /**
     * Seconds left on the pre-ad countdown. It is set to -1 once the countdown fires.
     */
    private var mWatchVideoTime = 0

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * constructs the fragment. Each what=1 message is one countdown tick. For example, if leftTime
     * is 3, the ticks leave 2, 1 and then 0, so the ad starts about three seconds after the
     * pre-dialog appears. A leftTime of 0 or less fires on the first tick.
     */
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg?.what == 1) {
                // The decrement happens before the test, so the value the server sends equals the
                // number of one-second ticks.
                mWatchVideoTime--
                if (mWatchVideoTime <= 0) {
                    if (adpreDialog != null) {
                        adpreDialog!!.dismiss()
                    }
                    // Moves the counter below zero so it clearly reads as finished rather than as
                    // a live countdown value.
                    mWatchVideoTime = -1
                    // Picks the player from the routing that the last watchVideo response stored.
                    // A provider id other than 1 or 2 closes the dialog and plays nothing.
                    when (mWatchVideoType) {
                        1 -> {
                            if (mWatchVideoKind == 1) {
                                playAD()
                            } else if (mWatchVideoKind == 2) {
                                playCSJFullScreenAD()
                            }
                        }
                        2 -> {
                            playYLHAD()
                        }
                    }
                } else {
                    // Schedules the next tick one second later. The chain stops only when the
                    // counter reaches zero or onDestroy removes the pending message.
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    /**
     * Replaced by a new instance each time the carousel popup is allowed to show, but never while
     * the current one is still showing.
     */
    private var mActivityDialog: FiveYuansDialog? = null

    /**
     * Created on the first successful watchVideo response and reused after that. The countdown
     * dismisses it before the ad plays.
     */
    internal var adpreDialog: PointCashADPreDialog? = null//广告试看弹窗

    /**
     * Created in processPullRefresh. It delays the reload triggered by a pull-down gesture.
     */
    private var pullRefreshHandler: Handler? = null

    /**
     * Stored so that LayoutListener can remove the previous listener before adding a new one.
     * Otherwise every category load would add one more listener.
     */
    private var mTabListener: TabLayout.OnTabSelectedListener? = null


    /**
     * Starts three independent requests, and each observer draws only its own section. The order
     * in which the responses arrive therefore decides which render method adjusts the shared
     * margins last.
     */
    override fun onRequestData() {
        getHome()
        getHomeActivity()
        getProductCategory()
    }

    /**
     * The gethome_time timestamp is written only after a result passes checkResult. onResume uses
     * it to decide when to reload.
     */
    private fun getHome() {
        binfenViewModel.getHomeV150().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(requireActivity(), result)) {
                initHome(result.data)
                SPUtils.putLong(
                    SPUtils.getSharedPreferences("binfen"),
                    "gethome_time",
                    System.currentTimeMillis()
                )
            }
        })
    }

    /**
     * Draws the activity sections only when ResposeUtil.checkResult accepts the response.
     */
    private fun getHomeActivity() {
        binfenViewModel.getHomeActivityV150().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(requireActivity(), result)) {
                initHomeActivity(result.data)
            }
        })
    }

    /**
     * An empty category list leaves the current tabs and pager unchanged. A non-empty list
     * rebuilds the pager and then attaches a fresh tab listener.
     */
    private fun getProductCategory() {
        binfenViewModel.oneCategory().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(requireActivity(), result)) {
                Log.e("hometest", "请求到接口oneCategory：${result.toString()}")
                if (result.data.isNotEmpty()) {
                    initTabsegment(result.data)
                    LayoutListener()
                }
            }
        })
    }

    /**
     * Controls the popup chain. With code "200", nothing happens while HomeActivity reports the
     * clipboard or guide dialog as showing. If the update dialog has not been shown yet, it is
     * shown now. If it has, the chain moves to sign-in for a logged-in user, or to carousel popup
     * type 2 otherwise. Any other code, or a null result, goes straight to the carousel popup.
     */
    private fun getAppUpdate() {
        binfenViewModel.getAppUpdate().observe(this, Observer {
            if (it?.code == "200") {
                if (!HomeActivity.isClipboardShow && !HomeActivity.isGuideDialogShow) {
                    if (!HomeActivity.isShowVersionUpdate && !isUpdateDialogShow) {
                        showUpdateDialogs(it.data)
                    } else {
                        if (ResposeUtil.isLogin()) {
                            ToSignin()
                        } else {
                            getNewHomeCarousel(2)
                        }
                    }
                }
            } else {
                getNewHomeCarousel(2)
            }
        })
    }

    /**
     * The type is sent in DialogV140Post together with a fixed second argument of 1. The popup
     * shows only if no clipboard, guide or earlier carousel popup blocks it. If a previous dialog
     * is still showing, nothing new is created. homeCarouselVos must be non-null, or the !!
     * throws.
     */
    internal fun getNewHomeCarousel(type: Int) {
        binfenViewModel.getNewHomeCarousel(DialogV140Post(type, 1)).observe(this,
            Observer {
                if (it?.code == "200") {
                    if (!HomeActivity.isClipboardShow && !HomeActivity.isGuideDialogShow && !isActivityDialogShow) {
                        isActivityDialogShow = true
                        if (mActivityDialog == null) {
                            mActivityDialog = FiveYuansDialog(
                                requireActivity(), it.data.homeCarouselVos!!,
                                requireActivity()
                            )
                            mActivityDialog?.show()
                        } else if (!mActivityDialog!!.isShowing) {
                            mActivityDialog = FiveYuansDialog(
                                requireActivity(), it.data.homeCarouselVos!!,
                                requireActivity()
                            )
                            mActivityDialog?.show()
                        }
                    }
                }
            })
    }

    /**
     * Unlike the other requests, this one observes with the activity as lifecycle owner.
     * HomeFragmentV160ToSignin1 handles the result and gets a reference to this fragment.
     */
    private fun ToSignin() {
        val liveData = binfenViewModel.newToSignIn()
        liveData.observe(requireActivity(), HomeFragmentV160ToSignin1(this))
    }


    /**
     * Internal, so code outside this class can start the flow. It sends the current provider id.
     * On success it shows the pre-dialog, stores the countdown and the routing from the response,
     * and posts the first tick. On failure it falls back to the carousel popup.
     */
    internal fun getWatchVideo() {
        binfenViewModel.watchVideo(WatchVideoPost("0", mWatchVideoType, 3)).observe(this,
            Observer {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    if (adpreDialog == null) {
                        adpreDialog =
                            PointCashADPreDialog(requireActivity(), "1")
                    }
                    adpreDialog!!.show()
                    mWatchVideoTime = it.data.leftTime
                    mWatchVideoType = it.data.videoFactoryId
                    mWatchVideoKind = it.data.videoType
                    mHandler.sendEmptyMessageDelayed(1, 1000)
                } else {
                    getNewHomeCarousel(2)
                }
            })
    }

    private fun playAD() {
        // Builds a payload with the fields videoType "3", videoChannel "1" and osType "android".
        // It is passed to ADManageUtil as a string.
        var stringer = JSONStringer()
        stringer.`object`().key("videoType").value("3").key("videoChannel").value("1")
            .key("osType").value("android")
            .endObject()//videoChannel：1穿山甲  2优量汇

        ADManageUtil.showCSJRewardAD(requireActivity(), stringer.toString(),
            object : ADManageUtil.ADListener {
                // Each callback reports a finish type to getCashById: 1 for completion, 2 for a
                // click, 3 for a skip and 4 for a skip with a click. All four reset the failure
                // counter.
                override fun videoComplete() {
                    mAdLoadFailedTimes = 0
                    getCashById("3", "1", "1", "", "", "")
                }

                override fun barclick() {
                    mAdLoadFailedTimes = 0
                    getCashById("3", "1", "2", "", "", "")
                }

                override fun skipReward() {
                    mAdLoadFailedTimes = 0
                    getCashById("3", "1", "3", "", "", "")
                }

                override fun skipBarClick() {
                    mAdLoadFailedTimes = 0
                    getCashById("3", "1", "4", "", "", "")
                }

                override fun videoShow() {

                }

                // Retries until the shared counter goes above 2. The first and second errors each
                // start another attempt, and the third shows a toast, resets the counter and falls
                // back to carousel popup type 2. That makes three attempts in total, unless an
                // earlier failure on another player already raised the counter.
                override fun error() {
                    mAdLoadFailedTimes++
                    if (mAdLoadFailedTimes > 2) {
                        ToastUtil.showToast(requireActivity(), "广告播放出错，请稍后再试")
                        mAdLoadFailedTimes = 0
                        getNewHomeCarousel(2)
                    } else {
                        Log.e("hometest", "穿山甲激励视频加载失败,重新请求")
                        playAD()
                    }
                }
            })
    }

    /**
     * Same callback mapping as playAD, but with no JSON payload. Outcomes are reported through
     * getCashFullScreenById instead of getCashById.
     */
    private fun playCSJFullScreenAD() {
        ADManageUtil.showCSJFullScreenAD(requireActivity(), object : ADManageUtil.ADListener {
            override fun skipReward() {
                mAdLoadFailedTimes = 0
                getCashFullScreenById("3", "1", "3", "", "", "")
            }

            override fun skipBarClick() {
                mAdLoadFailedTimes = 0
                getCashFullScreenById("3", "1", "4", "", "", "")
            }

            override fun videoComplete() {
                mAdLoadFailedTimes = 0
                getCashFullScreenById("3", "1", "1", "", "", "")
            }

            override fun barclick() {
                mAdLoadFailedTimes = 0
                getCashFullScreenById("3", "1", "2", "", "", "")
            }

            override fun videoShow() {

            }

            // Uses the same retry rule as the reward player: three consecutive failures end in a
            // toast and the carousel popup.
            override fun error() {
                mAdLoadFailedTimes++
                if (mAdLoadFailedTimes > 2) {
                    ToastUtil.showToast(requireActivity(), "广告播放出错，请稍后再试")
                    mAdLoadFailedTimes = 0
                    getNewHomeCarousel(2)
                } else {
                    Log.e("hometest", "穿山甲全屏视频加载失败,重新请求")
                    playCSJFullScreenAD()
                }
            }
        })

    }


    /**
     * Same flow as playAD, but with videoChannel "2" in the payload and in every reward report.
     */
    private fun playYLHAD() {
        var stringer = JSONStringer()
        stringer.`object`().key("videoType").value("3").key("videoChannel").value("2")
            .key("osType").value("android")
            .endObject()

        ADManageUtil.showYLHRewardAD(requireActivity(), stringer.toString(),
            object : ADManageUtil.ADListener {
                override fun videoComplete() {
                    mAdLoadFailedTimes = 0
                    getCashById("3", "2", "1", "", "", "")
                }

                override fun barclick() {
                    mAdLoadFailedTimes = 0
                    getCashById("3", "2", "2", "", "", "")
                }

                override fun skipReward() {
                    mAdLoadFailedTimes = 0
                    getCashById("3", "2", "3", "", "", "")
                }

                override fun skipBarClick() {
                    mAdLoadFailedTimes = 0
                    getCashById("3", "2", "4", "", "", "")
                }

                override fun videoShow() {

                }

                // Shares mAdLoadFailedTimes with the other two players, so failures across players
                // add to the same limit.
                override fun error() {
                    mAdLoadFailedTimes++
                    if (mAdLoadFailedTimes > 2) {
                        ToastUtil.showToast(requireActivity(), "广告播放出错，请稍后再试")
                        mAdLoadFailedTimes = 0
                        getNewHomeCarousel(2)
                    } else {
                        Log.e("hometest", "优量汇激励视频加载失败,重新请求")
                        playYLHAD()
                    }
                }
            })
    }


    /**
     * Wraps the arguments in VideoAwardPost in the order given and adds an empty final field.
     * Every caller in this class passes empty strings for the three ID arguments.
     * HomeFragmentV160GetCashById1 handles the response.
     */
    private fun getCashById(
        videoType: String,
        videoChannel: String,
        videoFinishType: String,
        timesId: String, weekId: String, giftIndex: String
    ) {
        binfenViewModel.receiveVideoAward(
            VideoAwardPost(
                videoType,
                videoChannel,
                videoFinishType,
                timesId,
                weekId, giftIndex, ""
            )
        ).observe(this, HomeFragmentV160GetCashById1(this))
    }

    /**
     * Same argument layout as getCashById, but it calls the full-screen award endpoint and hands
     * the result to HomeFragmentV160GetCashFullScreenById1.
     */
    private fun getCashFullScreenById(
        videoType: String,
        videoChannel: String,
        videoFinishType: String,
        timesId: String, weekId: String, giftIndex: String
    ) {
        binfenViewModel.receiveFullScreenVideoAward(
            VideoAwardPost(
                videoType,
                videoChannel,
                videoFinishType,
                timesId,
                weekId,
                giftIndex,
                ""
            )
        ).observe(
            this,
            HomeFragmentV160GetCashFullScreenById1(this)
        )
    }


    /**
     * Marks the update dialog as shown before anything else, so a second update check during this
     * call takes the sign-in or carousel branch. Any dialog still showing is dismissed before it
     * is replaced.
     */
    private fun showUpdateDialogs(data: UpgradeBean) {
        isUpdateDialogShow = true
        if (upgradeDialog != null) {
            if (upgradeDialog!!.isShowing) {
                upgradeDialog!!.dismiss()
            }
        }
        upgradeDialog =
            UpgradeDialog(requireActivity(), data, object : UpgradeDialog.DialogListener {
                override fun submit(url: String) {
                    // The URL is stored in a static field on HomeActivity, so it is still there
                    // after the permission request returns.
                    HomeActivity.mDownloadUrl = url
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The storagepermission preference defaults to true. Only an explicit
                        // false skips the system request and shows the toast instead.
                        if (SPUtils.getBoolean(
                                SPUtils.getSharedPreferences("binfen"),
                                "storagepermission",
                                true
                            )
                        ) {
                            // Request code 100 is the code that onRequestPermissionsResult routes
                            // back to the update handling.
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                100
                            )
                        } else {
                            ToastUtil.showToast(requireActivity(), "未开启文件读取权限，无法下载安装包")
                            if (upgradeDialog != null) {
                                if (upgradeDialog!!.isShowing) {
                                    upgradeDialog!!.dismiss()
                                }
                            }
                        }
                    } else {
                        //关闭当前dialog，开启下载service
                        if (upgradeDialog != null) {
                            if (upgradeDialog!!.isShowing) {
                                upgradeDialog!!.dismiss()
                            }
                        }
                        // When the permission is already held, the dialog closes and
                        // DownloadService2 starts with the URL in the "url" extra.
                        val intent = Intent()
                        intent.putExtra("url", HomeActivity.mDownloadUrl)
                        intent.setClass(requireActivity(), DownloadService2::class.java)
                        requireActivity().startService(intent)
                    }
                }

                // Declining the update continues the popup chain in the same way getAppUpdate does
                // when the dialog was already shown.
                override fun cancel() {
                    if (ResposeUtil.isLogin()) {
                        ToSignin()
                    } else {
                        getNewHomeCarousel(2)
                    }
                }
            })
        upgradeDialog?.show()
        // Static flag that makes later update checks skip the dialog until onResume clears it
        // again.
        HomeActivity.isShowVersionUpdate = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 is handled. It passes the grant results and the current update
        // dialog to onUpdateStoragePermission, and every other code is ignored here.
        when (requestCode) {
            100 -> onUpdateStoragePermission(grantResults, upgradeDialog)
        }
    }


    override fun onResume() {
        super.onResume()
        // A stored value of 0 means no home load has succeeded yet, so this check starts no
        // reload.
        val mLastGetHomeTime = SPUtils.getLong(
            SPUtils.getSharedPreferences("binfen"),
            "gethome_time",
            0
        )
        if (mLastGetHomeTime != 0L) {
            // Reloads only when more than 300000 ms have passed, because the comparison is strict.
            // For example, a gap of 300000 ms does not reload and a gap of 300001 ms does.
            if (System.currentTimeMillis() - mLastGetHomeTime > 1000 * 60 * 5) {
                Log.e("hometest", "进入homefragment的onResume,时间超过5分钟，开始请求接口")
                onRequestData()
            }
        }
        // The unread-message badge is refreshed only for a logged-in user.
        if (ResposeUtil.isLogin()) {
            getMessage()
        }
        // On the first home tab, a showing update dialog is closed and both update flags are
        // cleared. This lets getAppUpdate below show it again and restart the popup chain.
        if (HomeActivity.mHomeTabIndex == 0) {
            if (upgradeDialog != null) {
                if (upgradeDialog!!.isShowing) {
                    upgradeDialog!!.dismiss()
                    isUpdateDialogShow = false
                    HomeActivity.isShowVersionUpdate = false
                }
            }
            getAppUpdate()
        }
    }


    /**
     * The count arrives as a string. "0" hides the badge, and any other value is shown exactly as
     * received, for example "12".
     */
    private fun getMessage() {
        binfenViewModel.getNoReadCount().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(requireActivity(), result)) {
                if (result.code == "200") {
                    if (result.data != "0") {
                        tv_message_count.text = result.data
                        tv_message_count.visibility = View.VISIBLE
                    } else {
                        tv_message_count.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * The scroll helper is set up before the click and event wiring. initDefaultView then draws
     * any cached content before network results replace it.
     */
    override fun initView() {
        syncScrollHelper = SyncScrollHelperV160(requireActivity())
        syncScrollHelper.initLayout()
        syncScrollHelper.syncListScroll(main_appbar_layout)
        syncScrollHelper.syncRefreshPullDown(main_refresh_layout)
        processPullRefresh()

        // Each entry in the header opens its target only for a logged-in user. Otherwise it starts
        // the one-key login.
        tv_look.setOnClickListener {
            if (ResposeUtil.isLogin()) {
                JolnWebActivity.start(requireActivity(), "https://h5.app.example/strategy")
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }

        Glide.with(requireActivity())
            .asGif()
            .load(R.drawable.home_topp)
            .into(main_top_logo)
        initDefaultView()

        main_message.setOnClickListener {
            if (ResposeUtil.isLogin()) {
                setMessageReaded()
                JolnWebActivity.start(requireActivity(), "https://h5.app.example/messagePush")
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

        // On every touch the coordinator layout intercepts, a new FligingUtil is asked to stop the
        // appbar layout's fling.
        main_coordinator_layout.setOnInterceptTouchListener(object :
            PersistentCoordinatorLayout.OnInterceptTouchListener {
            override fun onIntercept() {
                FligingUtil().stopAppbarLayoutFling(main_appbar_layout)
            }
        })

        tv_message_count.setOnClickListener {
            if (ResposeUtil.isLogin()) {
                setMessageReaded()
                JolnWebActivity.start(requireActivity(), "https://h5.app.example/messagePush")
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }
        iv_category.setOnClickListener {
            if (ResposeUtil.isLogin()) {
                HomeCategoryActivity.start(requireActivity())
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        }

        // Scrolls the appbar back to the origin and expands it fully.
        LiveEventBus.get<Any>("homeToTop").observe(this, Observer {
            main_appbar_layout.scrollTo(0, 0)
            main_appbar_layout.setExpanded(true)
        })

        // This channel carries two event types. ColorEvent sets the header colour and TopEvent
        // tracks the top state.
        LiveEventBus.get<Any>("HomeFragment2").observe(this, Observer {
            if (it is ColorEvent) {
                val event = it
                try {
                    // A missing '#' is added, so "FF8800" becomes "#FF8800". A null colour or a
                    // string that cannot be parsed throws, the catch below swallows it, and the
                    // background stays as it was.
                    var mHomeColorp: String = event.color!!
                    if (mHomeColorp.startsWith("#")) {
                        mHomeColor = mHomeColorp
                    } else {
                        mHomeColor = "#" + mHomeColorp
                    }
                    //appbar有偏移时，颜色固定为橙色
                    if (mAppbarLayoutOffset == 0) {
                        if (Utils.isColor(mHomeColor)) {
                            if (iv_hundred_banner1.visibility == View.GONE) {
                                main_back_img1.setBackgroundColor(Color.parseColor(mHomeColor))
                                return@Observer
                            }
                        }
                        main_back_img1.setBackgroundColor(Color.parseColor("#E6533C"))
                    } else {
                        main_back_img1.setBackgroundColor(Color.parseColor("#E6533C"))
                    }
                } catch (e: Exception) {

                }
            }
            // Only a change of state is acted on. Reaching the top stops nested scrolling once,
            // and leaving it only clears the flag.
            if (it is TopEvent) {
                if (it.isTop) {
                    if (isTop) {
                        return@Observer
                    }
                    isTop = true
                    main_coordinator_layout.stopNestedScroll()
                } else {
                    if (!isTop) {
                        return@Observer
                    }
                    isTop = false
                }
            }
        })

        // Hides the lottery icon and reloads the home and activity data, but not the categories.
        // initHomeActivity shows the icon again if the response still has a turntable.
        LiveEventBus.get<Any>("HomeLottery").observe(this, Observer {
            iv_lottery.visibility = View.GONE
            getHome()
            getHomeActivity()
        })
        LiveEventBus.get<Any>("HomeDialog").observe(this, Observer {
            if (HomeActivity.mHomeTabIndex == 0) {
                // Skips the popup chain only when all three flags are true. If any one is false,
                // the chain restarts from the update check.
                if (isUpdateDialogShow && isActivityDialogShow && isSinginDialogShow) {
                    return@Observer
                }
                getAppUpdate()
            }
        })

        LiveEventBus.get<Any>("HomeAppbarLayoutOffset").observe(this, Observer {
            // Payloads that are not an Int are ignored.
            if (it is Int) {
                mAppbarLayoutOffset = it.toInt()
                //appbar有偏移时，颜色固定为橙色
                if (mAppbarLayoutOffset != 0) {
                    main_back_img1.setBackgroundColor(Color.parseColor("#E6533C"))
                } else {
                    // Back at offset 0 with no colour received yet, the background is left as it
                    // is.
                    if (mHomeColor.isNotEmpty()) {
                        if (Utils.isColor(mHomeColor)) {
                            if (iv_hundred_banner1.visibility == View.GONE) {
                                main_back_img1.setBackgroundColor(Color.parseColor(mHomeColor))
                                return@Observer
                            }
                        }
                        main_back_img1.setBackgroundColor(Color.parseColor("#E6533C"))
                    }
                }
            }
        })
        // Search requests from this channel are handled by SearchClickObserver, which holds a
        // reference to this fragment.
        LiveEventBus.get<Any>("homeToSearch").observe(this, SearchClickObserver<Any>(this))
    }


    /**
     * Picks the top layout from newPeoTag. A value of 1 gives the new-user layout, with the
     * red-packet banner and the new-user carousel on an orange header. Any other value gives the
     * plain top carousel. The margins set here on the zero-price section are overwritten by
     * initHomeActivity whenever that method shows the section, so the final spacing depends on
     * which response is drawn last.
     */
    private fun initHome(home: HomeV150) {
        //顶部
        if (home.newPeoTag == 1) {// newPeoTag：1--顶部是新人红包  否则--顶部是轮播图
            // Every top banner is hidden first, and each one reappears only if its list is present
            // in this response.
            card_top_banner.visibility = View.GONE
            iv_hundred_banner1.visibility = View.GONE
            iv_hundred_banner2.visibility = View.GONE
            ll_activity_top.setBackgroundColor(Color.parseColor("#e6533c"))
            val p = cl_limit_0price.layoutParams as LinearLayout.LayoutParams
            p.topMargin = DimenUtil.dp2px(requireActivity(), 5F)
            p.bottomMargin = DimenUtil.dp2px(requireActivity(), 12F)
            cl_limit_0price.layoutParams = p
            // 新人得红包
            var homeres = home.redPacketList
            if (homeres != null) {
                iv_hundred_banner2.visibility = View.VISIBLE
                // A 12dp bottom margin is added only while the zero-price section is hidden.
                // initHomeActivity sets it back to 0 when it shows that section.
                if (cl_limit_0price.visibility == View.GONE) {
                    val p = iv_hundred_banner2.layoutParams as LinearLayout.LayoutParams
                    p.bottomMargin = DimenUtil.dp2px(requireActivity(), 12F)
                    iv_hundred_banner2.layoutParams = p
                }
                // The image URLs are collected in list order, so a banner position maps to the
                // same index in both listurl and homeres.
                val listurl = ArrayList<String?>()
                for (v in homeres) {
                    listurl.add(v.pic)
                }
                iv_hundred_banner2.setData(listurl, null)
                // The loader reads the URL from the captured listurl by position. The model
                // supplied by the banner is not used for the URL.
                iv_hundred_banner2.loadImage { banner, model, view, position ->
                    val url = listurl[position]
                    GlideUtil.loadImage(requireActivity(), model, view, url)
                }
                iv_hundred_banner2.setAutoPlayAble(true)
                iv_hundred_banner2.startAutoPlay()
                iv_hundred_banner2.setOnItemClickListener { banner, any, view, position ->
                    val url = homeres[position].url
                    val configType = homeres[position].configType
                    JumpUtil.bannerClick(url, configType, binfenViewModel, requireActivity())
                }
            }
            //新人轮播图
            val newPeoList = home.newPeoList
            if (newPeoList != null) {
                // Only the image carousel is set up for the new-user list. No click listener is
                // attached to it here.
                iv_hundred_banner1.visibility = View.VISIBLE
                val listurl = ArrayList<String?>()
                for (v in newPeoList) {
                    listurl.add(v.pic)
                }
                iv_hundred_banner1.setData(listurl, null)
                iv_hundred_banner1.loadImage { banner, model, view, position ->
                    val url = listurl[position]
                    GlideUtil.loadImage(requireActivity(), model, view, url)
                }
                iv_hundred_banner1.setAutoPlayAble(true)
                iv_hundred_banner1.startAutoPlay()
            }
        } else {
            // In the plain layout the zero-price section has a 5dp top margin and no bottom
            // margin.
            val p = cl_limit_0price.layoutParams as LinearLayout.LayoutParams
            p.topMargin = DimenUtil.dp2px(requireActivity(), 5F)
            p.bottomMargin = 0
            cl_limit_0price.layoutParams = p
            val homeres = home.topCarouselList
            // If topCarouselList is null, the visibility of the top card and the banners is left
            // exactly as earlier calls set it.
            if (homeres != null) {
                //顶部轮播图
                card_top_banner.visibility = View.VISIBLE
                // The header background becomes fully transparent, so the view behind it shows
                // through.
                ll_activity_top.setBackgroundColor(Color.parseColor("#00000000"))
                iv_hundred_banner1.visibility = View.GONE
                iv_hundred_banner2.visibility = View.GONE

                val listurl = ArrayList<String?>()
                for (v in homeres) {
                    listurl.add(v.pic)
                }
                xb_top_banner.setData(listurl, null)
                xb_top_banner.loadImage { banner, model, view, position ->
                    val url = listurl[position]
                    GlideUtil.loadImage(requireActivity(), model, view, url)
                }
                xb_top_banner.setAutoPlayAble(true)
                xb_top_banner.startAutoPlay()
                xb_top_banner.setOnPageChangeListener(TopCarouselPageListener(homeres))
                xb_top_banner.setOnItemClickListener { banner, any, view, position ->
                    val url = homeres[position].url
                    val configType = homeres[position].configType
                    JumpUtil.bannerClick(url, configType, binfenViewModel, requireActivity())
                }
            }
        }

        //icon部分
        MenuViewV150Holder(
            v_item_main_menu,
            childFragmentManager,
            requireActivity(),
            home.productCategoryVoPaging,
            home.productCategoryVoPagingPopular
        )

        // The single-image carousel shows only when the status is 1 and newCarousel is present. If
        // the status is 1 but newCarousel is null, the carousel's visibility is not changed.
        if (home.newCarouselStatus == 1) {
            home.newCarousel?.let {
                xb_new_carousel.visibility = View.VISIBLE
                val listurl = ArrayList<String?>()
                listurl.add(it.pic)
                xb_new_carousel.setData(listurl, null)
                xb_new_carousel.loadImage { banner, model, view, position ->
                    val url = listurl[position]
                    GlideUtil.loadImage(requireActivity(), model, view, url)
                }
                xb_new_carousel.setAutoPlayAble(true)
                xb_new_carousel.startAutoPlay()
                xb_new_carousel.setOnPageChangeListener(CarouselColourPageListener(it))
                // Every position opens the same target, because the list holds only one image.
                xb_new_carousel.setOnItemClickListener { banner, any, view, position ->
                    val url = it.url
                    val configType = it.configType
                    JumpUtil.bannerClick(url, configType, binfenViewModel, requireActivity())
                }
            }
        } else {
            xb_new_carousel.visibility = View.GONE
        }


        val intermediateCarouselList = home.intermediateCarouselList
        //广告图
        if (intermediateCarouselList != null && intermediateCarouselList.size > 1) {
            GlideUtil.loadImage172_105(
                requireActivity(),
                iv_middle_ad1,
                intermediateCarouselList[0].pic
            )
            GlideUtil.loadImage172_105(
                requireActivity(),
                iv_middle_ad2,
                intermediateCarouselList[1].pic
            )
            // Unlike the top banners, these two images require login before opening their target.
            iv_middle_ad1.setOnClickListener {
                if (ResposeUtil.isLogin()) {
                    JumpUtil.bannerClick(
                        intermediateCarouselList[0].url,
                        intermediateCarouselList[0].configType,
                        binfenViewModel,
                        requireActivity()
                    )
                } else {
                    ResposeUtil.goOnkeyLogin(requireActivity())
                }
            }
            iv_middle_ad2.setOnClickListener {
                if (ResposeUtil.isLogin()) {
                    JumpUtil.bannerClick(
                        intermediateCarouselList[1].url,
                        intermediateCarouselList[1].configType,
                        binfenViewModel,
                        requireActivity()
                    )
                } else {
                    ResposeUtil.goOnkeyLogin(requireActivity())
                }
            }
        }

        //底部活动轮播图
        home.bottomCarouselList?.let {
            // When bottomCarouselList is null, the bottom banner keeps its previous data and
            // listeners.
            val listurl = ArrayList<String?>()
            for (v in it) {
                listurl.add(v.pic)
            }
            xb_bottom_banner.setData(listurl, null)
            xb_bottom_banner.loadImage { banner, model, view, position ->
                val url = listurl[position]
                GlideUtil.loadImage(requireActivity(), model, view, url)
            }
            xb_bottom_banner.setAutoPlayAble(true)
            xb_bottom_banner.startAutoPlay()
            xb_bottom_banner.setOnItemClickListener { banner, any, view, position ->
                val url = it[position].url
                val configType = it[position].configType
                JumpUtil.bannerClick(url, configType, binfenViewModel, requireActivity())
            }
        }

    }


    /**
     * Only the hot-sale and zero-price sections are hidden first, so they disappear when a new
     * response leaves them out. The VIP, good-shop, flash-sale and subsidy sections are not hidden
     * when their data is null, so they keep their earlier content.
     */
    private fun initHomeActivity(homeActivityV150: HomeActivityV150) {
        //先隐藏0元限量和热销爆品
        cl_limit_0price.visibility = View.GONE
        cl_hot_activity.visibility = View.GONE

        //热销爆品
        val popularResponse = homeActivityV150.popularResponse
        if (popularResponse != null) {
            cl_hot_activity.visibility = View.VISIBLE
            //标题背景
            popularResponse.activityHomeVo?.let {
                GlideUtil.loadImage100_120(requireActivity(), iv_hot_activity, it.pic)
            }
            var mAdapter = HomeHotActivityV150Adapter(R.layout.adapter_home_hot_activity_v150)
            // The span count equals the number of items, so all items sit in one row. An empty
            // list is raised to 1, because GridLayoutManager rejects a span count below 1.
            var spanCount = popularResponse.activityProductVoList.size
            if (spanCount == 0) {
                spanCount = 1
            }
            rv_hot_activity.layoutManager = GridLayoutManager(requireActivity(), spanCount)
            // The RecyclerView persists across refreshes, so the decoration is added only once.
            // Adding it again would stack the 5dp right offsets.
            if (rv_hot_activity.itemDecorationCount == 0) {
                rv_hot_activity.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView
                    ) {
                        outRect.right = DimenUtil.dp2px(requireActivity(), 5F)
                    }
                })
            }
            // A new adapter is built on every call. replaceData then fills it with this response's
            // items.
            rv_hot_activity.adapter = mAdapter

            mAdapter.replaceData(popularResponse.activityProductVoList)
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val v = adapter.getItem(position) as ActivityProductVoXX
                val url = v.url
                val configType = v.configType
                JumpUtil.bannerClick(url, configType, binfenViewModel, requireActivity())
            }
        }
        //0元限量
        if (homeActivityV150.tag == 1) {
            // The zero-price section is drawn only when tag is 1 and freeResponse is present.
            // Otherwise it stays hidden from the reset at the top of this method.
            val freeResponse = homeActivityV150.freeResponse
            if (freeResponse != null) {
                cl_limit_0price.visibility = View.VISIBLE

                // The red-packet banner loses its bottom margin, because this section now sits
                // below it. That undoes the 12dp that initHome adds when this section is hidden.
                val bannerParams = iv_hundred_banner2.layoutParams as LinearLayout.LayoutParams
                bannerParams.bottomMargin = 0
                iv_hundred_banner2.layoutParams = bannerParams

                // 0元限量是否有布局顶部
                if (iv_hundred_banner2.visibility == View.VISIBLE) {
                    // With the red-packet banner visible, the section takes a 12dp bottom margin.
                    // Without it, the section has no bottom margin. The top margin is 5dp in both
                    // cases.
                    val p = cl_limit_0price.layoutParams as LinearLayout.LayoutParams
                    p.topMargin = DimenUtil.dp2px(requireActivity(), 5F)
                    p.bottomMargin = DimenUtil.dp2px(requireActivity(), 12F)
                    cl_limit_0price.layoutParams = p
                } else {
                    val p = cl_limit_0price.layoutParams as LinearLayout.LayoutParams
                    p.topMargin = DimenUtil.dp2px(requireActivity(), 5F)
                    p.bottomMargin = 0
                    cl_limit_0price.layoutParams = p
                }

                //标题背景
                freeResponse.activityHomeVo?.let {
                    GlideUtil.loadImageNoOption(requireActivity(), iv_limit_0price, it.pic)
                }

                var mAdapter = HomeLimit0PriceV150Adapter(R.layout.adapter_home_limit_0price_v150)
                var spanCount = freeResponse.activityProductVoList.size
                if (spanCount == 0) {
                    spanCount = 1
                }
                rv_limit_0price.layoutManager = GridLayoutManager(requireActivity(), spanCount)
                if (rv_limit_0price.itemDecorationCount == 0) {
                    rv_limit_0price.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            itemPosition: Int,
                            parent: RecyclerView
                        ) {
                            outRect.right = DimenUtil.dp2px(requireActivity(), 5F)
                        }
                    })
                }
                rv_limit_0price.adapter = mAdapter

                mAdapter.replaceData(freeResponse.activityProductVoList)
                mAdapter.setOnItemClickListener { adapter, view, position ->
                    val v = adapter.getItem(position) as ActivityProductVo
                    val url = v.url
                    val configType = v.configType
                    JumpUtil.bannerClick(url, configType, binfenViewModel, requireActivity())
                }
                GlideUtil.loadImageNoOption(
                    requireActivity(),
                    iv_limit_0price_more,
                    freeResponse.icon.morePic
                )
                // The more button and the go button open the same icon URL, and both pass a fixed
                // configType of 1.
                iv_limit_0price_more.setOnClickListener {
                    JumpUtil.bannerClick(
                        freeResponse.icon.url,
                        1,
                        binfenViewModel,
                        requireActivity()
                    )
                }
                GlideUtil.loadImageNoOption(
                    requireActivity(),
                    iv_limit_0price_submit,
                    freeResponse.icon.goPic
                )
                iv_limit_0price_submit.setOnClickListener {
                    JumpUtil.bannerClick(
                        freeResponse.icon.url,
                        1,
                        binfenViewModel,
                        requireActivity()
                    )
                }
            }
        }
        //vip
        val activityHomeResponse = homeActivityV150.activityHomeResponse
        if (activityHomeResponse != null) {
            //标题背景
            activityHomeResponse.activityHomeVo?.let {
                GlideUtil.loadImageNoOption(requireActivity(), iv_vip_title, it.pic)
            }
            var mAdapter = HomeVipV150Adapter(R.layout.adapter_home_vip_v150)
            // The span count comes from the record count, with the same empty-list guard as the
            // other grids, so all VIP items share one row.
            var spanCount = activityHomeResponse.discountVirtualInfoVoPaging.records.size
            if (spanCount == 0) {
                spanCount = 1
            }
            rv_vip_shops.layoutManager = GridLayoutManager(requireActivity(), spanCount)
            if (rv_vip_shops.itemDecorationCount == 0) {
                rv_vip_shops.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView
                    ) {
                        outRect.right = DimenUtil.dp2px(requireActivity(), 7.5F)
                    }
                })
            }
            rv_vip_shops.adapter = mAdapter

            mAdapter.replaceData(activityHomeResponse.discountVirtualInfoVoPaging.records)
            // Opening a VIP item requires login.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                if (ResposeUtil.isLogin()) {
                    val v = adapter.getItem(position) as RecordHomeV150
                    val url = v.url
                    val configType = v.configType
                    JumpUtil.bannerClick(url, configType, binfenViewModel, requireActivity())
                } else {
                    ResposeUtil.goOnkeyLogin(requireActivity())
                }
            }
        }
        //非凡好店
        val goodResponse = homeActivityV150.goodResponse
        if (goodResponse != null) {
            //标题背景
            goodResponse.activityHomeVo?.let {
                GlideUtil.loadImageNoOption(requireActivity(), iv_good_shop_title, it.pic)
            }
            // The good-shop section is a vertical list, and the decoration adds 0.5dp under each
            // row as a separator.
            rv_good_shop.layoutManager = LinearLayoutManager(requireActivity())

            var mAdapter = HomeGoodShopV150Adapter(R.layout.adapter_home_good_shop_v150)

            if (rv_good_shop.itemDecorationCount == 0) {
                rv_good_shop.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView
                    ) {
                        outRect.bottom = DimenUtil.dp2px(requireActivity(), 0.5F)
                    }
                })
            }
            rv_good_shop.adapter = mAdapter

            mAdapter.replaceData(goodResponse.activityProductVoList)
            // The item opens the product detail screen using goodSign, platform and productItemId,
            // rather than going through the banner jump helper.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val v = adapter.getItem(position) as ActivityProductVoX
                if (ResposeUtil.isLogin()) {
                    ProductDetailActivity.start(
                        requireActivity(),
                        v.goodSign,
                        v.platform.toString(),
                        v.productItemId.toString()
                    )
                } else {
                    ResposeUtil.goOnkeyLogin(requireActivity())
                }
            }

            // The more button does nothing when home_carousel_url is null or empty.
            v_good_shop_more.setOnClickListener {
                if (!goodResponse.home_carousel_url.isNullOrEmpty()) {
                    JolnWebActivity.start(requireActivity(), goodResponse.home_carousel_url)
                }
            }
        }
        //秒杀、补贴
        val subsidyActivityResponse = homeActivityV150.subsidyActivityResponse
        if (subsidyActivityResponse != null) {
            //标题背景
            subsidyActivityResponse.activityHomeVo?.let {
                GlideUtil.loadImageNoOption(requireActivity(), iv_miaosha_title, it.pic)
            }

            // Both the flash-sale grid and the subsidy grid use two columns.
            rv_miaosha.layoutManager = GridLayoutManager(requireActivity(), 2)

            if (rv_miaosha.itemDecorationCount == 0) {
                rv_miaosha.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView
                    ) {
                        outRect.right = DimenUtil.dp2px(requireActivity(), 7F)
                    }
                })
            }
            var mAdapter = HomeMiaoShaV150Adapter(R.layout.adapter_miaosha_v150)
            rv_miaosha.adapter = mAdapter
            // filterIndexed keeps only indices 0 and 1, so a list of five products shows two, and
            // a shorter list shows what it has.
            mAdapter.replaceData(subsidyActivityResponse.subsidyProducts.filterIndexed { index, activityProductVo -> index < 2 })
            mAdapter.setOnItemClickListener { adapter, view, position ->
                if (ResposeUtil.isLogin()) {
                    val product = adapter.getItem(position) as SubsidyProduct
                    JumpUtil.bannerClick(
                        product.url,
                        product.configType,
                        binfenViewModel,
                        requireActivity()
                    )
                } else {
                    ResposeUtil.goOnkeyLogin(requireActivity())
                }
            }

            rv_butie.layoutManager = GridLayoutManager(requireActivity(), 2)

            if (rv_butie.itemDecorationCount == 0) {
                rv_butie.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView
                    ) {
                        outRect.right = DimenUtil.dp2px(requireActivity(), 7F)
                    }
                })
            }
            // The subsidy grid reuses the flash-sale item layout with its own adapter, and is
            // filled from activityProductVoList instead of subsidyProducts.
            var mAdapter1 = HomeBuTieV150Adapter(R.layout.adapter_miaosha_v150)
            rv_butie.adapter = mAdapter1
            // Trimmed to two items in the same way as the flash-sale grid.
            mAdapter1.replaceData(subsidyActivityResponse.activityProductVoList.filterIndexed { index, activityProductVo -> index < 2 })
            mAdapter1.setOnItemClickListener { adapter, view, position ->
                if (ResposeUtil.isLogin()) {
                    val product = adapter.getItem(position) as ActivityProductVoXXX
                    JumpUtil.bannerClick(
                        product.url,
                        product.configType,
                        binfenViewModel,
                        requireActivity()
                    )
                } else {
                    ResposeUtil.goOnkeyLogin(requireActivity())
                }
            }
        }
        //是否有抽奖
        iv_lottery.visibility = View.GONE
        // The icon is hidden first, so it shows only when turntableTag is 1 and turntable is
        // present.
        if (homeActivityV150.turntableTag == 1) {
            val turntable = homeActivityV150.turntable
            if (turntable != null) {
                GlideUtil.loadImageNoOption(requireActivity(), iv_lottery, turntable.pic)
                iv_lottery.visibility = View.VISIBLE
                iv_lottery.setOnClickListener {
                    JumpUtil.bannerClick(
                        turntable.url,
                        turntable.configType,
                        binfenViewModel,
                        requireActivity()
                    )
                }
            }
        }
    }


    /**
     * For each category this adds a tab, a title and a ProductsFragmentV150 whose arguments carry
     * the cid and the title. cname must be non-null because of the !!, although the bundle falls
     * back to an empty string. The last title gets eight "\r" characters appended.
     * setupWithViewPager then fills the strip from the adapter's titles.
     */
    private fun initTabsegment(data: OneCategorys) {
        val adapters = FragmentStateAdapter<ProductsFragmentV150>(childFragmentManager)
        val titles = ArrayList<String>()
        val fragments = ArrayList<ProductsFragmentV150>()
        for ((position, one) in data.withIndex()) {
            requireView().findViewById<TabLayout>(R.id.tab_layout_bottom).run {
                addTab(newTab().setText(one.cname))
            }
            if (position == data.size - 1) {
                titles.add(one.cname!! + "\r\r\r\r\r\r\r\r")
            } else {
                titles.add(one.cname!!)
            }
            val bundle = Bundle()
            bundle.putLong("cid", one.cid)
            bundle.putString("title", one.cname ?: "")
            val fragment = ProductsFragmentV150()
            fragment.arguments = bundle
            // Each product page gets its own HomeRocketShowListener.
            fragment.setShowTopListener(HomeRocketShowListener())
            fragments.add(fragment)
        }
        adapters.addTitles(titles)
        adapters.addFragments(fragments)
        main_feeds_viewpager.adapter = adapters
        // A limit of 30 keeps up to 30 pages on each side of the current page alive, so switching
        // tabs for up to that many categories does not rebuild their fragments.
        main_feeds_viewpager.offscreenPageLimit = 30
        tab_layout_bottom.tabMode = TabLayout.MODE_SCROLLABLE
        tab_layout_bottom.setupWithViewPager(main_feeds_viewpager)
        // The pager jumps to the first category without animation every time the categories are
        // rebuilt.
        main_feeds_viewpager.setCurrentItem(0, false)
    }

    /**
     * Removes the previously stored listener before adding a new one, so there is exactly one
     * listener however many times the categories reload. Only a tab reselection does anything, and
     * that only writes a log entry.
     */
    private fun LayoutListener() {
        mTabListener?.let { tab_layout_bottom.removeOnTabSelectedListener(it) }
        mTabListener = object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                Log.e("shua", "tab被重复点击")
            }
        }
        tab_layout_bottom.addOnTabSelectedListener(mTabListener!!)
    }


    /**
     * Cached content is drawn only when WRITE_EXTERNAL_STORAGE is granted. A missing or empty
     * cache file skips its section.
     */
    fun initDefaultView() {

        var isPremission = false
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            isPremission = true
        }

        if (isPremission) {
            //获取home缓存的内容
            val homeJson = FileUtil.getJsonString("default_home_v150")
            if (!homeJson.isNullOrEmpty()) {
                // Each cache file holds a full response envelope. data is converted to a JSON tree
                // and parsed again as the concrete type. The home and activity files must hold an
                // object under data and the category file must hold an array, or the asJsonObject
                // or asJsonArray call throws.
                val gson = Gson().fromJson(homeJson, BaseResult::class.java)
                val toJson = Gson().toJsonTree(gson.data)
                val fromJson = Gson().fromJson(toJson.asJsonObject, HomeV150::class.java)
                initHome(fromJson)
            }

            val activityJson = FileUtil.getJsonString("default_home_activity_v150")
            if (!activityJson.isNullOrEmpty()) {
                val gson = Gson().fromJson(activityJson, BaseResult::class.java)
                val toJson = Gson().toJsonTree(gson.data)
                val fromJson = Gson().fromJson(toJson.asJsonObject, HomeActivityV150::class.java)
                initHomeActivity(fromJson)
            }

            val categoryJson = FileUtil.getJsonString("default_onecategorys")
            if (!categoryJson.isNullOrEmpty()) {
                val gson = Gson().fromJson(categoryJson, BaseResult::class.java)
                val toJson = Gson().toJsonTree(gson.data)
                val fromJson = Gson().fromJson(toJson.asJsonArray, OneCategorys::class.java)
                // Like the network path, the cached categories rebuild the pager and then attach a
                // fresh tab listener.
                initTabsegment(fromJson)
                LayoutListener()
            }
        }

    }


    /**
     * A new SearchFragment is shown on each tap, and each submitted keyword opens SearchActivity
     * with that keyword.
     */
    private fun showSearch() {
        val instance = SearchFragment.newInstance()
        instance.setOnSearchClickListener(object : IOnSearchClickListener {
            override fun OnSearchClick(keyword: String) {
                SearchActivity.start(requireActivity(), keyword)
            }
        })
        instance.showFragment(requireActivity().supportFragmentManager, "SearchFragment")
    }

    /**
     * The badge is hidden only after the server answers with code "200". A failure leaves the
     * count visible.
     */
    private fun setMessageReaded() {
        binfenViewModel.setMessageDoneRead().observe(this, Observer {
            if (it?.code == "200") {
                tv_message_count.visibility = View.GONE
            }
        })
    }


    private fun processPullRefresh() {
        // The callback returns false, so the message also reaches the handler's own handleMessage.
        // That method is not overridden here, so it adds nothing. The refresh indicator is
        // finished right after the three requests start, not when their responses arrive.
        pullRefreshHandler = Handler(Handler.Callback {
            getHome()
            getHomeActivity()
            getProductCategory()
            main_refresh_layout.finishRefresh()
            return@Callback false
        })
        // The pull gesture vibrates the header at once and reloads 800 ms later through
        // pullRefreshHandler.
        main_refresh_layout.setOnRefreshListener {
            pullRefreshHandler?.sendEmptyMessageDelayed(0, 800)
            loading_header.vibrator()
        }
    }



    override fun onDestroy() {
        // Removes any pending countdown tick, so the handler cannot try to play an ad after the
        // fragment is destroyed.
        mHandler.removeMessages(1)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_v160
    }


}
