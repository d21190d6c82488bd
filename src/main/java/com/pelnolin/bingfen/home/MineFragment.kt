/*
 * Builds the personal tab: wallet figures, membership-card state, a banner carousel, two shortcut
 * grids and a paged grid of suggested products. onRequestData loads the wallet and the banner and
 * appends a product page. onResume and onRefresh reload parts of this, and a timestamp written by
 * initWallet makes onResume reload everything after five minutes. Startup dialogs form a chain:
 * getNewHomeCarousel(1) may show the upgrade dialog, and when that is skipped or cancelled it
 * calls itself with 2 for the activity dialog. Flags on this fragment and static fields on
 * HomeActivity stop either dialog from showing twice, and two LiveEventBus channels let other
 * screens ask this fragment to reload or navigate.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.DownloadService2
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.base.UpgradeBean
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.dialog.FiveYuansDialog
import com.pelnolin.bingfen.dialog.FreeCardDialog
import com.pelnolin.bingfen.dialog.UpgradeDialog
import com.pelnolin.bingfen.home.adapter.SimilarGoodsAdapter
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.product.SimilarGoodsDetailItem
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner4
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.mine.FriendsCardActivity
import com.pelnolin.bingfen.mine.InvitationActivity
import com.pelnolin.bingfen.mine.MineEvent
import com.pelnolin.bingfen.mine.RefreshWallet
import com.pelnolin.bingfen.mine.WithdrawTypeSelectActivity
import com.pelnolin.bingfen.mine.adapter.ToolsAdapter
import com.pelnolin.bingfen.mine.bean.SimilarPersonalCenterPost
import com.pelnolin.bingfen.mine.bean.ToolsBeanItem
import com.pelnolin.bingfen.mine.coupon.CouponActivity
import com.pelnolin.bingfen.order.OrderListActivity
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.FileUtil
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xutil.data.SPUtils
import kotlinx.android.synthetic.main.empty_network.view.*
import kotlinx.android.synthetic.main.fragment_mine.*
import org.json.JSONObject

class MineFragment : BaseFragment(), View.OnClickListener, OnRefreshListener {
    /**
     * Kept so a later type-2 response can tell whether an activity dialog is already on screen.
     */
    private var mActivityDialog: FiveYuansDialog? = null
    private var upgradeDialog: Dialog? = null
    /**
     * Set by showUpdateDialogs; while true, type-1 responses skip the upgrade dialog and go
     * straight to the activity request.
     */
    private var isUpdateDialogShow = false

    /**
     * Set before the activity dialog is built, so any later type-2 response is dropped while it
     * stays true.
     */
    private var isActivityDialogShow = false

    /**
     * Both grids use the same item layout and are filled from one getToolsList response; initView
     * creates them before any request can reach them.
     */
    var mToolsAdapter: ToolsAdapter? = null
    var mOrdersAdapter: ToolsAdapter? = null

    /**
     * Assigned in initProduct, which initView calls; onResume and onRefresh read it, so they rely
     * on initView having run.
     */
    lateinit var homeProductAdapter: SimilarGoodsAdapter
    private var freeCardDialog: FreeCardDialog? = null
    /**
     * An empty string means the user has no membership card; withdraw and the "give" event check
     * this before going on.
     */
    var cardNumber: String? = ""

    /**
     * loadProducts requests whatever page currently holds, so callers that want page one set page
     * to 1 first; otherwise this appends the next page.
     */
    override fun onRequestData() {
        //获取可用金额
        initWallet()
        loadProducts()
    }

    /**
     * Type 1 drives the upgrade step and type 2 the activity dialog; the second argument 5 is sent
     * unchanged for both types.
     */
    private fun getNewHomeCarousel(type: Int) {
        binfenViewModel.getNewHomeCarousel(
            DialogV140Post(
                type,
                5
            )
        ).observe(this, Observer {
            // A null response or any code other than "200" ends the chain here, so neither dialog
            // appears.
            if (it?.code != "200") {
                return@Observer
            }
            // While HomeActivity reports the clipboard dialog as showing, the chain stops and
            // neither dialog appears.
            if (HomeActivity.isClipboardShow) {
                return@Observer
            }
            // For type 1, an upgrade already shown this session or by this fragment is skipped,
            // and control moves on to the type-2 request.
            if (type == 1) {
                //弹出版本升级弹窗
                if (HomeActivity.isShowVersionUpdate) {
                    //版本升级弹窗已展示过，直接请求活动弹窗
                    getNewHomeCarousel(2)
                    return@Observer
                }
                if (isUpdateDialogShow) {
                    getNewHomeCarousel(2)
                    return@Observer
                }
                // A data.type of 2 skips the upgrade; any other value shows it, and version is
                // asserted non-null.
                if (it.data.type == 2) {
                    //直接请求活动弹窗接口
                    getNewHomeCarousel(2)
                } else {
                    showUpdateDialogs(it.data.version!!)
                }
            } else {
                //弹出5元活动弹窗
                if (isActivityDialogShow) return@Observer
                // The flag is set before the dialog exists, so a second response arriving during
                // construction is ignored.
                isActivityDialogShow = true
                if (mActivityDialog == null) {
                    mActivityDialog =
                        FiveYuansDialog(requireActivity(), it.data.homeCarouselVos!!, requireActivity())
                    mActivityDialog?.show()
                } else {
                    // An existing dialog that has been dismissed is replaced by a new instance
                    // rather than reshown; one still showing is left alone.
                    if (!mActivityDialog!!.isShowing) {
                        mActivityDialog =
                            FiveYuansDialog(requireActivity(), it.data.homeCarouselVos!!, requireActivity())
                        mActivityDialog?.show()
                    }
                }
            }
        })
    }

    /**
     * Sets the local flag first and dismisses any earlier upgrade dialog, so only one is on
     * screen.
     */
    private fun showUpdateDialogs(data: UpgradeBean) {
        isUpdateDialogShow = true
        if (upgradeDialog?.isShowing == true) {
            upgradeDialog?.dismiss()
        }
        upgradeDialog =
            UpgradeDialog(requireActivity(), data, object : UpgradeDialog.DialogListener {
                override fun submit(url: String) {
                    // The URL is kept on HomeActivity, and the service intent below reads it from
                    // there.
                    HomeActivity.mDownloadUrl = url
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The "storagepermission" preference defaults to true; while true the
                        // permission is requested with code 100, otherwise a toast explains the
                        // download cannot proceed and the dialog closes.
                        if (SPUtils.getBoolean(
                                SPUtils.getSharedPreferences("binfen"),
                                "storagepermission",
                                true
                            )
                        ) {
                            requestPermissions(
                                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                100
                            )
                        } else {
                            ToastUtil.showToast(requireActivity(), "未开启文件读取权限，无法下载安装包")
                            if (upgradeDialog?.isShowing == true) {
                                upgradeDialog?.dismiss()
                            }
                        }
                    } else {
                        // With permission granted, the dialog closes and DownloadService2 starts
                        // with the URL as the "url" extra.
                        if (upgradeDialog?.isShowing == true) {
                            upgradeDialog?.dismiss()
                        }
                        val intent = Intent()
                        intent.putExtra("url", HomeActivity.mDownloadUrl)
                        intent.setClass(requireActivity(), DownloadService2::class.java)
                        requireActivity().startService(intent)
                    }
                }

                // Cancelling the upgrade continues the chain to the activity dialog.
                override fun cancel() {
                    //请求活动弹窗
                    getNewHomeCarousel(2)
                }
            })
        upgradeDialog?.show()
        // Marked shown globally after show(), so later type-1 responses in any fragment reading
        // this field go straight to type 2.
        HomeActivity.isShowVersionUpdate = true
    }

    /**
     * One response fills both grids and rebinds the VIP button so it uses the latest privilege
     * URL.
     */
    private fun getToolsList() {
        binfenViewModel.getToolsList().observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                val itemData = it.data
                if (itemData != null) {
                    mToolsAdapter!!.replaceData(itemData.toolsVos)
                    mOrdersAdapter!!.replaceData(itemData.orderVos)

                    tv_goto_vip.setOnClickListener {
                        val actionUrl = itemData.privilege.url
                        JumpUtil.bannerClick(actionUrl, 1, binfenViewModel, requireActivity())
                    }
                }
            }
        })
    }

    /**
     * The hint label becomes visible whatever the outcome. A successful response also stores the
     * time that onResume compares against its five-minute limit.
     */
    private fun initWallet() {
        binfenViewModel.getWallet().observe(this, Observer {
            tv_balance_hint.visibility = View.VISIBLE
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                SPUtils.putLong(
                    SPUtils.getSharedPreferences("binfen"),
                    "getmine_time",
                    System.currentTimeMillis()
                )
                val data = it.data
                tv_be_withdrawn.text = data.totalEarn
                tv_coupon.text = data.unsettled
                tv_reflexion.text = data.inDrawMoney
                // Three string amounts are parsed, summed and rounded to two decimals; for example
                // "10" + "2.5" + "0" gives "12.50". totalInviteRewards is asserted non-null.
                tv_balance.text = String.format("%.2f",data.balance.toDouble() + data.totalInviteRewards!!.toDouble() + data.cashRedPacketAmount.toDouble())
            } else {
                tv_be_withdrawn.text = "0.00"
                tv_coupon.text = "0.00"
                tv_reflexion.text = "0.00"
                tv_balance.text = "0.00"
            }
        })

        // The banner request is sent with the argument 6 and goes alongside the wallet request;
        // only a successful result reaches initBanner.
        binfenViewModel.getNewPeopleBanner4(NewpeopleBannerPost(6))
            .observe(this, Observer {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    initBanner(it.data)
                }
            })
    }

    /**
     * Null or empty records leave the current banner untouched, so a default banner set by
     * initDefaultView stays visible.
     */
    private fun initBanner(data: NewPeopleBanner4) {
        if (data.records.isNullOrEmpty()) {
            return
        }
        // picList is built in the same order as records, so one position indexes both in the
        // loader and the click handler.
        val picList = mutableListOf<String?>()
        for (record in data.records) {
            picList.add(record.pic)
        }
        iv_banner.setData(picList, null)
        iv_banner.loadImage { banner, model, view, position ->
            GlideUtil.loadImage355_77(requireActivity(), view as ImageView, picList[position])
        }
        // Tracking runs inside try so a failed analytics call cannot stop the jump below.
        iv_banner.setOnItemClickListener { banner, model, view, position ->
            try {
                val jsonObject = JSONObject()
                jsonObject.put("current_page", "我的")
                jsonObject.put("banner_name", data.records[position].name)
                jsonObject.put("banner_id", data.records[position].id)
                jsonObject.put("banner_rank", position)
                jsonObject.put("url", data.records[position].url)
                jsonObject.put("banner_type", data.records[position].bannerType)
                jsonObject.put("banner_module", data.records[position].bannerModule)
                SensorsDataAPI.sharedInstance().track("banner_click", jsonObject)
            } catch (e: Exception) {
            }
            JumpUtil.bannerClick(
                data.records[position].url,
                data.records[position].configType,
                binfenViewModel,
                requireActivity()
            )
        }
        iv_banner.setAutoPlayAble(true)
    }

    /**
     * Holds the next page to request; it is read and then incremented on each load, and
     * decremented on failure. For example, page 1 is sent, page becomes 2, and a failure sets it
     * back to 1.
     */
    var page = 1
    private fun loadProducts() {
        // Requests 20 products per page.
        binfenViewModel.getGuessYouLikeProduct(SimilarPersonalCenterPost(page++, 20))
            .observe(this, Observer {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    it.data?.let {
                        // An empty page ends load-more; null data changes nothing, so the
                        // adapter's loading state is left as it is.
                        if (it.size == 0) {
                            homeProductAdapter.loadMoreEnd()
                        } else {
                            homeProductAdapter.addData(it)
                            homeProductAdapter.loadMoreComplete()
                        }
                    }
                } else {
                    // Undoes the increment so the failed page is requested again on the next
                    // load-more.
                    page--
                    homeProductAdapter.loadMoreFail()
                }
            })
    }

    private fun initProduct() {
        // Two-column grid; the empty view appears when the adapter has no items.
        rc_mine.layoutManager = GridLayoutManager(requireActivity(), 2)
        homeProductAdapter = SimilarGoodsAdapter(R.layout.home_product_v150)
        //设置空布局
        val emptyLayout = layoutInflater.inflate(R.layout.empty_network, null, false)
        // Retry reruns onRequestData, which loads the wallet again and the first product page.
        emptyLayout.tv_refresh_data.setOnClickListener {
            page = 1
            onRequestData()
        }
        homeProductAdapter.setEmptyView(emptyLayout)

        // Adds 8dp spacing between cells in the two-column grid.
        rc_mine.addItemDecoration(
            GridDividerItemDecoration(
                activity, 2, DimenUtil.dp2px(requireActivity(), 8f)
            )
        )
        rc_mine.adapter = homeProductAdapter
        // The item is cast to SimilarGoodsDetailItem; the click is tracked and then the detail
        // screen opens with its sign, platform and item id.
        homeProductAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as SimilarGoodsDetailItem
            try {
                val jsonObject = JSONObject()
                jsonObject.put("current_page", "我的")
                jsonObject.put("commodity_name", data.name)
                jsonObject.put("commodity_id", data.id)
                jsonObject.put("commodity_tag", data.commodityTag)
                jsonObject.put("commodity_type", data.commodityType)
                // The key commodity_original_price takes currentPrice and commodity_current_price
                // takes finalPrice.
                jsonObject.put("commodity_original_price", data.currentPrice)
                jsonObject.put("commodity_current_price", data.finalPrice)
                jsonObject.put("return_cash_amount", data.cashBack)
                jsonObject.put("activity", "")
                jsonObject.put(
                    "commodity_platform",
                    if (data.platform == "1") "淘宝" else if (data.platform == "2") "京东" else "拼多多"
                )
                SensorsDataAPI.sharedInstance().track("commodity_click", jsonObject)
            } catch (e: Exception) {
            }
            ProductDetailActivity.start(requireActivity(), data.goodSign, data.platform, data.productItemId)
        }
        // Paging is driven only by the adapter's load-more, since the refresh layout's own
        // load-more is turned off in initView.
        homeProductAdapter.setOnLoadMoreListener({
            loadProducts()
        }, rc_mine)
    }

    /**
     * Sets up both shortcut grids, click handlers, user state, the product list, pull-to-refresh
     * and the bus observers, then shows a cached default banner.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        mToolsAdapter = ToolsAdapter(R.layout.adapter_tools)
        rv_tools.layoutManager = GridLayoutManager(requireActivity(), 4)
        // Adds a 20dp gap under each cell in the four-column grid.
        rv_tools.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = DimenUtil.dp2px(requireActivity(), 20f)
            }
        })
        rv_tools.adapter = mToolsAdapter

        mOrdersAdapter = ToolsAdapter(R.layout.adapter_tools)
        rv_orders.layoutManager = GridLayoutManager(requireActivity(), 4)
        rv_orders.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = DimenUtil.dp2px(requireActivity(), 20f)
            }
        })
        rv_orders.adapter = mOrdersAdapter
        // Both grids send clicks to JumpUtil.bannerClick with the item's URL and the value 1, the
        // same as the VIP button.
        mOrdersAdapter!!.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.getItem(position) as ToolsBeanItem
            val actionUrl = itemData.url
            JumpUtil.bannerClick(actionUrl, 1, binfenViewModel, requireActivity())
        }
        mToolsAdapter!!.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.getItem(position) as ToolsBeanItem
            val actionUrl = itemData.url
            JumpUtil.bannerClick(actionUrl, 1, binfenViewModel, requireActivity())
        }

        tv_all_order.setOnClickListener(this)

        iv_banner.setOnClickListener(this)
        tv_active_vip.setOnClickListener(this)
        tv_free_card.setOnClickListener(this)
        tv_open_vip.setOnClickListener(this)

        initUser()
        // Withdrawal needs a card, then a bound phone; without a card a dialog shows, and without
        // a phone the user is sent to bind one. Nothing happens if the fragment is detached.
        sb_withdraw.setOnClickListener {
            if (cardNumber.isNullOrEmpty()) {
                DialogUtil.showNoCardDialog(requireActivity())
            } else {
                activity?.let {
                    if (user?.phone.isNullOrEmpty()) {
                        ToastUtil.showToast(requireActivity(), "请先绑定手机号")
                        val intent = Intent(
                            requireActivity(),
                            BindPhoneFirstActivity::class.java
                        )
                        startActivity(intent)
                    } else {
                        WithdrawTypeSelectActivity.start(it)
                    }
                }
            }
        }
        initProduct()

        tv_be_withdrawn.setOnClickListener {
            JolnWebActivity.start(requireActivity(), "https://h5.shop.example/incomeRecords")
        }

        // Only pull-down refresh is used; paging comes from the adapter.
        srl_mine.setEnableRefresh(true)//是否启用下拉刷新功能
        srl_mine.setOnRefreshListener(this)
        srl_mine.setEnableLoadMore(false)//是否启用加载更多功能

        //LiveEventBus
        LiveEventBus
            .get<Any>("MineFragment")
            .observe(this, Observer {
                // MineEvent rereads the cached user; RefreshWallet reloads the wallet and banner;
                // "coupon" and "give" open screens; other strings are ignored; any other object
                // triggers a full onRequestData.
                if (it is MineEvent) {
                    initUser()
                } else if (it is RefreshWallet) {
                    initWallet()
                } else if (it is String) {
                    if (it == "coupon") {
                        CouponActivity.start(requireActivity())
                    } else if (it == "give") {
                        // Gifting a card needs the user to hold one; otherwise the no-card dialog
                        // shows.
                        if (cardNumber.isNullOrEmpty()) {
                            DialogUtil.showNoCardDialog(requireActivity())
                            return@Observer
                        }
                        FriendsCardActivity.start(requireActivity())
                    }
                } else {
                    onRequestData()
                }
            })

        LiveEventBus
            .get<Any>("MineDialog")
            .observe(this, Observer {
                // Runs only while HomeActivity.mHomeTabIndex is 4; the chain is started unless
                // both dialog flags are already true.
                if (HomeActivity.mHomeTabIndex == 4) {
                    if (!isUpdateDialogShow || !isActivityDialogShow) {
                        getNewHomeCarousel(1)
                    }
                }
            })

        initDefaultView()
    }

    /**
     * A cached banner JSON is read only when storage permission is granted. Its untyped data is
     * converted to a JSON tree and parsed as NewPeopleBanner4. Any exception is swallowed, leaving
     * the banner empty.
     */
    fun initDefaultView() {
        try {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                //已经赋予权限
                //读取默认banner
                FileUtil.getJsonString("default_fm_mine_banner")?.let {
                    if (it.isNotEmpty()) {
                        val data =
                            Gson().fromJson(it, BaseResult::class.java)
                        val newPeopleBanner4 = Gson().fromJson(
                            Gson().toJsonTree(data!!.data).asJsonObject,
                            NewPeopleBanner4::class.java
                        )
                        initBanner(newPeopleBanner4)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    var user: UserInfo? = null
    /**
     * A missing cached user leaves user null and cardNumber empty, which shows the no-card layout.
     */
    private fun initUser() {
        user = SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"), "userInfo", UserInfo::class.java
        ) as UserInfo?

        cardNumber = user?.cardNumber ?: ""

        // Bus events can arrive when the view is gone; the fields above are still updated, but the
        // views are skipped.
        if (tv_num == null) {
            return
        }

        // Without a card the activation and open buttons show; with one, the number, free-card and
        // VIP buttons show.
        if (cardNumber.isNullOrEmpty()) {
            tv_num.visibility = View.GONE
            tv_active_vip.visibility = View.VISIBLE
            tv_free_card.visibility = View.GONE
            tv_vip_hint.text = "缤纷会员，开通年卡2829元"
            tv_open_vip.visibility = View.VISIBLE
            tv_goto_vip.visibility = View.GONE
        } else {
            tv_num.visibility = View.VISIBLE
            tv_num.text = "NO." + cardNumber
            tv_active_vip.visibility = View.GONE
            tv_free_card.visibility = View.VISIBLE
            tv_vip_hint.text = "缤纷会员"
            tv_open_vip.visibility = View.GONE
            tv_goto_vip.visibility = View.VISIBLE
        }
    }

    /**
     * Restarts the dialog chain on tab 4, refreshes the tools, and reloads products only if the
     * list is empty.
     */
    override fun onResume() {
        super.onResume()
        if (HomeActivity.mHomeTabIndex == 4) {
            getNewHomeCarousel(1)
        }
        if (ResposeUtil.isLogin()) {
            if (homeProductAdapter.data.size == 0) {
                page = 1
                loadProducts()
            }
        }
        getToolsList()
        val getmineTime = SPUtils.getLong(
            SPUtils.getSharedPreferences("binfen"),
            "getmine_time",
            0
        )
        // A stored time of 0 means the wallet has never loaded successfully, so no reload is
        // forced. 300000 ms is five minutes, so a time saved at t triggers onRequestData on resume
        // at t+301000. Page is not reset here, so that call appends the next product page.
        if (getmineTime != 0L) {
            if (System.currentTimeMillis() - getmineTime > 300000 && ResposeUtil.isLogin()) {
                Log.e("debugtest", "进入MineFragment的onResume,时间超过5分钟，开始请求接口")
                onRequestData()
            }
        }
    }

    /**
     * Each handled view id opens its own screen or dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_banner -> {
                InvitationActivity.start(requireActivity())
            }

            R.id.iv_invitation -> {
                InvitationActivity.start(requireActivity())
            }

            R.id.tv_active_vip -> {
                JolnWebActivity.start(requireActivity(), "https://h5.shop.example/innerActivationFill")
            }
            R.id.tv_all_order -> {
                //全部订单
                OrderListActivity.start(requireActivity())
            }

            R.id.tv_free_card -> {
                //免费送亲友卡
                showFreeCardDialog()
            }

            R.id.tv_open_vip -> {
                JolnWebActivity.start(requireActivity(), "https://h5.shop.example/bfVirtualPrivilege")
            }

            R.id.tv_customer -> {
                JolnWebActivity.start(
                    requireActivity(),
                    "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID"
                )
            }
        }
    }

    /**
     * The dialog is reused while it is alive; on dismiss the reference is cleared so the next tap
     * builds a new one.
     */
    private fun showFreeCardDialog() {
        if (freeCardDialog == null) {
            freeCardDialog = FreeCardDialog(requireActivity(), requireActivity())
        }
        freeCardDialog?.show()
        freeCardDialog?.setOnDismissListener {
            freeCardDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The refresh indicator finishes at once, before any data returns. The list is cleared and
     * restarted at page 1, and the tools are reloaded too.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
        page = 1
        homeProductAdapter.replaceData(mutableListOf())
        onRequestData()
        getToolsList()
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine
}
