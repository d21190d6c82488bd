/*
 * Fragment for the user's account screen: wallet figures, an image banner, two shortcut grids
 * (tools and orders), a paged two-column product grid, and a chain of pop-ups (app upgrade, then
 * an activity dialog). Every request goes through a view-model call whose LiveData is observed
 * with the fragment as owner, and each callback writes straight into the synthetic view
 * references. The pop-up chain runs in one order: getAppUpdate either shows the upgrade dialog or
 * falls through to getNewHomeCarousel(2), and cancelling the upgrade also falls through. Local
 * flags and HomeActivity's static flags keep each pop-up from repeating. `page` is shared paging
 * state: loadProducts advances it, a failed load rolls it back, and onRefresh and onResume reset
 * it to 1.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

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
import com.pelnolin.bingfen.dialog.MineWithdrawBalanceDialog
import com.pelnolin.bingfen.dialog.MineWithdrawDuringDialog
import com.pelnolin.bingfen.dialog.UpgradeDialog
import com.pelnolin.bingfen.home.adapter.SimilarGoodsAdapter
import com.pelnolin.bingfen.home.bean.DialogV140Bean
import com.pelnolin.bingfen.home.bean.DialogV140Post
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.product.SimilarGoodsDetailItem
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner4
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.mine.FriendsCardActivity
import com.pelnolin.bingfen.mine.IncomeRecordActivity
import com.pelnolin.bingfen.mine.MineEvent
import com.pelnolin.bingfen.mine.RefreshWallet
import com.pelnolin.bingfen.mine.WithdrawTypeSelectActivity
import com.pelnolin.bingfen.mine.adapter.ToolsAdapter
import com.pelnolin.bingfen.mine.bean.SimilarPersonalCenterPost
import com.pelnolin.bingfen.mine.bean.ToolsBeanItem
import com.pelnolin.bingfen.mine.coupon.CouponActivity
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
import com.stx.xhb.xbanner.XBanner
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xutil.data.SPUtils

import kotlinx.android.synthetic.main.fragment_mine_v170.*

import org.json.JSONObject

/**
 * Serves as the click listener for four header views (see onClick) and as the pull-to-refresh
 * listener for srl_mine.
 */
class MineV170Fragment : BaseFragment(), View.OnClickListener, OnRefreshListener {

    /**
     * Assigned in initProduct, which initView calls. onResume and onRefresh read it, so initView
     * must run before either of them.
     */
    lateinit var homeProductAdapter: SimilarGoodsAdapter
    /**
     * Number of the next product page to request; page numbering starts at 1.
     */
    var page = 1
    /**
     * Loaded from shared preferences by initUser; it stays null when no user object is stored.
     */
    var user: UserInfo? = null
    /**
     * Reloads the wallet and banner and asks for the next product page. It does not reset `page`,
     * so callers that want page 1 (such as onRefresh) set it before calling.
     */
    override fun onRequestData() {
        initWallet()
        loadProducts()
    }

    /**
     * The activity pop-up is built fresh from each successful carousel result rather than reused.
     */
    private var mActivityDialog: FiveYuansDialog? = null
    /**
     * Set to true the first time a carousel result is acted on, and nothing in this class clears
     * it, so the activity dialog appears at most once per fragment instance.
     */
    private var isActivityDialogShow = false

