/*
 * Drives a sign-in and earning screen: it loads a daily money summary and a banner from the view
 * model, counts the balance up with an animation, and fills five task sections from the summary.
 * Before the network answers, initDefaultView paints the same views from cached JSON files, so
 * initView must create the five adapters before that call. Startup dialogs run in a chain:
 * getAppUpdate may show the upgrade dialog, and the carousel dialog follows, either right away or
 * when the upgrade dialog is cancelled. Both steps read and set shared flags on HomeActivity and
 * local flags, so each dialog is not shown twice.
 */
package com.pelnolin.bingfen.signin

import android.Manifest
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseClickListener
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.DownloadService2
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.base.UpgradeBean
import com.pelnolin.bingfen.dialog.FiveYuansDialog
import com.pelnolin.bingfen.dialog.UpgradeDialog
import com.pelnolin.bingfen.dialog.WithdrawLotteryDialog
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.UploadDevicePost
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner3
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.mine.WithdrawTypeSelectActivity
import com.pelnolin.bingfen.signin.adapter.TaskAdapter
import com.pelnolin.bingfen.signin.bean.DayDayMoneyBean
import com.pelnolin.bingfen.utils.FileUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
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
 * Its own onRefresh only ends the refresh. The pull-to-refresh layout is given a separate listener
 * in initListener, and that listener reloads the data.
 */
class SignInFragmentV165 : BaseFragment(), OnRefreshListener {

    /**
     * Holds the latest summary, from the network or the cached file. initTopTask and initTaskList
     * read it with !!, so it must be set before either runs.
     */
    var dayDayMoneyBean: DayDayMoneyBean? = null
    private var isSinginDialogShow = false
    /**
     * Set true when the upgrade dialog is built. onResume clears it, but only when it finds that
     * dialog still on screen.
     */
    private var isUpdateDialogShow = false
    /**
     * Set true the first time the carousel dialog is about to show. Nothing here clears it, so one
     * fragment instance opens that dialog at most once.
     */
    private var isActivityDialogShow = false

    /**
     * On a "200" reply it shows the upgrade dialog, unless this fragment or HomeActivity has
     * already shown one. In that case it skips ahead to the carousel dialog. A reply other than
     * "200" goes straight to the carousel. When HomeActivity reports its clipboard or guide dialog
     * as showing, neither dialog opens.
     */
    private fun getAppUpdate() {
        getBinfenViewModel().getAppUpdate().observe(this) {
            if (it?.code == "200") {
                if (!HomeActivity.isClipboardShow && !HomeActivity.isGuideDialogShow) {
                    if (!HomeActivity.isShowVersionUpdate && !isUpdateDialogShow) {
                        showUpdateDialogs(it.data)
                    } else {
                        // The upgrade dialog was already shown, so the chain moves on to the
                        // carousel dialog.
                        getNewHomeCarousel(2)
                    }
                } else {
                    // Another dialog of HomeActivity is on screen, so the chain stops here and no
                    // carousel is requested.
                    return@observe
                }
            } else {
                getNewHomeCarousel(2)
            }
        }
    }

    /**
     * The last carousel dialog built. It is replaced, not reused, whenever a new one has to show.
     */
    private var mActivityDialog: FiveYuansDialog? = null

    /**
     * Requests carousel items with DialogV140Post(type, 2) and shows them in a FiveYuansDialog. It
     * does this only on a "200" reply, only while no clipboard or guide dialog is up, and only
     * once per instance through isActivityDialogShow. homeCarouselVos is read with !!, so a null
     * list throws here.
     */
    private fun getNewHomeCarousel(type: Int) {
        getBinfenViewModel().getNewHomeCarousel(DialogV140Post(type, 2)).observe(this) {
            if (it?.code == "200") {
                if (!HomeActivity.isClipboardShow && !HomeActivity.isGuideDialogShow) {
                    if (!isActivityDialogShow) {
                        isActivityDialogShow = true
                        if (mActivityDialog == null) {
                            mActivityDialog =
                                FiveYuansDialog(requireActivity(), it.data.homeCarouselVos!!, requireActivity())
                            mActivityDialog?.show()
                        } else {
                            // If the earlier dialog is still visible, it is left alone and no
                            // second one is stacked on top.
                            if (!mActivityDialog!!.isShowing) {
                                mActivityDialog =
                                    FiveYuansDialog(requireActivity(), it.data.homeCarouselVos!!, requireActivity())
                                mActivityDialog?.show()
                            }
                        }
                    }
                }
            }
        }
    }

