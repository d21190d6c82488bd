/*
 * Runs the hourly cash red-packet page: a countdown to the next slot, a grid of hourly slots, a
 * winners marquee, a banner grid and a paged product list. Each onResume reloads the countdown and
 * slot config, the slot records, the first product page and the header config. Tapping a slot can
 * open a video prompt. Its submit calls the watch-video endpoint, mHandler waits the returned
 * leftTime, then a reward ad plays on the channel the server named, and the ad's finish callback
 * claims the award and opens GetPointCashActivity. mHandler carries both timers (what 0 for the
 * slot countdown, what 1 for the pre-ad wait), and hasGetCash decides whether leaving asks for
 * confirmation first.
 */
package com.pelnolin.bingfen.signin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseDialogListener
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.SimilarGoodsPointCashAdapter
import com.pelnolin.bingfen.home.product.SimilarGoodsDetailItem
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.mine.bean.SimilarPersonalCenterPost
import com.pelnolin.bingfen.signin.adapter.PointCashAdapter
import com.pelnolin.bingfen.signin.adapter.PointCashMiddleGridAdapter
import com.pelnolin.bingfen.signin.bean.VideoAwardPost
import com.pelnolin.bingfen.signin.bean.WatchVideoPost
import com.pelnolin.bingfen.signin.dialog.CashExpireDialog
import com.pelnolin.bingfen.signin.dialog.CashRuleDialog
import com.pelnolin.bingfen.signin.dialog.PointCashADPreDialog
import com.pelnolin.bingfen.signin.dialog.PointCashExitDialog
import com.pelnolin.bingfen.signin.dialog.playVideoDialog2
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.DateTransformUtil
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.widget.SimpleMarqueenText
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.json.JSONObject
import org.json.JSONStringer

class PointCashActivity : BaseActivity() {

    private var cashAdapter : PointCashAdapter?=null//整点现金红包列表适配器
    /**
     * Seconds left before the next slot. It is set from the server and decremented once per what-0
     * tick, and the same value goes to the expire dialog and the award page.
     */
    var mSaveSecond: Long = 0//倒计时时间
    /**
     * Text amount of the next slot from the config call; the expire dialog receives it only when
     * it is first built.
     */
    var nextCoins  = ""
    /**
     * Starts true, so leaving never prompts until the records observer finds an unclaimed slot; a
     * successful award claim sets it back to true.
     */
    private var hasGetCash = true //是否已领取现金
    private var mCurrentHour =""
    /**
     * Seconds still to wait before the ad may start, counted down by what-1 messages.
     */
    private var mWatchVideoTime = 0 //视频广告播放剩余时间
    /**
     * watchVideo is sent the value held now, which is then replaced by the factory id the server
     * returns, so the first request always sends 1.
     */
    private var mWatchVideoType = 1 //广告视频工厂id 1穿山甲 2优量汇
    /**
     * Written both by the records observer and by getWatchVideo, whichever ran last; playAD,
     * playYLHAD and the exit dialog read it.
     */
    private var mCurrentId = "" //当前点击的id
    var mPlayVideoDialog: playVideoDialog2? = null
    private var adpreDialog: PointCashADPreDialog? = null
    private var mExitDialog: PointCashExitDialog?=null
    private var ruleDialog:CashRuleDialog?=null
    /**
     * Shared by both ad channels and reset to zero by any finish callback, so it counts
     * consecutive errors only.
     */
    private var mAdLoadFailedTimes = 0//播放广告失败的次数
    var mCashExpireDialog:CashExpireDialog?=null

    //商品列表适配器
    lateinit var homeProductAdapter: SimilarGoodsPointCashAdapter
    lateinit var middleGridAdapter : PointCashMiddleGridAdapter

    /**
     * Next page to request; loadProducts sends it and then advances it.
     */
    var page = 1

    private var mainHeaderPic = ""
    private var mainHeaderContent = ""
    var mainPopupPic = ""
    private var mainRetainPic = ""

