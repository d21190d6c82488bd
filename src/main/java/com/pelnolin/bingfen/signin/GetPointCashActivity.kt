/*
 * Shows the hourly cash page: an amount and a seconds countdown passed in the Intent, a grid of
 * banner entries, a paged two-column product list, a fetched image that opens a dialog, and a
 * banner ad. initView reads the Intent, starts the countdown handler and builds both adapters and
 * the ad view. onRequestData fetches the first product page, the grid entries and the image config
 * through binfenViewModel, whose LiveData callbacks fill the adapters. Later product pages come
 * from the adapter's load-more listener, which calls loadProducts again and advances page. The
 * handler and the ad view are released in onDestroy.
 */
package com.pelnolin.bingfen.signin

import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.SimilarGoodsPointCashAdapter
import com.pelnolin.bingfen.home.product.SimilarGoodsDetailItem
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.mine.bean.SimilarPersonalCenterPost
import com.pelnolin.bingfen.signin.adapter.PointCashMiddleGridAdapter
import com.pelnolin.bingfen.signin.dialog.ShowWechatPicDialog
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.DateTransformUtil
import com.pelnolin.bingfen.utils.DimenUtil
import com.gyf.barlibrary.ImmersionBar
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import org.json.JSONObject

/**
 * 整点领现金页面
 */
class GetPointCashActivity : BaseActivity() {

    /**
     * Assigned in initView and initProduct. The LiveData callbacks in loadProducts use both
     * adapters, so they must exist before any response arrives.
     */
    lateinit var middleGridAdapter: PointCashMiddleGridAdapter
    lateinit var homeProductAdapter: SimilarGoodsPointCashAdapter
    /**
     * Next product page to request, starting at 1; only loadProducts changes it.
     */
    var page = 1
    private var showWechatDialog: ShowWechatPicDialog? = null
    private var resultWechatPic: String = ""
    /**
     * Until the config request succeeds it keeps its initial value, and a click on iv_wechat_pic
     * re-fetches the config instead of showing the dialog.
     */
    private var resultPopupPic: String = ""

