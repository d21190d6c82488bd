/*
 * Builds a membership page with a top banner carousel, a five-column grid of category icons and a
 * two-pane category list, where a left column of names tracks a scrolling right list.
 * onRequestData fills these views from view-model LiveData, and it runs again on the "VIPFragment"
 * event and on pull-to-refresh. initDefaultView first fills the same views from cached JSON files
 * when storage permission is granted. initView must run before any data arrives, because it
 * creates the lateinit adapters that every observer writes into. On tab index 2, onResume and the
 * "VipDialog" event start a chain that offers an upgrade dialog first and otherwise an activity
 * dialog.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.app.Dialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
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
import com.pelnolin.bingfen.home.adapter.VipCategoryAdapter
import com.pelnolin.bingfen.home.bean.DialogV140Bean
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.ProductCategory
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.bean.VipCategoryBottomBean
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner5
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.home.widget.NoScrollGridLayoutManager
import com.pelnolin.bingfen.home.widget.SyncScrollHelperVIP
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.FileUtil
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.vip.bean.RecordX
import com.pelnolin.bingfen.vip.bean.VipBean2
import com.pelnolin.bingfen.vip.bean.VipPost
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xutil.data.SPUtils
import com.tellerex.myrecyclerview.TopItemDecoration
import com.tellerex.myrecyclerview.VipLeftAdapter
import com.tellerex.myrecyclerview.VipRightAdapter
import kotlinx.android.synthetic.main.fragment_v_i_p.*
import org.json.JSONObject

class VIPFragment : BaseFragment(), OnRefreshListener {

    /**
     * Grid adapter for the icon row. It is created in initView and filled by both onRequestData
     * and initDefaultView, so reading it before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVipCategoryAdapter: VipCategoryAdapter

    /**
     * Sends three requests at once. The bottom category request is started only inside the
     * callback of the 28 banner request, so the two-pane list reloads after that banner result
     * arrives, whether or not the banner passed checkResult.
     */
    override fun onRequestData() {
        getBinfenViewModel().getNewPeopleBanner5(NewpeopleBannerPost(27)).observe(this, {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                // An empty or null record list leaves the current carousel as it is, which may be
                // the one from the cache.
                if (!it.data.records.isNullOrEmpty()) {
                    initTopPic(it.data)
                }
            }
        })

        getBinfenViewModel().getVipCategory2(VipPost("3", 1, 10)).observe(this, {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                // Only a non-empty popular list replaces the grid, so an empty response keeps the
                // cached icons.
                if (!it.data.productCategoryVoPagingPopular.records.isNullOrEmpty()) {
                    mVipCategoryAdapter.replaceData(it.data.productCategoryVoPagingPopular.records)
                }
            }
        })

        getBinfenViewModel().getNewPeopleBanner5(NewpeopleBannerPost(28)).observe(this, {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                if (it.data != null) {
                    initBottomRightPic(it.data)
                }
            }

            getBinfenViewModel()!!.vipCategoryBottom().observe(this, { result ->
                if ((ResposeUtil.checkResult(requireActivity(), result))) {
                    // Both adapters get the same list. Resetting the choice to 0 and scrolling the
                    // right list to the top keeps the left highlight and the right position in
                    // step after a reload.
                    leftAdapter.setAllData(result.data.productCategoryList)
                    leftAdapter.replaceData(result.data.productCategoryList)
                    leftAdapter.setChoose(0);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.replaceData(result.data.productCategoryList)
                    rightAdapter.notifyDataSetChanged()
                    requireView().findViewById<RecyclerView>(R.id.rv_right).scrollToPosition(0)
                }
            })

        })
    }

    /**
     * Holds the current upgrade dialog so that the submit callback and the permission result
     * handler can dismiss it.
     */
    private var upgradeDialog: Dialog? = null
    /**
     * A "200" result shows the upgrade dialog only when neither HomeActivity's flag nor this
     * fragment's flag records an earlier prompt; otherwise it moves on to the activity dialog. A
     * null or non-200 result also moves on to the activity dialog. While the clipboard or guide
     * dialog is showing, nothing is shown at all.
     */
    private fun getAppUpdate() {
        getBinfenViewModel()!!.getAppUpdate().observe(this, Observer { result: BaseResult<UpgradeBean>? ->
            if (result?.code == "200") {
                if (HomeActivity.isClipboardShow() || HomeActivity.isGuideDialogShow()) {
                    return@Observer
                }
                if (!HomeActivity.isShowVersionUpdate() && !isUpdateDialogShow) {
                    showUpdateDialogs(result.data)
                } else {
                    getNewHomeCarousel(2)
                }
            } else {
                getNewHomeCarousel(2)
            }
        })
    }

    /**
     * Set once in showUpdateDialogs; nothing in this class clears it.
     */
    private var isUpdateDialogShow = false
    /**
     * Set before the activity dialog is built and never reset here, so each fragment instance
     * builds that dialog at most once.
     */
    private var isActivityDialogShow = false
    private var mActivityDialog: FiveYuansDialog? = null

    /**
     * The type argument becomes the first field of DialogV140Post; every caller in this class
     * passes 2.
     */
    private fun getNewHomeCarousel(type: Int) {
        getBinfenViewModel()!!.getNewHomeCarousel(DialogV140Post(type, 3)).observe(this, Observer { result: BaseResult<DialogV140Bean>? ->
            if (result?.code == "200") {
                if (HomeActivity.isClipboardShow() || HomeActivity.isGuideDialogShow()) {
                    return@Observer
                }
                if (!isActivityDialogShow) {
                    isActivityDialogShow = true
                    if (mActivityDialog == null) {
                        // homeCarouselVos is asserted non-null, so a response without it throws
                        // NullPointerException before the dialog is shown.
                        mActivityDialog = FiveYuansDialog(requireActivity(), result.data.homeCarouselVos!!, requireActivity())
                        mActivityDialog!!.show()
                    } else if (!mActivityDialog!!.isShowing()) {
                        mActivityDialog = FiveYuansDialog(requireActivity(), result.data.homeCarouselVos!!, requireActivity())
                        mActivityDialog!!.show()
                    }
                }
            }
        })
    }

    /**
     * Marks the prompt as shown on both this fragment and HomeActivity, replaces any visible
     * upgrade dialog, and wires the dialog's submit and cancel actions to the download and
     * activity-dialog paths.
     */
    private fun showUpdateDialogs(data: UpgradeBean?) {
        isUpdateDialogShow = true
        if (upgradeDialog != null && upgradeDialog!!.isShowing) {
            upgradeDialog!!.dismiss()
        }
        upgradeDialog = UpgradeDialog(requireActivity(), data!!, object : UpgradeDialog.DialogListener {
            override fun submit(url: String) {
                // The URL is kept on HomeActivity and read back below when the download service is
                // started.
                HomeActivity.setMDownloadUrl(url)
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    val spUtils = SPUtils.getSharedPreferences("binfen")
                    // The "storagepermission" flag defaults to true, so the system prompt is
                    // requested when the flag is unset. When it is false, the user gets a toast
                    // and the dialog closes without a download.
                    if (SPUtils.getBoolean(spUtils, "storagepermission", true)) {
                        // Request code 100 sends the answer to onRequestPermissionsResult below.
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                    } else {
                        ToastUtil.showToast(requireActivity(), "未开启文件读取权限，无法下载安装包")
                        if (upgradeDialog != null && upgradeDialog!!.isShowing) {
                            upgradeDialog!!.dismiss()
                        }
                    }
                } else {
                    if (upgradeDialog != null && upgradeDialog!!.isShowing) {
                        upgradeDialog!!.dismiss()
                    }
                    // With the permission already granted, the dialog closes and DownloadService2
                    // receives the stored URL as the "url" extra.
                    val intent = Intent()
                    intent.putExtra("url", HomeActivity.getMDownloadUrl())
                    intent.setClass(requireActivity(), DownloadService2::class.java)
                    requireActivity().startService(intent)
                }
            }

            // Declining the update still lets the activity dialog appear.
            override fun cancel() {
                getNewHomeCarousel(2)
            }
        })
        upgradeDialog!!.show()
        HomeActivity.setShowVersionUpdate(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 is handled; its grant results and the upgrade dialog are passed to
        // onUpdateStoragePermission.
        when (requestCode) {
            100 -> onUpdateStoragePermission(grantResults, upgradeDialog)
        }
    }

    /**
     * Picture URLs are collected in record order, so carousel position i matches banner.records[i]
     * in the click handler below.
     */
    private fun initTopPic(banner: NewPeopleBanner5) {
        val picList: MutableList<String?> = ArrayList()
        for (entity in banner.records) {
            picList.add(entity.pic)
        }
        requireView().findViewById<XBanner>(R.id.iv_top_ad).setData(picList, null)
        // Images are loaded by position from picList, not from the model argument.
        requireView().findViewById<XBanner>(R.id.iv_top_ad).loadImage { xBanner, model, view, position ->
            GlideUtil.loadImage(requireActivity(), view as ImageView, picList[position])
        }
        requireView().findViewById<XBanner>(R.id.iv_top_ad).setAutoPlayAble(true)
        requireView().findViewById<XBanner>(R.id.iv_top_ad).startAutoPlay()
        //设置每一个item的点击事件
        requireView().findViewById<XBanner>(R.id.iv_top_ad).setOnItemClickListener(XBanner.OnItemClickListener { xBanner, o, view, i ->
            try {
                val jsonObject = JSONObject()
                jsonObject.put("current_page", "特权")
                jsonObject.put("banner_name", banner.records[i].name)
                jsonObject.put("banner_id", banner.records[i].id)
                jsonObject.put("banner_rank", i)
                jsonObject.put("url", banner.records[i].url)
                jsonObject.put("banner_type", banner.records[i].bannerType)
                jsonObject.put("banner_module", banner.records[i].bannerModule)
                SensorsDataAPI.sharedInstance().track("banner_click", jsonObject)
            } catch (e: Exception) {
            }
            if (ResposeUtil.isLogin()) {

                JumpUtil.bannerClick(banner.records[i].url, banner.records[i].configType, getBinfenViewModel(), requireActivity())
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }


        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_v_i_p
    }

    /**
     * Hands the bottom banner to the right adapter; rightAdapter must already exist from initView.
     */
    fun initBottomRightPic(data: NewPeopleBanner5) {
        rightAdapter.resetBanner(data)
    }


    lateinit var syncScrollHelper: SyncScrollHelperVIP

    /**
     * Sets up the scroll helper bound to the app bar, then the grid, the two panes, the search
     * bar, the event subscriptions and the refresh layout. The cached defaults load last because
     * they need every adapter created above.
     */
    override fun initView() {
        syncScrollHelper = SyncScrollHelperVIP(requireActivity())
        syncScrollHelper.initLayout()
        syncScrollHelper.syncListScroll(
                requireView().findViewById(R.id.appbar))
        requireView().findViewById<RecyclerView>(R.id.rv_middle_grid).layoutManager = NoScrollGridLayoutManager(requireActivity(), 5)
        // The divider is added only when none exists, so running initView again on the same
        // RecyclerView does not stack dividers.
        if (requireView().findViewById<RecyclerView>(R.id.rv_middle_grid).itemDecorationCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.rv_middle_grid).addItemDecoration(
                    GridDividerItemDecoration(requireActivity(), 1, 16))
        }
        mVipCategoryAdapter = VipCategoryAdapter(R.layout.vip_category_item)
        requireView().findViewById<RecyclerView>(R.id.rv_middle_grid).setAdapter(mVipCategoryAdapter)
        mVipCategoryAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            if (ResposeUtil.isLogin()) {
                // Guards against a tap landing before any data has loaded, before the list is
                // indexed.
                if (adapter.data.isEmpty()) {
                    return@OnItemClickListener
                }
                val `object` = adapter.data[position] as RecordX
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("current_page", "特权")
                    jsonObject.put("icon_name", `object`.name)
                    jsonObject.put("icon_position", position)
                    SensorsDataAPI.sharedInstance().track("icon_click", jsonObject)
                } catch (e: java.lang.Exception) {
                }
                // configType 1 opens the item's lumpUrl in the web activity. 2 opens it through
                // the trade SDK, logging in first if there is no session. Values above 9 ask the
                // server to convert lumpUrl using the stored phone number and the type as a
                // string, then open the returned jumpUrl. Other values do nothing here.
                when (`object`.configType) {
                    1 -> {
                        JolnWebActivity.start(requireActivity(), `object`.lumpUrl, `object`.id.toString(), `object`.icon, `object`.name)
                    }
                    2 -> {
                        if (AlibcLogin.getInstance().isLogin ) {
                            goTaobao(`object`.lumpUrl)

                        } else {
                            loginTaobao(`object`.lumpUrl)
                        }
                    }
                    else -> {
                        if (`object`.configType > 9) {
                            val userInfo: UserInfo = SPUtils.getObject(SPUtils.getSharedPreferences("binfen"), "userInfo", UserInfo::class.java) as UserInfo
                            getBinfenViewModel()!!.changeUrl(ChangeUrlPost(`object`.lumpUrl, userInfo.phone, `object`.configType.toString() + "")).observe(this, {
                                if ((ResposeUtil.checkResult(requireActivity(), it))) {
                                    JolnWebActivity.start(requireActivity(), it.data.jumpUrl, "", "", "")
                                }
                            })
                        }
                    }
                }
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        })
        // The cast assumes rv_right already has a LinearLayoutManager when initView runs. This one
        // manager is shared by the left-tap handler and the scroll listener.
        val layoutManager = rv_right.layoutManager as LinearLayoutManager
        // Both adapters start on the same listCategory list, which is still empty at this point.
        leftAdapter = VipLeftAdapter(R.layout.item_left, listCategory)
        rightAdapter = VipRightAdapter(R.layout.item_right, listCategory, requireActivity())
        rv_left.adapter = leftAdapter
        // A tap highlights the row and puts the right item at the same index at the top with zero
        // offset, which relies on one right item per category index.
        leftAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            leftAdapter.setChoose(position)
            layoutManager.scrollToPositionWithOffset(position, 0)
        })
        val decoration = TopItemDecoration(requireActivity())
        // The sticky header text comes from the left adapter's names. A position of -1 or past the
        // end gives an empty string; with 5 categories, position 7 yields "".
        decoration.setTypeListener { position -> if (leftAdapter.data.size > position && position!=-1) leftAdapter.data[position].productCategoryName!! else "" }
        rv_right.adapter = rightAdapter
        rv_right.addItemDecoration(decoration)
        rv_right.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val position = layoutManager.findFirstVisibleItemPosition()
                // scrollToPosition and scrollToPositionWithOffset report onScrolled with dy 0.
                // Jumps from left taps and reloads therefore leave the left selection alone, and
                // only real drags move it.
                if (position != -1) {
                    if (dy != 0) {
                        requireView().findViewById<RecyclerView>(R.id.rv_left)
                                ?.smoothScrollToPosition(position)
                        leftAdapter.setChoose(position)
                    }
                }
            }
        })
        requireView().findViewById<FrameLayout>(R.id.fl_top).setOnClickListener(View.OnClickListener {
            if (ResposeUtil.isLogin()) {
                showSearch()
            } else {
                ResposeUtil.goOnkeyLogin(requireActivity())
            }
        })
        // Reruns the dialog chain only while tab 2 is current and at least one of the two dialog
        // flags is still false.
        LiveEventBus.get<Any>("VipDialog").observe(this, {
            if (HomeActivity.getMHomeTabIndex() == 2) {
                if (!isUpdateDialogShow || !isActivityDialogShow) {
                    getAppUpdate()
                }
            }
        })
        LiveEventBus.get<Any>("VIPFragment").observe(this, {
            onRequestData()
        })


        // The page supports pull-to-refresh only; load-more is switched off.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_vip).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_vip).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_vip).setEnableLoadMore(false)
        initDefaultView()

    }

    /**
     * Reads three cached files only when storage permission is granted. Each file is parsed as a
     * raw BaseResult, so data comes back as a generic map; it is then turned into a JSON tree and
     * parsed into the specific bean. Any exception is swallowed. Because the files are read in
     * order, a failure in the grid file also skips the category and banner files.
     */
    fun initDefaultView() {
        try {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                val defa = FileUtil.getJsonString("default_fm_vip_item")
                if (!defa.isNullOrEmpty()) {
                    val result = Gson().fromJson(
                            defa, BaseResult::class.java)

                    val data = Gson().fromJson(Gson().toJsonTree(result.data).asJsonObject, VipBean2::class.java)
                    mVipCategoryAdapter.replaceData(data.productCategoryVoPagingPopular.records)
                }
                val defa2 = FileUtil.getJsonString("default_fm_vip_bottom")
                if (!defa2.isNullOrEmpty()) {
                    val result = Gson().fromJson(
                            defa2, BaseResult::class.java)

                    val data = Gson().fromJson(Gson().toJsonTree(result.data).asJsonObject, VipCategoryBottomBean::class.java)
                    leftAdapter.setAllData(data.productCategoryList)
                    leftAdapter.replaceData(data.productCategoryList)
                    leftAdapter.setChoose(0);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.replaceData(data.productCategoryList)
                    rightAdapter.notifyDataSetChanged()
                }

                val defa3 = FileUtil.getJsonString("default_fm_vip_banner")
                if (!defa3.isNullOrEmpty()) {
                    val result = Gson().fromJson(
                            defa3, BaseResult::class.java)

                    val data = Gson().fromJson(Gson().toJsonTree(result.data).asJsonObject, NewPeopleBanner5::class.java)

                    initTopPic(data)
                }
            }
        } catch (e: java.lang.Exception) {

        }
    }

    lateinit var leftAdapter: VipLeftAdapter
    lateinit var rightAdapter: VipRightAdapter
    var mCanRVScroll = false
    /**
     * Initial list shared by both pane adapters when initView creates them.
     */
    val listCategory: MutableList<ProductCategory> = ArrayList()
    var mScrollY = 0

    companion object {}
    /**
     * Every return to this fragment while tab 2 is current asks for the update prompt again; the
     * flags in getAppUpdate stop it from repeating.
     */
    override fun onResume() {
        super.onResume()
        if (HomeActivity.getMHomeTabIndex() == 2) {
            getAppUpdate()
        }

    }

    /**
     * Opens the search sheet, and a submitted key starts SearchActivity with that key.
     */
    private fun showSearch() {
        val fragment = SearchFragment.newInstance()
        fragment.setOnSearchClickListener(object : IOnSearchClickListener {
            override fun OnSearchClick(key: String) {
                SearchActivity.start(requireActivity(), key)
            }

        })
        fragment.showFragment(requireActivity().supportFragmentManager, "SearchFragment")
    }

    fun goTaobao(url: String) {
        val alibcShowParams = AlibcShowParams()
        alibcShowParams.backUrl = "alisdk://"
        alibcShowParams.openType = OpenType.Native
        val taokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")
        val trackParams: MutableMap<String, String> = HashMap(16)
        AlibcTrade.openByUrl(requireActivity(), url, alibcShowParams, taokeParams, trackParams, object : AlibcTradeCallback {
            override fun onSuccess(code: Int, result: Any?) {
                Log.d("jolntaobao", "open success: code = $code")
            }

            override fun onFailure(code: Int, msg: String?) {
                Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
            }
        })
    }

    /**
     * Shows the SDK login; on failure nothing happens, so the URL is not opened.
     */
    fun loginTaobao(url: String) {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String?, session: String?) {
                Log.d("jolntaobao", "login success")
                // session is parsed as the JSON for TaobaoUserInfoPost. Taobao opens only after
                // the server accepts it.
                postUserInfo(session,url)
            }


            override fun onFailure(code: Int, msg: String?) {
            }

        })
    }

    /**
     * The post is observed with this fragment as owner, so a result that arrives after the
     * fragment's lifecycle has ended is not delivered.
     */
    private fun postUserInfo(userInfo: String?, url: String) {
        val jsonString = userInfo;
        getBinfenViewModel().addTaobaoUserInfo(Gson().fromJson(jsonString, TaobaoUserInfoPost::class.java)).observe(this,{
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                goTaobao(url)
            }
        })
    }

    /**
     * The spinner is closed right away instead of waiting for the responses, and then every
     * request in onRequestData is sent again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
        onRequestData()
    }


}