    /**
     * Starts the countdown and config request, the slot records request and a reload of product
     * page 1. It runs on resume, from the empty view's retry and whenever the countdown reaches
     * zero.
     */
    override fun onRequestData() {
        getBinfenViewModel().getCurrentCoinsConfigAndTime().observe(
            this,
            Observer { result ->
                if (ResposeUtil.checkResult(this, result)) {
                   result?.data?.let {
                      findViewById<TextView>(R.id.tv_nextcoins).text= it.nextCash
                      findViewById<TextView>(R.id.tv_todaycoins).text= it.totalCash
                       findViewById<TextView>(R.id.tv_my_income).text = it.myEarnings
                       // nextCash must be non-null here, as !! throws otherwise.
                       nextCoins = it.nextCash!!
                       mSaveSecond = it.totalSecondNum
                       // Clearing pending what-0 messages first keeps one countdown chain per
                       // refresh, so repeated refreshes do not make the display tick twice a
                       // second. With totalSecondNum 0 the handler asks again a second later,
                       // polling each second until a positive time comes back.
                       mHandler.removeMessages(0)
                       if (mSaveSecond > 0) mHandler.sendEmptyMessage(0) else mHandler.sendEmptyMessageDelayed(0, 1000)
                   }
                }
            })

        getBinfenViewModel().getOneHourCashRecordsList().observe(
            this,
            Observer { result ->
                if (ResposeUtil.checkResult(this, result)) {
                    val data = result.data
                    // cashAdapter is created in initView, which must have run before this observer
                    // fires.
                    cashAdapter!!.replaceData(data)
                    hasGetCash = true
                    for (item in data){
                        // Status 5 marks a slot that is not yet claimed. With several, the last
                        // one in the list becomes mCurrentId. hasGetCash starts true on each
                        // refresh and is also set after an award is received in getCashById.
                        if(item.status ==5){
                            hasGetCash = false
                            mCurrentId = item.id.toString()
                        }
                    }
                }
            })
        // Resetting to 1 makes the product response replace the list instead of appending to it.
        page = 1
        loadProducts()
    }

    //获取页面头图、文案及弹窗图片配置
    private fun getDayCashMainConfig(){
        // The header picture and text are shown at once. The popup and retain pictures are only
        // stored here; the video prompt and exit dialog read them when they are built.
        getBinfenViewModel().getDayCashMainConfig().observe(
            this,
            Observer { result ->
                if (ResposeUtil.checkResult(this, result)) {
                    mainHeaderPic = result.data.mainHeaderPic
                    Glide.with(this).load(mainHeaderPic).into(findViewById<ImageView>(R.id.iv_top_bg))
                    mainHeaderContent = result.data.mainHeaderContent
                    findViewById<TextView>(R.id.tv_hint).text = mainHeaderContent
                    mainPopupPic = result.data.mainPopupPic
                    mainRetainPic = result.data.mainRetainPic
                }
            })
    }