    /**
     * Set by showUpdateDialogs and never cleared here. The "MineDialog" handler reads it together
     * with isActivityDialogShow.
     */
    private var isUpdateDialogShow = false
    private var upgradeDialog: Dialog? = null
    /**
     * Decision path, for example: code "200" with no clipboard or guide dialog up and no upgrade
     * shown yet shows the upgrade dialog. If an upgrade was already shown, it goes on to the
     * activity carousel. A non-"200" code also goes to the carousel. A "200" while the clipboard
     * or guide dialog is up does nothing at all.
     */
    private fun getAppUpdate() {
        // Each call registers a new observer on the LiveData that the view model returns.
        getBinfenViewModel().getAppUpdate().observe(this, Observer<BaseResult<UpgradeBean>>{ result: BaseResult<UpgradeBean>? ->
                if (result?.code == "200") {
                    if (!HomeActivity.isClipboardShow && !HomeActivity.isGuideDialogShow) {
                        if (!HomeActivity.isShowVersionUpdate && !isUpdateDialogShow) {
                            this.showUpdateDialogs(result.data)
                        } else {
                            getNewHomeCarousel(2)
                        }
                    }
                } else {
                    getNewHomeCarousel(2)
                }
            })
    }
    /**
     * Passes `type` and a fixed 5 into DialogV140Post. Every caller here passes 2.
     */
    private fun getNewHomeCarousel(type: Int) {
        getBinfenViewModel().getNewHomeCarousel(
            DialogV140Post(
                type,
                5
            )
        ).observe(this, Observer<BaseResult<DialogV140Bean>> { result: BaseResult<DialogV140Bean>? ->
                if (result?.code == "200") {
                    // Does nothing while HomeActivity reports its clipboard or guide dialog as
                    // showing, so the pop-ups never stack on top of those.
                    if (!HomeActivity.isClipboardShow && !HomeActivity.isGuideDialogShow) {
                        if (!isActivityDialogShow) {
                            isActivityDialogShow = true
                            if (mActivityDialog == null) {
                                mActivityDialog = FiveYuansDialog(
                                    requireActivity(),
                                    result.data.homeCarouselVos!!, requireActivity()
                                )
                                mActivityDialog?.show()
                            } else {
                                // Only replaces the dialog when the earlier one is no longer
                                // visible, so a showing dialog is never covered by a second one.
                                if (!mActivityDialog!!.isShowing) {
                                    mActivityDialog =
                                        FiveYuansDialog(
                                            requireActivity(),
                                            result.data.homeCarouselVos!!, requireActivity()
                                        )
                                    mActivityDialog?.show()
                                }
                            }
                        }
                    }
                }
            })
    }
    /**
     * Dismisses any visible upgrade dialog before building the new one, so only one is on screen.
     * It sets HomeActivity.isShowVersionUpdate afterwards, so later getAppUpdate results skip to
     * the carousel.
     */
    private fun showUpdateDialogs(data: UpgradeBean) {
        isUpdateDialogShow = true
        if (upgradeDialog != null && upgradeDialog!!.isShowing) {
            upgradeDialog!!.dismiss()
        }
        upgradeDialog = UpgradeDialog(requireActivity(), data,
            object : UpgradeDialog.DialogListener {

                override fun submit(url: String) {
                    // Kept in the shared HomeActivity field; the download intent below reads the
                    // URL back from there.
                    HomeActivity.mDownloadUrl = url
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The "storagepermission" preference defaults to true. While it is true
                        // the system permission prompt is shown. Once it is false, the user only
                        // gets a toast and the dialog closes without any download.
                        if (SPUtils.getBoolean(
                                SPUtils.getSharedPreferences("binfen"),
                                "storagepermission", true
                            )
                        ) {
                            // Called on the fragment, so the result comes back to this fragment's
                            // onRequestPermissionsResult with request code 100.
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                100
                            )
                        } else {
                            ToastUtil.showToast(
                                requireActivity(),
                                "未开启文件读取权限，无法下载安装包"
                            )
                            if (upgradeDialog != null && upgradeDialog!!

                                    .isShowing
                            ) {
                                upgradeDialog!!.dismiss()
                            }
                        }
                    } else {
                        // With permission already granted, the dialog closes and DownloadService2
                        // starts with the URL in the "url" extra.
                        if (upgradeDialog != null && upgradeDialog!!
                                .isShowing
                        ) {
                            upgradeDialog!!.dismiss()
                        }
                        val intent = Intent()
                        intent.putExtra("url", HomeActivity.mDownloadUrl)
                        intent.setClass(requireActivity(), DownloadService2::class.java)
                        requireActivity().startService(intent)
                    }
                }

                // Dismissing the upgrade without downloading continues the chain to the activity
                // pop-up.
                override fun cancel() {
                    getNewHomeCarousel(2)
                }
            })
        // Shown through `!!` right after assignment, so the dialog here is always the one just
        // built.
        upgradeDialog!!.show()
        HomeActivity.isShowVersionUpdate = true
    }

    /**
     * Only request code 100 is handled. It hands the grant results and the current upgrade dialog
     * to onUpdateStoragePermission; other codes get just the super call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> onUpdateStoragePermission(grantResults, upgradeDialog)
        }
    }

    /**
     * Replaces both shortcut grids with the server lists. The adapters are non-null only after
     * initView, hence the `!!`. The VIP-interests click is rebound on each result so that it uses
     * the latest privilege URL.
     */
    private fun getToolsList() {
        getBinfenViewModel().getToolsList().observe(this,Observer{
            if(ResposeUtil.checkResult(requireActivity(),it)){
                val data=it.data
                if(data!=null){
                    mToolsAdapter!!.replaceData(data.toolsVos)
                    mOrdersAdapter!!.replaceData(data.orderVos)
                    iv_vip_interests.setOnClickListener {v->
                        JumpUtil.bannerClick(data.privilege.url,1,getBinfenViewModel(),requireActivity())
                    }
                }
            }
        })
    }

    private var withdrawDuringDialog: MineWithdrawDuringDialog? = null
    private var withdrawBalanceDialog: MineWithdrawBalanceDialog? = null
    private var freeCardDialog: FreeCardDialog? = null
    /**
     * A successful wallet result stores "getmine_time", which onResume checks for its five-minute
     * staleness rule. The balance shown is the sum of three string amounts at two decimals: "10.5"
     * + "2" + "0.3" gives "12.80". On failure all four figures reset to "0.00".
     */
    private fun initWallet() {
        getBinfenViewModel().getWallet().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(requireActivity(), result)) {
                SPUtils.putLong(
                    SPUtils.getSharedPreferences("binfen"),
                    "getmine_time", System.currentTimeMillis()
                )
                val data = result.data
                // data and totalInviteRewards are asserted non-null; a success result without them
                // throws here.
                tv_be_withdrawn.text = data!!.totalEarn
                tv_coupon.text = data.unsettled
                tv_reflexion.text = data.inDrawMoney
                tv_balance.text = String.format(
                    "%.2f",
                    data.balance.toDouble() + data.totalInviteRewards!!.toDouble() + data.cashRedPacketAmount.toDouble()
                )
            } else {
                tv_be_withdrawn.text = "0.00"
                tv_coupon.text = "0.00"
                tv_reflexion.text = "0.00"
                tv_balance.text = "0.00"
            }
        })
        // The banner is requested separately with type 6, and its result is applied only when
        // ResposeUtil.checkResult passes.
        getBinfenViewModel().getNewPeopleBanner4(NewpeopleBannerPost(6))
            .observe(this, Observer {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    initBanner(it.data)
                }
            })
    }

    /**
     * Null or empty records leave the current banner untouched, for example the default one set by
     * initDefaultView. picList is built in record order, so a banner position indexes both picList
     * and records.
     */
    private fun initBanner(data: NewPeopleBanner4) {
        if (data.records.isNullOrEmpty()) return
        val picList = ArrayList<String>()
        data.records.forEach {
            picList.add(it.pic)
        }
        iv_banner.setData(picList, null)
        // Each page loads the picture at its own position from picList through the fixed-size
        // Glide helper.
        iv_banner.loadImage { banner, model, view, position ->
            GlideUtil.loadImage355_77(
                requireActivity(),
                view as ImageView,
                picList[position]
            )
        }
        iv_banner.setOnItemClickListener(object :
            XBanner.OnItemClickListener{
            override fun onItemClick(
                banner: XBanner?,
                model: Any?,
                view: View?,
                position: Int
            ) {
                // Any exception while building or sending the analytics event is swallowed, so the
                // jump below always runs.
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(
                        "current_page",
                        "我的"
                    )
                    jsonObject.put(
                        "banner_name",
                        data.records!![position].name
                    )
                    jsonObject.put(
                        "banner_id",
                        data.records!![position].id
                    )
                    jsonObject.put(
                        "banner_rank",
                        position
                    )
                    jsonObject.put(
                        "url",
                        data.records!![position].url
                    )
                    jsonObject.put(
                        "banner_type",
                        data.records!![position].bannerType
                    )
                    jsonObject.put(
                        "banner_module",
                        data.records!![position].bannerModule
                    )
                    SensorsDataAPI.sharedInstance()
                        .track("banner_click", jsonObject)
                } catch (e: Exception) {
                }
                // Uses the record's own configType, while the shortcut grids always pass 1.
                JumpUtil.bannerClick(data.records!![position].url,
                    data.records[position].configType,getBinfenViewModel(),requireActivity())
            }

        })
        iv_banner.setAutoPlayAble(true)
    }

    /**
     * The post-increment reserves the page number at once: with page 3 the request asks for 3 and
     * page becomes 4, so a second call before the reply asks for 4. If page 3 then fails, page is
     * set back to 3.
     */
    private fun loadProducts() {
        val requestPage = page++
        getBinfenViewModel().getGuessYouLikeProduct(
            SimilarPersonalCenterPost(
                requestPage,
                20
            )
        )
            .observe(this, Observer {
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    val data = it.data
                    if (data != null) {
                        // An empty page ends load-more for good until the adapter is reset. A
                        // non-empty page is appended (less the products already shown, as onResume
                        // asks for page 1 again while the first load is still under way) and
                        // load-more is re-armed for the next page.
                        if (data.size == 0) {
                            homeProductAdapter.loadMoreEnd()
                        } else {
                            homeProductAdapter.addData(data.filter { it !in homeProductAdapter.data })
                            homeProductAdapter.loadMoreComplete()
                        }
                    }
                } else {
                    // Rolls back to the failed page so that the adapter's load-more retry asks for
                    // the same page again.
                    page = requestPage
                    homeProductAdapter.loadMoreFail()
                }
            })
    }

    private fun initProduct() {
        // Two columns, with 8 dp dividers from GridDividerItemDecoration.
        rc_mine.layoutManager = GridLayoutManager(requireActivity(), 2)
        homeProductAdapter = SimilarGoodsAdapter(R.layout.home_product_v150)
        // Inflated with no parent; the adapter shows it when its data list is empty.
        val view = layoutInflater.inflate(R.layout.empty_network, null, false)
        view.findViewById<TextView>(R.id.tv_refresh_data).setOnClickListener {
            // Retry reloads the wallet and asks again for the product page that failed.
            onRequestData()
        }
        homeProductAdapter.emptyView = view
        rc_mine
            .addItemDecoration(
                GridDividerItemDecoration(
                    requireActivity(), 2,
                    DimenUtil.dp2px(
                        requireActivity(),
                        8f
                    )
                )
            )
        rc_mine.adapter = homeProductAdapter
        // Each product tap sends a "commodity_click" analytics event and then opens the detail
        // screen. platform "1" and "2" map to the first two labels, and any other value, null
        // included, gets the third.
        homeProductAdapter
            .setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as SimilarGoodsDetailItem
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("current_page","我的")
                    jsonObject.put(
                        "commodity_name",
                        item.name
                    )
                    jsonObject.put(
                        "commodity_id",
                        item.id
                    )
                    jsonObject.put(
                        "commodity_tag",
                        item.commodityTag
                    )
                    jsonObject.put(
                        "commodity_type",
                        item.commodityType
                    )
                    jsonObject.put(
                        "commodity_original_price",
                        item.currentPrice
                    )
                    jsonObject.put(
                        "commodity_current_price",
                        item.finalPrice
                    )
                    jsonObject.put(
                        "return_cash_amount",item.cashBack
                    )
                    jsonObject.put(
                        "activity",
                        ""
                    )
                    jsonObject.put(
                        "commodity_platform",
                        if (item.platform == "1") "淘宝" else if (item.platform == "2") "京东" else "拼多多"
                    )
                    SensorsDataAPI.sharedInstance()
                        .track("commodity_click", jsonObject)
                } catch (e: Exception) {
                }
                // The detail screen is opened with goodSign, platform and productItemId, not with
                // the item's id field.
                ProductDetailActivity.start(
                    requireActivity(), item.goodSign, item.platform,
                    item.productItemId
                )
            }
        // Bound to rc_mine, so scrolling to the end calls loadProducts for whatever `page`
        // currently holds.
        homeProductAdapter.setOnLoadMoreListener({ loadProducts() }, rc_mine)
    }

    /**
     * cardNumber becomes "" when there is no stored user or the user has no card number, so an
     * empty string means "no card". That value decides which logo, hint and card buttons are
     * visible.
     */
    private fun initUser() {
        user = SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo", UserInfo::class.java
        ) as UserInfo?
        cardNumber = user?.cardNumber ?: ""
        if (cardNumber == null || cardNumber!!.isEmpty()) {
            iv_logo.setImageResource(R.mipmap.ic_mine_logo_no_card)
            iv_isvip_hint.setImageResource(R.mipmap.ic_mine_normal_hint)
            iv_vip_interests.visibility = View.GONE
            tv_free_card.visibility = View.GONE
            tv_active_card.visibility = View.VISIBLE
        } else {
            iv_logo.setImageResource(R.mipmap.ic_mine_logo_has_card)
            iv_isvip_hint.setImageResource(R.mipmap.ic_mine_vip_hint)
            iv_vip_interests.visibility = View.VISIBLE
            tv_free_card.visibility = View.VISIBLE
            tv_active_card.visibility = View.GONE
        }
    }

    /**
     * Created in initView; getToolsList and the item clicks assume they exist.
     */
    var mToolsAdapter: ToolsAdapter?=null
    var mOrdersAdapter: ToolsAdapter?=null
    /**
     * Empty means the user has no card. The withdraw button and the "give" event check it before
     * going on.
     */
    var cardNumber: String? = ""
    /**
     * Order matters here: the adapters are created before any data can arrive, initUser runs
     * before the card-dependent buttons are used, and initProduct runs before the event-bus
     * handlers can call onRequestData.
     */
    override fun initView() {
        mToolsAdapter= ToolsAdapter(R.layout.adapter_tools)
        rv_tools.layoutManager = GridLayoutManager(requireActivity(), 4)
        // Adds 20 dp below every grid cell; the same offset is used for the orders grid.
        rv_tools.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = DimenUtil.dp2px(requireActivity(), 20F)
            }
        })
        rv_tools.adapter = mToolsAdapter

        mOrdersAdapter= ToolsAdapter(R.layout.adapter_tools)
        rv_orders.layoutManager = GridLayoutManager(requireActivity(), 4)
        rv_orders.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = DimenUtil.dp2px(requireActivity(), 20F)
            }
        })
        rv_orders.adapter = mOrdersAdapter

        // Both grids route a tap through JumpUtil.bannerClick with the item's URL and a fixed
        // config type of 1.
        mOrdersAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item=adapter.getItem(position)
            item as ToolsBeanItem
            JumpUtil.bannerClick(item.url,1,getBinfenViewModel(),requireActivity())
        }
        mToolsAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item=adapter.getItem(position)
            item as ToolsBeanItem
            JumpUtil.bannerClick(item.url,1,getBinfenViewModel(),requireActivity())
        }

        initUser()
        // Withdrawal checks in order: with no card the no-card dialog opens; with a card but no
        // phone the user goes to phone binding; only then does the withdraw-type screen start.
        // `activity?.let` skips everything when the fragment is detached.
        sb_withdraw.setOnClickListener {
            if (cardNumber == null || cardNumber!!.isEmpty()) {
                DialogUtil.showNoCardDialog(requireActivity())
            }else{
                activity?.let { host ->
                    if(user?.phone.isNullOrEmpty()){
                        ToastUtil.showToast(requireActivity(),"请先绑定手机号")
                        startActivity(
                            Intent(requireActivity(), BindPhoneFirstActivity::class.java)                        )
                    }else {
                        WithdrawTypeSelectActivity.start(host)
                    }
                }
            }
        }
        initProduct()
        tv_be_withdrawn.setOnClickListener {
            IncomeRecordActivity.start(requireActivity())
        }
        iv_during.setOnClickListener(this)
        iv_balance.setOnClickListener(this)
        tv_free_card.setOnClickListener(this)
        tv_active_card.setOnClickListener(this)
        srl_mine.setEnableRefresh(true)
        srl_mine.setOnRefreshListener(this)
        // The refresh layout's own load-more stays off because paging comes from the adapter's
        // load-more listener.
        srl_mine.setEnableLoadMore(false)
        // Event dispatch: MineEvent re-reads the user, and RefreshWallet reloads the wallet and
        // banner only. The strings "coupon" and "give" open screens ("give" needs a card). Any
        // other object, null included, runs the full onRequestData.
        LiveEventBus.get<Any>("MineFragment")
            .observe(this, Observer<Any> { objects: Any? ->
                if (objects is MineEvent) {
                    initUser()
                } else if (objects is RefreshWallet) {
                    initWallet()
                } else if (objects is String) {
                    if (objects == "coupon") {
                        CouponActivity.start(requireActivity())

                    }
                    if (objects == "give") {
                        if (cardNumber == null || cardNumber!!.isEmpty()) {
                            DialogUtil.showNoCardDialog(requireActivity())
                        } else {
                            FriendsCardActivity.start(requireActivity())
                        }
                    }
                } else {
                    onRequestData()
                }
            })
        // Only acts while the home tab index is 4. The condition holds unless both pop-up flags
        // are already set, so the chain runs again as long as either pop-up has not yet been
        // shown.
        LiveEventBus.get<Any?>("MineDialog")
            .observe(this, Observer { objects: Any? ->
                if (HomeActivity.mHomeTabIndex == 4) {
                    if (!isUpdateDialogShow || !isActivityDialogShow) {
                        getAppUpdate()
                    }
                }
            })
        // Shows a banner read from a local file right away, before the network banner arrives.
        initDefaultView()
    }

    /**
     * Only runs when storage permission is already granted. It reads "default_fm_mine_banner",
     * parses it as a BaseResult, and converts its untyped data into NewPeopleBanner4 through a
     * JSON tree. Any parse or read error is swallowed, and the banner simply stays empty.
     */
    fun initDefaultView() {
        try {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {

                val jsonStr =
                    FileUtil.getJsonString("default_fm_mine_banner")
                if (!jsonStr.isNullOrEmpty()) {
                    val json =
                        Gson().fromJson(jsonStr, BaseResult::class.java)!!
                    val record =
                        Gson().fromJson(
                            Gson().toJsonTree(json.data).asJsonObject,
                            NewPeopleBanner4::class.java
                        )
                    initBanner(record)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * On tab 4 the pop-up chain starts. For a logged-in user with an empty product list, page
     * resets to 1 and loads, which can overlap the first load (the filter in loadProducts handles
     * this). The shortcut grids refresh on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (HomeActivity.mHomeTabIndex == 4) {
            getAppUpdate()
        }
        if(ResposeUtil.isLogin()){
            if(homeProductAdapter.data.size==0){
                page=1
                loadProducts()
            }
        }
        getToolsList()
        val getMineTime =
            SPUtils.getLong(SPUtils.getSharedPreferences("binfen"), "getmine_time", 0)
        // Reloads when the last successful wallet load is more than 300000 ms old: a load at t
        // followed by a resume at t+301000 ms triggers it. A stored 0 means no load has succeeded
        // yet, so nothing happens.
        if (getMineTime != 0L &&
            System.currentTimeMillis() - getMineTime > 1000 * 60 * 5
            && ResposeUtil.isLogin()) {
            Log.e("debugtest", "进入MineFragment的onResume,时间超过5分钟，开始请求接口")
            onRequestData()
        }
    }

    /**
     * Reuses the dialog while it exists. The dismiss listener clears the field, so the next tap
     * builds a new dialog.
     */
    private fun showFreeCardDialog() {
        if (freeCardDialog == null) {
            freeCardDialog = FreeCardDialog(requireActivity(), requireActivity())
        }
        freeCardDialog!!.show()
        freeCardDialog!!.setOnDismissListener { dialogInterface: DialogInterface? ->
            freeCardDialog = null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_v170
    }

    /**
     * The two withdraw-info dialogs are created on first tap and kept for later taps; a tap while
     * one is visible does nothing. tv_active_card opens a fixed web page.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_during -> {
                if (withdrawDuringDialog == null) {
                        withdrawDuringDialog =
                            MineWithdrawDuringDialog(requireActivity())
                    }
                if (!withdrawDuringDialog!!.isShowing) {
                    withdrawDuringDialog!!.show()
                }
            }
            R.id.iv_balance -> {
                if (withdrawBalanceDialog == null) {
                    withdrawBalanceDialog =
                        MineWithdrawBalanceDialog(requireActivity())
                }
                if (!withdrawBalanceDialog!!.isShowing) {
                    withdrawBalanceDialog!!.show()
                }
            }
            R.id.tv_free_card -> {
                showFreeCardDialog()
            }
            R.id.tv_active_card -> {
                JolnWebActivity.start(requireActivity(),"https://h5.shop.example/virtualPrivilege","","","")
            }
        }
    }

    /**
     * The spinner stops at once rather than waiting for the requests. page is set to 1 and the
     * list is cleared before onRequestData, so page 1 is requested and the duplicate filter in
     * loadProducts compares against an empty list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
        page = 1
        val list = ArrayList<SimilarGoodsDetailItem>()
        homeProductAdapter.replaceData(list)
        onRequestData()

        getToolsList()
    }


}