    /**
     * Seconds left in the countdown, read from the "second" extra.
     */
    private var mSaveSecond: Long = 0
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Each tick renders the remaining total as hour, minute and second fields, subtracts
            // one and queues the next tick 1000 ms later. Starting at 3, it shows 3, 2 and 1, then
            // sends no further message, and the fields keep their last text.
            if (mSaveSecond > 0L) {
                val hour = findViewById<TextView>(R.id.tv_hour)
                hour!!.text = DateTransformUtil.getHour(mSaveSecond)
                val minute = findViewById<TextView>(R.id.tv_minute)
                minute!!.text = DateTransformUtil.getMinute(mSaveSecond)
                val millisecond = findViewById<TextView>(R.id.tv_second)
                millisecond!!.text = DateTransformUtil.getSecond(mSaveSecond)
                //减1秒
                --mSaveSecond
                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    override fun onRequestData() {
        loadProducts()
        getDayCashResultConfig()
    }

    private fun loadProducts() {
        // page++ sends the current page and then advances it, e.g. page 1 with 20 items, then page
        // 2. A failed request steps the page back so a retry asks for the same page again.
        binfenViewModel?.getGuessYouLikeProduct(SimilarPersonalCenterPost(page++, 20))?.observe(this, Observer {
            if (ResposeUtil.checkResult(this@GetPointCashActivity, it)) {
                if (it.data != null) {
                    // An empty page tells the adapter there is nothing more to load. A null data
                    // field leaves the load-more state unchanged.
                    if (it.data.size == 0) {
                        homeProductAdapter.loadMoreEnd()
                    } else {
                        homeProductAdapter.addData(it.data)
                        homeProductAdapter.loadMoreComplete()
                    }
                }
            } else {
                page--
                homeProductAdapter.loadMoreFail()
            }
        })
        // loadProducts also runs on every load-more, so this grid request repeats with each page,
        // and replaceData overwrites the grid rather than appending to it.
        binfenViewModel?.getNewPeopleBanner(NewpeopleBannerPost(37))?.observe(this, Observer {
            if (ResposeUtil.checkResult(this@GetPointCashActivity, it)) {
                middleGridAdapter.replaceData(it!!.data.records)
            }
        })
    }

    private fun getDayCashResultConfig() {
        // Both URLs come from one response. Only the wechat picture is shown right away; the popup
        // picture waits for a click on that image.
        binfenViewModel?.getDayCashResultConfig()?.observe(this, Observer {
            if (ResposeUtil.checkResult(this@GetPointCashActivity, it)) {
                resultWechatPic = it.data.resultWechatPic
                resultPopupPic = it.data.resultPopupPic
                Glide.with(this@GetPointCashActivity)
                        .load(resultWechatPic)
                        .into(findViewById<ImageView>(R.id.iv_wechat_pic)!!)
            }
        })
    }

    private fun initProduct() {
        findViewById<RecyclerView>(R.id.rc_mine)!!.layoutManager = GridLayoutManager(this, 2)
        homeProductAdapter = SimilarGoodsPointCashAdapter(R.layout.adapter_point_cash_product)

        // The refresh button re-runs both onRequestData requests, not only the product page.
        val emptyView = layoutInflater.inflate(R.layout.empty_network, null, false)
        emptyView.findViewById<TextView>(R.id.tv_refresh_data).setOnClickListener {
            onRequestData()
        }
        homeProductAdapter.setEmptyView(emptyView)

        findViewById<RecyclerView>(R.id.rc_mine)?.addItemDecoration(GridDividerItemDecoration(this, 2, DimenUtil.dp2px(this, 8f)))
        findViewById<RecyclerView>(R.id.rc_mine)?.adapter = homeProductAdapter
        homeProductAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as SimilarGoodsDetailItem
            // Any exception while building or sending the tracking event is dropped, so the
            // navigation below still happens.
            try {
                val json = JSONObject()
                json.put("current_page", "整点领现金")
                json.put("commodity_name", item.name)
                json.put("commodity_id", item.id)
                json.put("commodity_tag", item.commodityTag)
                json.put("commodity_type", item.commodityType)
                json.put("commodity_original_price", item.currentPrice)
                json.put("commodity_current_price", item.finalPrice)
                json.put("return_cash_amount", item.cashBack)
                json.put("activity", "")
                // Platform codes "1" and "2" map to the first two labels; any other value falls to
                // the third.
                json.put("commodity_platform", if (item.platform == "1") {
                    "淘宝"
                } else if (item.platform == "2") {
                    "京东"
                } else {
                    "拼多多"
                })
                SensorsDataAPI.sharedInstance().track("commodity_click", json)
            } catch (e: Exception) {
            }
            // Navigation uses the item's goodSign, platform and productItemId, whatever the
            // outcome of the tracking call.
            ProductDetailActivity.start(this@GetPointCashActivity, item.goodSign, item.platform, item.productItemId)
        }
        // Passing rc_mine ties the load-more trigger to scrolling that list. Each trigger fetches
        // the page currently held in page.
        homeProductAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadProducts()
        }, findViewById(R.id.rc_mine))
    }

    override fun initView() {
        val money = intent.getStringExtra("money") ?: ""
        findViewById<TextView>(R.id.tv_money)?.text = money
        // A missing extra gives 0, so the first tick draws nothing and the countdown never starts.
        mSaveSecond = intent.getLongExtra("second", 0)
        // Clearing pending ticks first keeps a single chain running. A second initView would
        // otherwise start another chain, and the count would drop two seconds every second.
        mHandler.removeMessages(0)
        mHandler.sendEmptyMessage(0)

        findViewById<RecyclerView>(R.id.rv_middle_grid)?.layoutManager = GridLayoutManager(this, 2)
        middleGridAdapter = PointCashMiddleGridAdapter(R.layout.adapter_point_cash_middle_grid, this)
        findViewById<RecyclerView>(R.id.rv_middle_grid)?.addItemDecoration(GridDividerItemDecoration(this, 2, DimenUtil.dp2px(this, 8f)))
        findViewById<RecyclerView>(R.id.rv_middle_grid)?.adapter = middleGridAdapter
        initProduct()
        showYLHBanner()
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_wechat_pic)?.setOnClickListener {
            if (resultPopupPic.isNotEmpty()) {
                // The dialog is built once with the first popup URL and reused on later clicks.
                if (showWechatDialog == null) {
                    showWechatDialog = ShowWechatPicDialog(this, resultPopupPic)
                }
                showWechatDialog!!.show()
            } else {
                getDayCashResultConfig()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_get_point_cash
    }

    private var mYLHBanner: UnifiedBannerView? = null

    /**
     * 展示优量汇的Banner广告
     */
    private fun showYLHBanner() {
        // The ad view is created and added to rl_banner only once; later calls just reload the ad
        // into it.
        if (mYLHBanner == null) {
            mYLHBanner = UnifiedBannerView(this, "YOUR_BANNER_POS_ID", object : UnifiedBannerADListener {
                override fun onADClicked() {

                }

                override fun onADExposure() {

                }

                override fun onADCloseOverlay() {
                    Log.e("adtest", "回调onADCloseOverlay方法")
                }

                override fun onADClosed() {
                    Log.e("adtest", "回调adclosed方法")
                    // A closed banner immediately requests a new ad into the same view.
                    mYLHBanner!!.loadAD()
                }

                override fun onADLeftApplication() {

                }

                override fun onADOpenOverlay() {

                }

                override fun onADReceive() {

                }

                override fun onNoAD(error: AdError?) {

                }

            })
            findViewById<RelativeLayout>(R.id.rl_banner)!!.removeAllViews()
            findViewById<RelativeLayout>(R.id.rl_banner)!!.addView(mYLHBanner)
        }
        mYLHBanner!!.loadAD()
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(false, 0.2f).fullScreen(false).init()
    }

    override fun onDestroy() {
        // Stops the countdown chain and frees the ad view before the base activity tears down.
        mHandler.removeCallbacksAndMessages(null)
        mYLHBanner?.destroy()
        super.onDestroy()
    }

}