    /**
     * Both refreshes run on every resume, so coming back from GetPointCashActivity reloads the
     * slots and the countdown.
     */
    override fun onResume() {
        super.onResume()
        onRequestData()
        getDayCashMainConfig()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PointCashActivity::class.java))
        }
    }



    /**
     * Registers a watch for slot id with video type 5. On success it shows the pre-ad dialog and
     * starts a one-second what-1 chain that plays the ad once leftTime has run down. For example,
     * leftTime 3 plays it about three seconds later; on failure the server message is toasted.
     */
    fun getWatchVideo(id:String){
        getBinfenViewModel().watchVideo(
            WatchVideoPost(id,mWatchVideoType,5)
        ).observe(
            this
        ) { result ->
            if (ResposeUtil.checkResult(this, result)) {
                if (adpreDialog==null){
                    adpreDialog = PointCashADPreDialog(this)
                }
                // The pre-ad dialog is built once and reused for later slots.
                adpreDialog!!.show()
                mCurrentId = id
                mWatchVideoTime = result.data.leftTime
                mWatchVideoType = result.data.videoFactoryId
                // The first tick comes after one second, so even a leftTime of 0 waits a second
                // before the ad starts.
                mHandler.sendEmptyMessageDelayed(1, 1000)
            } else {
                ToastUtil.showToast(this, result?.message)
            }
        }
    }

    private fun getWinningInfo(){
        getBinfenViewModel().winningShow().observe(
            this
        ) { result ->
            if (ResposeUtil.checkResult(this, result)) {
                // The factory is attached and flipping started before the data is set on it.
                val marqueeFactory = SimpleMarqueenText(this)
                findViewById<MarqueeView>(R.id.tv_winning).setMarqueeFactory(marqueeFactory)
                findViewById<MarqueeView>(R.id.tv_winning).startFlipping()
                marqueeFactory.setData(result.data)
            }
        }
    }


    /**
     * page++ sends the current page and then advances it, so the calls ask for pages 1, 2, 3… with
     * 20 items each. Every onResume resets to page 1 and replaces the list; load-more appends.
     */
    private fun loadProducts(){
        // Captured before page++ so this observer still knows whether its response was page 1,
        // even after later calls advance page. Calls ask for 1, 2, 3… in turn.
        val requestPage = page
        getBinfenViewModel().getGuessYouLikeProduct(
            SimilarPersonalCenterPost(
                page++,
                20
            )
        ).observe(
            this
        ) { result ->
            if (ResposeUtil.checkResult(this, result)) {
                result.data?.let { products ->
                    if (products.size == 0) {
                        // An empty page ends load-more, and the existing list is left as it is.
                        homeProductAdapter.loadMoreEnd()
                    } else {
                        if (requestPage == 1) homeProductAdapter.replaceData(products) else homeProductAdapter.addData(products)
                        homeProductAdapter.loadMoreComplete()
                    }
                }
            }
        }

        // The banner grid is refetched with every product page, load-more included, and always
        // replaced.
        getBinfenViewModel().getNewPeopleBanner(NewpeopleBannerPost(36)).observe(this) { result->
            if (ResposeUtil.checkResult(this, result)) {
                middleGridAdapter.replaceData(result.data.records)
            }
        }

    }

    private fun initProduct() {
        findViewById<RecyclerView>(R.id.rc_mine).layoutManager =
            GridLayoutManager(this, 2)
        homeProductAdapter = SimilarGoodsPointCashAdapter(R.layout.adapter_point_cash_product)
        // Shown by the adapter while it holds no products.
        val emptyView = layoutInflater.inflate(R.layout.empty_network, null, false)
        // Retry refetches every section of the page and the first product page, not only the
        // product list.
        emptyView.findViewById<TextView>(R.id.tv_refresh_data).setOnClickListener {
            onRequestData()
        }
        homeProductAdapter.setEmptyView(emptyView)
        findViewById<RecyclerView>(R.id.rc_mine).addItemDecoration(
            GridDividerItemDecoration(this, 2, DimenUtil.dp2px(this, 8f))
        )
        findViewById<RecyclerView>(R.id.rc_mine).adapter = homeProductAdapter
        homeProductAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View?, position: Int) {
                // Items are cast to SimilarGoodsDetailItem, so the adapter must hold only that
                // type.
                val product = adapter.data[position] as SimilarGoodsDetailItem
                // Tracking errors are swallowed so the detail page still opens.
                try {
                    val properties = JSONObject()
                    properties.put("current_page", "整点领现金")
                    properties.put("commodity_name", product.name)
                    properties.put("commodity_id", product.id)
                    properties.put("commodity_tag", product.commodityTag)
                    properties.put("commodity_type", product.commodityType)
                    properties.put("commodity_original_price", product.currentPrice)
                    properties.put("commodity_current_price", product.finalPrice)
                    properties.put("return_cash_amount", product.cashBack)
                    properties.put("activity", "")
                    // Platform "1" and "2" map to their own labels, and any other value, null
                    // included, maps to the third label.
                    properties.put(
                        "commodity_platform",
                        if (product.platform == "1") "淘宝" else if (product.platform == "2") "京东" else "拼多多"
                    )
                    SensorsDataAPI.sharedInstance().track("commodity_click", properties)
                } catch (e: Exception) {
                }
                ProductDetailActivity.start(
                    this@PointCashActivity,
                    product.goodSign,
                    product.platform,
                    product.productItemId
                )
            }
        }
        // Each scroll to the end requests the next page through loadProducts.
        homeProductAdapter.setOnLoadMoreListener({
            loadProducts()
        }, findViewById(R.id.rc_mine))
    }



    override fun getLayoutId(): Int = R.layout.activity_point_cash

    override fun initView() {
        //请求中奖信息
        getWinningInfo()
        findViewById<RecyclerView>(R.id.rv_redpacket).layoutManager =
            GridLayoutManager(this@PointCashActivity, 4)
        // Adds 10dp under every slot cell, with no side spacing.
        findViewById<RecyclerView>(R.id.rv_redpacket).addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                super.getItemOffsets(outRect, itemPosition, parent)
                outRect.bottom = DimenUtil.dp2px(this@PointCashActivity,10f)
            }
        })
        // The adapter reports three kinds of tap: an expired slot, a claimable amount, and a slot
        // that needs a video first.
        cashAdapter = PointCashAdapter(R.layout.adapter_point_cash,object : PointCashClickListener{
            override fun expired_click() {
                // Built once with the countdown and next amount from the first tap. Later taps
                // re-show it with that amount and the page's current countdown, as its own
                // countdown stands still while it is hidden.
                if (mCashExpireDialog==null){
                    mCashExpireDialog = CashExpireDialog(this@PointCashActivity,mSaveSecond,nextCoins)
                    mCashExpireDialog!!.show()
                }else{
                    if (!mCashExpireDialog!!.isShowing){
                        mCashExpireDialog!!.mTime = mSaveSecond
                        mCashExpireDialog!!.show()
                    }
                }
            }

            override fun getcash_click(money:String) {
                // The award page receives the tapped amount and the current countdown, the same
                // extras that getCashById sends.
                val intent = Intent(this@PointCashActivity, GetPointCashActivity::class.java)
                intent.putExtra("money",money)
                intent.putExtra("second",mSaveSecond)
                startActivity(intent)
            }

            // A tap while the prompt is showing does nothing. Otherwise a new prompt is built each
            // time, so it carries this tap's id and the latest mainPopupPic. The id must be
            // non-null, as submit forces it with !!.
            override fun click(id:String?) {
                if (mPlayVideoDialog == null) {
                    mPlayVideoDialog = playVideoDialog2(
                        this@PointCashActivity, mainPopupPic
                    ,object :
                            BaseDialogListener {
                            override fun cancel() {

                            }

                            override fun submit(time: String?) {
                                getWatchVideo(id!!)
                            }
                        })
                    mPlayVideoDialog!!.show()
                }else{
                    if (!mPlayVideoDialog!!.isShowing){
                        mPlayVideoDialog = playVideoDialog2(
                            this@PointCashActivity, mainPopupPic
                            ,object :
                                BaseDialogListener {
                                override fun cancel() {

                                }

                                override fun submit(time: String?) {
                                    getWatchVideo(id!!)
                                }
                            })
                        mPlayVideoDialog!!.show()
                    }

                }


            }
        })
        findViewById<RecyclerView>(R.id.rv_redpacket).adapter = cashAdapter

        findViewById<RecyclerView>(R.id.rv_middle_grid).layoutManager =
            GridLayoutManager(this@PointCashActivity, 2)
        // The banner grid's contents come from loadProducts, not from here.
        middleGridAdapter = PointCashMiddleGridAdapter(R.layout.adapter_point_cash_middle_grid,this)


        findViewById<RecyclerView>(R.id.rv_middle_grid).addItemDecoration(
            GridDividerItemDecoration(this, 2, DimenUtil.dp2px(this, 8f))
        )
        findViewById<RecyclerView>(R.id.rv_middle_grid).adapter = middleGridAdapter



        // initProduct must run before any onRequestData response arrives, since loadProducts
        // writes to homeProductAdapter.
        initProduct()
        initListener()
    }

    /**
     * Built with the no-arg constructor during activity construction, so it uses the main looper
     * and its ticks may touch views directly.
     */
    private var mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                // At zero the countdown does not tick again here; onRequestData fetches a fresh
                // remaining time, and its observer restarts the chain (a second later while that time is zero).
                0 -> if (mSaveSecond > 0) {
                    // The value shown is the one before decrementing. Starting at 3, the display
                    // shows 3, 2 and 1; the next tick finds 0 and refreshes.
                    findViewById<TextView>(R.id.tv_hour).text =
                        DateTransformUtil.getHour(mSaveSecond)
                    findViewById<TextView>(R.id.tv_minute).text =
                        DateTransformUtil.getMinute(mSaveSecond)
                    findViewById<TextView>(R.id.tv_second).text =
                        DateTransformUtil.getSecond(mSaveSecond)
                    mSaveSecond--
                    sendEmptyMessageDelayed(0, 1000)
                }else{
                    onRequestData()
                }
                //视频广告播放 计算播放时间是否结束
                1 -> {
                    // Decrements first, so starting from 3 the ad plays on the third tick.
                    mWatchVideoTime--
                    if (mWatchVideoTime<=0){//视频可以播放
                        adpreDialog?.dismiss()
                        // Any factory id other than 1 or 2 closes the pre-ad dialog and plays
                        // nothing.
                        when (mWatchVideoType) {
                            1 -> {//穿山甲
                                playAD(mCurrentId)
                            }
                            2 -> {//优量汇
                                playYLHAD(mCurrentId)
                            }
                            else -> {
                            }
                        }
                    }else{//视频暂时无法播放
                        sendEmptyMessageDelayed(1,1000)
                    }
                }
            }

        }
    }




    /**
     * Builds the report JSON for channel 1, with video type 5 and the slot id, then shows a reward
     * ad. Each finish callback claims the award with its own finish type, while an error retries
     * the same id. Errors one and two retry, and error three toasts and resets the count, so there
     * are at most three tries in a row.
     */
    private fun playAD(id: String){
        val para2 = JSONStringer()
            .`object`()
            .key("videoType").value("5")//5整点领现金
            .key("videoChannel").value("1")//视频频道 1穿山甲 2优量汇
            .key("timesId").value(id)
            .key("osType").value("android")
            .endObject().toString()
        ADManageUtil.showCSJRewardAD(
            this,
            para2,
            object : ADManageUtil.ADListener {
                override fun videoComplete() {
                    mAdLoadFailedTimes = 0
                    getCashById("5","1","1",id,"","")//1完成观看 2点击下载 3点击返回 4点击跳过
                }

                override fun videoShow() {

                }

                override fun barclick() {
                    mAdLoadFailedTimes = 0
                    getCashById("5","1","2",id,"","")
                }

                override fun skipReward() {
                    mAdLoadFailedTimes = 0
                    getCashById("5","1","3",id,"","")
                }

                override fun skipBarClick() {
                    mAdLoadFailedTimes = 0
                    getCashById("5","1","4",id,"","")
                }

                override fun error() {
                    mAdLoadFailedTimes++
                    if(mAdLoadFailedTimes>2){
                        ToastUtil.showToast(this@PointCashActivity,"广告播放出错，请稍后再试")
                        mAdLoadFailedTimes = 0
                    }else{
                        Log.e("xiaolitest","穿山甲激励视频加载失败,重新请求")
                        playAD(id)
                    }

                }
            }
        )
    }


    /**
     * Same flow as playAD for channel 2. The failure counter is the same field, so errors on both
     * channels count together.
     */
    private fun playYLHAD(id: String){
        val para2 = JSONStringer()
            .`object`()
            .key("videoType").value("5")//5整点领现金
            .key("videoChannel").value("2")//视频频道 1穿山甲 2优量汇
            .key("timesId").value(id)
            .key("osType").value("android")
            .endObject().toString()
        ADManageUtil.showYLHRewardAD(
            this,
            para2,
            object : ADManageUtil.ADListener {
                override fun videoComplete() {
                    mAdLoadFailedTimes = 0
                    getCashById("5","2","1",id,"","")//1完成观看 2点击下载 3点击返回 4点击跳过
                }

                override fun videoShow() {

                }

                override fun barclick() {
                    mAdLoadFailedTimes = 0
                    getCashById("5","2","2",id,"","")
                }

                override fun skipReward() {
                    mAdLoadFailedTimes = 0
                    getCashById("5","2","3",id,"","")
                }

                override fun skipBarClick() {
                    mAdLoadFailedTimes = 0
                    getCashById("5","2","4",id,"","")
                }

                override fun error() {
                    mAdLoadFailedTimes++
                    if(mAdLoadFailedTimes>2){
                        ToastUtil.showToast(this@PointCashActivity,"广告播放出错，请稍后再试")
                        mAdLoadFailedTimes = 0
                    }else{
                        Log.e("xiaolitest","优量汇激励视频加载失败,重新请求")
                        playYLHAD(id)
                    }

                }
            }
        )
    }





    //领取视频广告奖励
    /**
    videoType 5.整点领现金
     **/
    private fun getCashById(
        videoType:String, videoChannel:String, videoFinishType:String, timesId:String, weekId:String, giftIndex:String
    ) {
        // Claims the award for the slot. On success it marks cash as received and opens
        // GetPointCashActivity with the server's amount and the current countdown. Both ad paths
        // pass weekId and giftIndex empty.
        getBinfenViewModel().receiveVideoAward(
            VideoAwardPost(videoType,videoChannel,videoFinishType,timesId,weekId,giftIndex,"")
        )
            .observe(this, androidx.lifecycle.Observer { result ->
                if (ResposeUtil.checkResult(this, result)) {
                    hasGetCash = true
                    val intent = Intent(this, GetPointCashActivity::class.java)
                    intent.putExtra("money",result.data)
                    intent.putExtra("second",mSaveSecond)
                    startActivity(intent)
                } else {
                   ToastUtil.showToast(this, result?.message)
                }
            })
    }


    private fun showExitDialog() {
        // Built once, so it keeps the retain picture known at first use. Continue always replays
        // through playAD, the channel-1 path, with mCurrentId whatever mWatchVideoType holds;
        // cancel closes the page.
        if (mExitDialog == null) {
            mExitDialog = PointCashExitDialog(this,mainRetainPic,object : BaseDialogListener{
                override fun cancel() {
                    finish()
                }

                override fun submit(time: String?) {//继续观看视频
                    playAD(mCurrentId)
                }
            })
        }
        mExitDialog!!.show()
    }


    private fun initListener() {
        // 点击叉叉
        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener {
            if (hasGetCash) {
                this.finish()
            } else {
                showExitDialog()
            }
        }
        // 点击规则按钮
        findViewById<ImageView>(R.id.iv_rule).setOnClickListener {
            if (ruleDialog == null){
                ruleDialog = CashRuleDialog(this)
            }
            ruleDialog!!.show()
        }
        // 点击记录按钮
        findViewById<LinearLayout>(R.id.ll_record).setOnClickListener {
            startActivity(Intent(this, PointCashRecordActivity::class.java))
        }
    }
    override fun onDestroy() {
        // Removes every pending message, which stops both the countdown and the pre-ad wait so no
        // tick reaches this destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * With an unclaimed slot, back opens the exit dialog instead of closing; finishing then
     * happens only through the dialog's cancel.
     */
    override fun onBackPressed() {
        if (hasGetCash) {
            finish()
        } else {
            showExitDialog()
        }
    }
}