    private var upgradeDialog: Dialog? = null
    /**
     * Dismisses any earlier upgrade dialog, builds a new one for data and shows it. It then marks
     * the update as shown on HomeActivity, so later getAppUpdate calls go to the carousel instead.
     */
    private fun showUpdateDialogs(data: UpgradeBean) {
        isUpdateDialogShow = true
        if (upgradeDialog != null) {
            if (upgradeDialog!!.isShowing) {
                upgradeDialog!!.dismiss()
            }
        }
        upgradeDialog = UpgradeDialog(requireActivity(), data, object : UpgradeDialog.DialogListener {
            override fun submit(url: String) {
                // The URL is kept on HomeActivity, and the download intent below reads it back
                // from there.
                HomeActivity.mDownloadUrl = url
                // With storage permission granted, the dialog closes and DownloadService2 is
                // started with the URL under the "url" extra.
                if (ActivityCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (upgradeDialog != null) {
                        if (upgradeDialog!!.isShowing) {
                            upgradeDialog!!.dismiss()
                        }
                    }
                    val intent = Intent()
                    intent.putExtra("url", HomeActivity.mDownloadUrl)
                    intent.setClass(requireActivity(), DownloadService2::class.java)
                    requireActivity().startService(intent)
                } else {
                    // The "storagepermission" preference defaults to true. While it is true,
                    // permission is requested with code 100, and onRequestPermissionsResult
                    // handles the answer. Otherwise a toast is shown and the dialog closes without
                    // downloading.
                    if (SPUtils.getBoolean(SPUtils.getSharedPreferences("binfen"), "storagepermission", true)) {
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                    } else {
                        ToastUtil.showToast(requireActivity(), "未开启文件读取权限，无法下载安装包")
                        if (upgradeDialog != null) {
                            if (upgradeDialog!!.isShowing) {
                                upgradeDialog!!.dismiss()
                            }
                        }
                    }
                }
            }

            // Cancelling the upgrade continues the chain to the carousel dialog.
            override fun cancel() {
                getNewHomeCarousel(2)
            }
        })
        upgradeDialog?.show()
        HomeActivity.isShowVersionUpdate = true
    }

    /**
     * When tab index 1 is current and the user is logged in, a visible upgrade dialog is dismissed
     * and both update flags are cleared, so getAppUpdate can show a fresh one. Example: returning
     * with the dialog open leads to dismiss, then the flags become false, then a "200" reply shows
     * a new dialog. Separately, any logged-in user triggers a full data reload.
     */
    override fun onResume() {
        super.onResume()
        if (HomeActivity.mHomeTabIndex == 1) {
            if (ResposeUtil.isLogin()) {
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

        if (ResposeUtil.isLogin()) {
            onRequestData()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_signin_v165
    }

    /**
     * Sends two independent requests, one for the money summary and one for the banner. Neither
     * waits for the other.
     */
    override fun onRequestData() {
        getBinfenViewModel().getDayDayMoney().observe(this) {
            // The refresh spinner is stopped on every reply, including failures, so a
            // pull-to-refresh never hangs.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_daydaymoney).finishRefresh()
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                // The time of the last successful load is stored under "getsignin_time" before the
                // views are refreshed.
                SPUtils.putLong(SPUtils.getSharedPreferences("binfen"), "getsignin_time", System.currentTimeMillis())
                dayDayMoneyBean = it.data
                // The counter runs first, then the sections. Both read the dayDayMoneyBean
                // assigned just above.
                initTopTask()
                initTaskList()
            }
        }
        getBinfenViewModel().getNewPeopleBanner3(NewpeopleBannerPost(35)).observe(this) {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                initBanner(it.data)
            }
        }
    }

    /**
     * Fills the XBanner with record images. A null or empty record list returns early and leaves
     * whatever banner was shown before. picList is built in record order, so the position an
     * XBanner callback gets indexes both picList and data.records.
     */
    private fun initBanner(data: NewPeopleBanner3) {
        if (data.records.isNullOrEmpty()) {
            return
        }
        val list: MutableList<BannerItem> = ArrayList()
        val picList = ArrayList<String>()
        for (i in data.records!!) {
            val bannerItem = BannerItem()
            bannerItem.imgUrl = i.pic
            bannerItem.title = i.url
            picList.add(i.pic)
            list.add(bannerItem)
        }
        requireView().findViewById<XBanner>(R.id.iv_point_redpacket).setData(picList, null)
        // Each page loads its image with Glide. The same placeholder drawable is used while
        // loading and on error.
        requireView().findViewById<XBanner>(R.id.iv_point_redpacket).loadImage { banner, model, view, position ->
            val options = RequestOptions()
                .placeholder(R.mipmap.ic_place_355_77)
                .error(R.mipmap.ic_place_355_77)

            Glide.with(requireActivity())
                .load(picList[position])
                .apply(options)
                .into(view as ImageView)
        }
        // A tap first sends a "banner_click" analytics event with the tapped record's fields and
        // rank. Any exception while building or sending it is swallowed, so navigation through
        // JumpUtil.bannerClick still happens.
        requireView().findViewById<XBanner>(R.id.iv_point_redpacket).setOnItemClickListener { banner, model, view, position ->
            try {
                val jsonObject = JSONObject()
                jsonObject.put("current_page", "天天领钱")
                jsonObject.put("banner_name", data.records!![position].name)
                jsonObject.put("banner_id", data.records!![position].id)
                jsonObject.put("banner_rank", position)
                jsonObject.put("url", data.records!![position].url)
                jsonObject.put("banner_type", data.records!![position].bannerType)
                jsonObject.put("banner_module", data.records!![position].bannerModule)
                SensorsDataAPI.sharedInstance()
                    .track("banner_click", jsonObject)
            } catch (e: Exception) {

            }
            JumpUtil.bannerClick(data.records!![position].url,
                data.records!![position].configType,
                getBinfenViewModel(),
                requireActivity())
        }
        requireView().findViewById<XBanner>(R.id.iv_point_redpacket).setAutoPlayAble(true)
    }

    /**
     * Picks where the counter animation starts. If tv_mybfb shows a number different from the new
     * money, it counts from that number; otherwise it counts from 0. Examples: showing "120" with
     * money 150 counts 120 to 150. Showing the placeholder text, or "150" with money 150, counts 0
     * to 150.
     */
    private fun initTopTask() {
        if (requireView().findViewById<TextView>(R.id.tv_mybfb).text.toString() != "获取中"
            && requireView().findViewById<TextView>(R.id.tv_mybfb).text.toString()
                .toLong() != dayDayMoneyBean?.money
        ) {
            runWithAnimation(requireView().findViewById<TextView>(R.id.tv_mybfb).text.toString().toLong(),
                dayDayMoneyBean?.money!!)
        } else {
            runWithAnimation(0, dayDayMoneyBean?.money!!)
        }
    }

    /**
     * One adapter per task section, matched to rc1 to rc5. They are created in initView, and
     * reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var taskAdapter1: TaskAdapter
    lateinit var taskAdapter2: TaskAdapter
    lateinit var taskAdapter3: TaskAdapter
    lateinit var taskAdapter4: TaskAdapter
    lateinit var taskAdapter5: TaskAdapter
    /**
     * Hides all five sections, then shows one per entry of homeInfInternals by position. Index 0
     * fills the new-people section, 1 equities, 2 daily, 3 ad and 4 money. Entries past index 4
     * are ignored. With three entries, the ad and money sections stay hidden.
     */
    private fun initTaskList() {
        requireView().findViewById<LinearLayout>(R.id.ll_new_people_task).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_equities_task).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_daily_task).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_ad_task).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_money_task).visibility = View.GONE

        // homeInfInternals is read with !!, so a summary without it throws before any section is
        // shown.
        for ((i, item) in dayDayMoneyBean?.homeInfInternals!!.withIndex()) {
            when (i) {
                0 -> {
                    // A null config list leaves the adapter's previous rows in place, while the
                    // title, description and colours are still updated.
                    if (item.activityMoneyConfigVos != null) {
                        taskAdapter1.replaceData(item.activityMoneyConfigVos!!)
                    }
                    requireView().findViewById<TextView>(R.id.tv_fun1_1).text = item.title
                    requireView().findViewById<TextView>(R.id.tv_fun1_2).text = item.description
                    // Colours are parsed with Color.parseColor, which throws
                    // IllegalArgumentException for strings it does not accept.
                    requireView().findViewById<RelativeLayout>(R.id.rl_fun1)
                        .setBackgroundColor(Color.parseColor(item.titleBackgroundColor))
                    requireView().findViewById<TextView>(R.id.tv_fun1_1)
                        .setTextColor(Color.parseColor(item.titleNameColor))
                    requireView().findViewById<LinearLayout>(R.id.ll_new_people_task).visibility = View.VISIBLE
                }
                1 -> {
                    if (item.activityMoneyConfigVos != null) {
                        taskAdapter2.replaceData(item.activityMoneyConfigVos!!)
                    }
                    requireView().findViewById<TextView>(R.id.tv_fun2_1).text = item.title
                    requireView().findViewById<TextView>(R.id.tv_fun2_2).text = item.description
                    requireView().findViewById<RelativeLayout>(R.id.rl_fun2)
                        .setBackgroundColor(Color.parseColor(item.titleBackgroundColor))
                    requireView().findViewById<TextView>(R.id.tv_fun2_1)
                        .setTextColor(Color.parseColor(item.titleNameColor))
                    requireView().findViewById<LinearLayout>(R.id.ll_equities_task).visibility = View.VISIBLE
                }
                2 -> {
                    if (item.activityMoneyConfigVos != null) {
                        taskAdapter3.replaceData(item.activityMoneyConfigVos!!)
                    }
                    requireView().findViewById<TextView>(R.id.tv_fun3_1).text = item.title
                    requireView().findViewById<TextView>(R.id.tv_fun3_2).text = item.description
                    requireView().findViewById<RelativeLayout>(R.id.rl_fun3)
                        .setBackgroundColor(Color.parseColor(item.titleBackgroundColor))
                    requireView().findViewById<TextView>(R.id.tv_fun3_1)
                        .setTextColor(Color.parseColor(item.titleNameColor))
                    requireView().findViewById<LinearLayout>(R.id.ll_daily_task).visibility = View.VISIBLE
                }
                3 -> {
                    if (item.activityMoneyConfigVos != null) {
                        taskAdapter4.replaceData(item.activityMoneyConfigVos!!)
                    }
                    requireView().findViewById<TextView>(R.id.tv_fun4_1).text = item.title
                    requireView().findViewById<TextView>(R.id.tv_fun4_2).text = item.description
                    requireView().findViewById<RelativeLayout>(R.id.rl_fun4)
                        .setBackgroundColor(Color.parseColor(item.titleBackgroundColor))
                    requireView().findViewById<TextView>(R.id.tv_fun4_1)
                        .setTextColor(Color.parseColor(item.titleNameColor))
                    requireView().findViewById<LinearLayout>(R.id.ll_ad_task).visibility = View.VISIBLE
                }
                4 -> {
                    if (item.activityMoneyConfigVos != null) {
                        taskAdapter5.replaceData(item.activityMoneyConfigVos!!)
                    }
                    requireView().findViewById<TextView>(R.id.tv_fun5_1).text = item.title
                    requireView().findViewById<TextView>(R.id.tv_fun5_2).text = item.description
                    requireView().findViewById<RelativeLayout>(R.id.rl_fun5)
                        .setBackgroundColor(Color.parseColor(item.titleBackgroundColor))
                    requireView().findViewById<TextView>(R.id.tv_fun5_1)
                        .setTextColor(Color.parseColor(item.titleNameColor))
                    requireView().findViewById<LinearLayout>(R.id.ll_money_task).visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Attaches layout managers and the five adapters, and starts with every section hidden. It
     * then paints cached defaults and subscribes to two LiveEventBus keys. An event on either key
     * reloads the data.
     */
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rc1).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rc2).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rc3).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rc4).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rc5).layoutManager = LinearLayoutManager(requireActivity())

        taskAdapter1 = TaskAdapter(R.layout.adapter_signin_task, requireActivity())
        taskAdapter2 = TaskAdapter(R.layout.adapter_signin_task, requireActivity())
        taskAdapter3 = TaskAdapter(R.layout.adapter_signin_task, requireActivity())
        taskAdapter4 = TaskAdapter(R.layout.adapter_signin_task, requireActivity())
        taskAdapter5 = TaskAdapter(R.layout.adapter_signin_task, requireActivity())

        requireView().findViewById<RecyclerView>(R.id.rc1).adapter = taskAdapter1
        requireView().findViewById<RecyclerView>(R.id.rc2).adapter = taskAdapter2
        requireView().findViewById<RecyclerView>(R.id.rc3).adapter = taskAdapter3
        requireView().findViewById<RecyclerView>(R.id.rc4).adapter = taskAdapter4
        requireView().findViewById<RecyclerView>(R.id.rc5).adapter = taskAdapter5

        requireView().findViewById<LinearLayout>(R.id.ll_new_people_task).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_equities_task).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_daily_task).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_ad_task).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_money_task).visibility = View.GONE

        // Must come after the adapters are assigned, because it can call initTaskList.
        initDefaultView()
        LiveEventBus.get<Any>("SignInFragment").observe(this) {
            onRequestData()
        }
        LiveEventBus.get<Any>("SigninTaobao").observe(this) {
            onRequestData()
        }

        initAnim()
        initListener()
    }

    /**
     * Only runs when storage permission is granted. It reads the cached summary and banner JSON
     * through FileUtil. Each file is parsed as a BaseResult, and its data is turned into a JSON
     * tree and read back as the concrete bean.
     */
    fun initDefaultView() {
        try {
            // check default data
            if (ActivityCompat.checkSelfPermission(requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
                // init dayDayMoneyBean
                val daydaymoney = FileUtil.getJsonString("default_daydaymoney")
                if (!daydaymoney.isNullOrEmpty()) {
                    val baseResult =
                        Gson().fromJson(daydaymoney, BaseResult::class.java)
                    val gson = Gson()
                    // The data must be a JSON object; asJsonObject throws otherwise.
                    val jsonElement = gson.toJsonTree(baseResult!!.data)
                    dayDayMoneyBean =
                        gson.fromJson(jsonElement.asJsonObject, DayDayMoneyBean::class.java)
                    // init topView
                    initTopTask()
                    // init taskList
                    initTaskList()
                }
                // init banner
                val banner = FileUtil.getJsonString("default_fm_signin_banner")
                // Shares the try block with the summary, so an exception while reading or parsing
                // the cached summary also skips the cached banner. Any exception ends the method
                // silently.
                if (!banner.isNullOrEmpty()) {
                    val baseResult =
                        Gson().fromJson(banner, BaseResult::class.java)
                    val gson = Gson()
                    val jsonElement = gson.toJsonTree(baseResult!!.data)
                    val items =
                        gson.fromJson(jsonElement.asJsonObject, NewPeopleBanner3::class.java)
                    // init banner
                    initBanner(items)
                }
            }
        } catch (e: Exception) {

        }
    }

    private fun initAnim() {
        // repeat(-1) makes each of the three icons bounce in an endless 2000 ms loop.
        YoYo.with(Techniques.Bounce).repeat(-1).duration(2000).playOn(requireView().findViewById<ImageView>(R.id.iv_dh))
        YoYo.with(Techniques.Bounce).repeat(-1).duration(2000).playOn(requireView().findViewById<ImageView>(R.id.iv_qd))
        YoYo.with(Techniques.Bounce).repeat(-1).duration(2000).playOn(requireView().findViewById<ImageView>(R.id.iv_zl))
    }

    private fun initListener() {
        // The sign-in icon is disabled on tap, and ToSignin enables it again when the reply
        // arrives. This blocks repeated requests from quick taps.
        requireView().findViewById<ImageView>(R.id.iv_qd).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.iv_qd).isEnabled = false
            ToSignin()
        }
        requireView().findViewById<ImageView>(R.id.iv_zl).setOnClickListener {
            // the walk page reads the steps StepService keeps (its notification leads back here)
            requireActivity().startService(Intent(requireActivity(), com.pelnolin.bingfen.service.StepService::class.java))
            JolnWebActivity.start(requireActivity(), "https://h5.example/walkMakeMoney")
        }

        requireView().findViewById<ImageView>(R.id.iv_dh).setOnClickListener {
            showLotteryDialog()
        }
        requireView().findViewById<ImageView>(R.id.iv_collect_bfb).setOnClickListener {
            StepExchangeActivity.start(requireActivity())
        }
        // Only pull-to-refresh is enabled. The refresh calls onRequestData, whose summary reply
        // ends the refresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_daydaymoney).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_daydaymoney).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_daydaymoney)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    onRequestData()
                }
            })
    }

    /**
     * Built on the first tap and reused while set. The click callback clears it, so the next tap
     * builds a new dialog.
     */
    private var lotteryDialog: WithdrawLotteryDialog? = null
    private fun showLotteryDialog() {
        if (lotteryDialog == null) {
            lotteryDialog = WithdrawLotteryDialog(requireActivity(), requireActivity(), object : BaseClickListener {
                override fun click(value: String?) {
                    // The value "gouse" opens the withdraw type screen. Any value clears the
                    // dialog reference.
                    if (value == "gouse") {
                        WithdrawTypeSelectActivity.start(requireActivity())
                    }
                    lotteryDialog = null
                }
            })
        }
        lotteryDialog?.show()
    }

    /**
     * Any reply, whatever its content, enables the sign-in icon again and opens
     * SignInEverydayActivity.
     */
    private fun ToSignin() {
        // The observer is tied to the fragment view's lifecycle.
        getBinfenViewModel().newToSignIn().observe(viewLifecycleOwner) {
            requireView().findViewById<ImageView>(R.id.iv_qd).isEnabled = true
            SignInEverydayActivity.start(requireActivity())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 6666 covers the phone-state prompt. A denial is remembered as
            // "phonestatepermission" false. The server receives status 3 when granted and 2 when
            // denied, with the device id, and the page reloads after the upload replies.
            6666 -> {
                // 将用户的决定告诉服务端
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"), "phonestatepermission", false)
                }
                val status = if (grantResults[0] == PackageManager.PERMISSION_GRANTED) 3 else 2
                getBinfenViewModel().uploadDevice(UploadDevicePost(MyApplication.instances.deviceid, status))
                    .observe(requireActivity()) {
                        onRequestData()
                    }
            }
            // Code 100 is the storage request made from the upgrade dialog. The result and the
            // current dialog go to onUpdateStoragePermission.
            100 -> onUpdateStoragePermission(grantResults, upgradeDialog)
        }

    }

    /**
     * Ends the refresh without loading anything. The layout's own listener from initListener is
     * the one that reloads.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }

    /**
     * Animates a float from startNumber to endNumber over 2000 ms. Each frame writes the value cut
     * to a whole number into tv_mybfb. For example, 0 to 150 shows rising whole numbers and ends
     * on "150".
     */
    private fun runWithAnimation(startNumber: Long, endNumber: Long) {
        val valueAnimator = ValueAnimator.ofFloat(startNumber.toFloat(), endNumber.toFloat())
        valueAnimator.duration = 2000
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            // the fragment's view may already be gone while the animation is still running
            view?.findViewById<TextView>(R.id.tv_mybfb)?.text = "${value.toLong()}"
        }
        valueAnimator.start()
    }
}
