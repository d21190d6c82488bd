/*
 * Shows a four-slot withdraw lottery and, for each slot the user taps, asks the server for a
 * video, counts down, plays an ad and then claims the award for that slot. Opening the dialog
 * loads each slot's result and the total amount through the activity-scoped BinfenViewModel. A tap
 * calls getWatchVideo, which shows a pre-ad dialog and starts the Handler countdown in
 * mWatchVideoTime. When the countdown reaches zero, the Handler picks an ad method from the
 * channel and kind the server returned. That method's callback posts an award request, and its
 * success triggers getStatus again so the slot appears drawn. mCurrentClickIndex, mDrawnSlots and
 * mWatchVideoTime are shared by every step, and dismiss stops any pending countdown.
 */
package com.pelnolin.bingfen.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseClickListener
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.signin.bean.VideoAwardPost
import com.pelnolin.bingfen.signin.bean.WatchVideoPost
import com.pelnolin.bingfen.signin.dialog.PointCashADPreDialog
import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel

import org.json.JSONStringer

/**
 * 提现抽奖  速提
 */
class WithdrawLotteryDialog : Dialog {
    /**
     * Lifecycle owner for every LiveData observer and Glide request here, and the scope of the
     * ViewModel, so the same BinfenViewModel instance is shared with anything else obtained from
     * this activity.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Set to true only after the first successful slot-status response and never set back to
     * false; until then every slot tap is refused with a toast.
     */
    private var hasGetData = false
    lateinit var binfenViewModel: BinfenViewModel
    /**
     * Counts consecutive error callbacks for the current ad: 0 -> 1 retries, 1 -> 2 retries, 2 ->
     * 3 gives up, so at most three attempts are made. Any reward callback or the give-up path
     * resets it to 0.
     */
    private var mAdLoadFailedTimes = 0//广告重新拉取失败次数
    lateinit var mContext: Context
    /**
     * -1 means idle; the slot click handlers only start a new draw when it is exactly -1.
     */
    internal var mWatchVideoTime = -1//看视频广告的倒计时   间隔再看
    internal var mWatchVideoType = 1//看视频的广告  现在是  1代表穿山甲  2代表优量汇
    internal var mWatchVideoKind = 1//视频的种类1代表正常  2代表全屏
    /**
     * Slot number 1..4 of the last accepted tap. It is read later, when the ad callbacks fire, and
     * is sent as giftIndex in both the ad extras and the award request.
     */
    private var mCurrentClickIndex = 1
    /**
     * Filled only from server status and never cleared, so a slot once reported drawn stays
     * disabled through every re-enable pass.
     */
    private val mDrawnSlots = HashSet<Int>()//已抽过的格子
    /**
     * Created on the first successful watchVideo response and reused after that; it is dismissed
     * when the countdown ends or the dialog closes.
     */
    internal var adpreDialog: PointCashADPreDialog? = null
    private lateinit var listener: BaseClickListener

    @SuppressLint("HandlerLeak")
    private var mHandler:Handler = object : Handler() {  //倒计时结束后按广告渠道播放视频
        override fun handleMessage(msg: Message?) {
            if (msg?.what == 1) {
                mWatchVideoTime -= 1
                // Using <= rather than == means a leftTime of 0 or a negative one still plays the
                // ad after the first one-second tick, instead of counting down forever.
                if (mWatchVideoTime <= 0) {
                    adpreDialog?.dismiss()
                    // Resetting to -1 before the ad starts puts the click guard back into its idle
                    // state.
                    mWatchVideoTime = -1
                    // Type 1 with kind 1 gives the rewarded ad, type 1 with kind 2 gives the
                    // full-screen ad, and type 2 gives playYLHAD whatever the kind is. Any other
                    // type value plays nothing.
                    when (mWatchVideoType) {
                        1 -> {
                            if (mWatchVideoKind == 1) {
                                playAD()
                            }else if(mWatchVideoKind == 2){
                                playCSJFullScreenAD()
                            }
                        }
                        2 -> playYLHAD()

                    }
                } else {
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }


    /**
     * All three constructors do the same setup. requestWindowFeature has to run before any content
     * is set, and that happens later in onCreate.
     */
    constructor(context: Context, themeResId: Int,activity: FragmentActivity,listener: BaseClickListener) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mActivity = activity
        this.listener = listener
        binfenViewModel = ViewModelProviders.of(mActivity)[BinfenViewModel::class.java]
    }

    constructor(context: Context,activity: FragmentActivity,listener: BaseClickListener) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mActivity = activity
        this.listener = listener
        binfenViewModel = ViewModelProviders.of(mActivity)[BinfenViewModel::class.java]
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?,activity: FragmentActivity,listener: BaseClickListener)
            : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mActivity = activity
        this.listener = listener
        binfenViewModel = ViewModelProviders.of(mActivity)[BinfenViewModel::class.java]
    }

    /**
     * Views exist only after setContentView, so each findViewById call in this class depends on
     * onCreate having run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_lottery)


        // Only slot 1 gets the animated GIF, and getStatus replaces it with a result image if the
        // server reports slot 1 as drawn.
        Glide.with(mActivity)
                .asGif()
                .load(R.mipmap.ic_dialog_quick_withdraw)
                .into(findViewById<ImageView>(R.id.iv_lottery1))
        getStatus()

        // A slot is disabled at once so repeated taps cannot send duplicate requests. If data is
        // missing or a countdown is running, the slot is re-enabled and status is fetched again so
        // a later tap can pass the guard. The four slot handlers differ only in their index.
        findViewById<ImageView>(R.id.iv_lottery1).setOnClickListener {
            it.isEnabled = false
            if (hasGetData && mWatchVideoTime == -1){
                mCurrentClickIndex = 1
                getWatchVideo()
            }else{
                ToastUtil.showToast(mActivity,"未请求到数据，请稍后")
                it.isEnabled = true
                getStatus()
            }
        }
        findViewById<ImageView>(R.id.iv_lottery2).setOnClickListener {
            it.isEnabled = false
            if (hasGetData && mWatchVideoTime == -1) {
                mCurrentClickIndex = 2
                getWatchVideo()
            }else{
                ToastUtil.showToast(mActivity,"未请求到数据，请稍后")
                it.isEnabled = true
                getStatus()
            }
        }
        findViewById<ImageView>(R.id.iv_lottery3).setOnClickListener {
            it.isEnabled = false
            if (hasGetData && mWatchVideoTime == -1) {
                mCurrentClickIndex = 3
                getWatchVideo()
            }else{
                ToastUtil.showToast(mActivity,"未请求到数据，请稍后")
                it.isEnabled = true
                getStatus()
            }
        }
        findViewById<ImageView>(R.id.iv_lottery4).setOnClickListener {
            it.isEnabled = false
            if (hasGetData && mWatchVideoTime == -1) {
                mCurrentClickIndex = 4
                getWatchVideo()
            }else{
                ToastUtil.showToast(mActivity,"未请求到数据，请稍后")
                it.isEnabled = true
                getStatus()
            }
        }
        // The listener receives "gouse" first and then "" from the overridden dismiss, so the
        // submit button triggers two callbacks in that order.
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
            listener.click("gouse")
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Starts two independent requests, one for the per-slot results and one for the fast-draw
     * total. Each call attaches new observers to the LiveData that is returned, with the activity
     * as their owner.
     */
    private fun getStatus() {
        val res = binfenViewModel.cashPage()
        res.observe(mActivity, Observer {
            // When checkResult fails, nothing changes and hasGetData keeps its previous value.
            if (ResposeUtil.checkResult(mActivity,it)) {
                hasGetData = true
                // Every item marks its slot as drawn and disables it. Example: an item with
                // giftIndex 2 and winAmount 0.5 loads the win image into slot 2, sets tv_money2 to
                // "0.5" and shows ll_lottery2, and winAmount 0 gives the lose image with no
                // amount. giftIndex values outside 1..4 are ignored, and slots missing from the
                // list are left as they are.
                for (item in it.data!!) {
                    when (item.giftIndex) {
                        1 -> {
                            mDrawnSlots.add(1)
                            findViewById<ImageView>(R.id.iv_lottery1).isEnabled = false
                            if(item.winAmount > 0){
                                Glide.with(mActivity)
                                    .load(R.mipmap.ic_withdraw_lottery2)
                                    .into(findViewById<ImageView>(R.id.iv_lottery1))

                                findViewById<TextView>(R.id.tv_money1).text = item.winAmount.toString()
                                findViewById<LinearLayout>(R.id.ll_lottery1).visibility = View.VISIBLE
                            }else{
                                Glide.with(mActivity)
                                    .load(R.mipmap.ic_withdraw_lottery3)
                                    .into(findViewById<ImageView>(R.id.iv_lottery1))
                            }
                        }
                        2 -> {
                            mDrawnSlots.add(2)
                            findViewById<ImageView>(R.id.iv_lottery2).isEnabled = false
                            if(item.winAmount > 0){
                                Glide.with(mActivity)
                                    .load(R.mipmap.ic_withdraw_lottery2)
                                    .into(findViewById<ImageView>(R.id.iv_lottery2))

                                findViewById<TextView>(R.id.tv_money2).text = item.winAmount.toString()
                                findViewById<LinearLayout>(R.id.ll_lottery2).visibility = View.VISIBLE
                            }else{
                                Glide.with(mActivity)
                                    .load(R.mipmap.ic_withdraw_lottery3)
                                    .into(findViewById<ImageView>(R.id.iv_lottery2))
                            }
                        }
                        3 -> {
                            mDrawnSlots.add(3)
                            findViewById<ImageView>(R.id.iv_lottery3).isEnabled = false
                            if(item.winAmount > 0){
                                Glide.with(mActivity)
                                    .load(R.mipmap.ic_withdraw_lottery2)
                                    .into(findViewById<ImageView>(R.id.iv_lottery3))

                                findViewById<TextView>(R.id.tv_money3).text = item.winAmount.toString()
                                findViewById<LinearLayout>(R.id.ll_lottery3).visibility = View.VISIBLE
                            }else{
                                Glide.with(mActivity)
                                    .load(R.mipmap.ic_withdraw_lottery3)
                                    .into(findViewById<ImageView>(R.id.iv_lottery3))
                            }
                        }
                        4 -> {
                            mDrawnSlots.add(4)
                            findViewById<ImageView>(R.id.iv_lottery4).isEnabled = false
                            if(item.winAmount > 0){
                                Glide.with(mActivity)
                                    .load(R.mipmap.ic_withdraw_lottery2)
                                    .into(findViewById<ImageView>(R.id.iv_lottery4))

                                findViewById<TextView>(R.id.tv_money4).text = item.winAmount.toString()
                                findViewById<LinearLayout>(R.id.ll_lottery4).visibility = View.VISIBLE
                            }else{
                                Glide.with(mActivity)
                                    .load(R.mipmap.ic_withdraw_lottery3)
                                    .into(findViewById<ImageView>(R.id.iv_lottery4))
                            }
                        }
                    }
                }
            }
        })

        val res1 = binfenViewModel.getFastDrawMoneyChance()
        res1.observe(mActivity, Observer {
            if (ResposeUtil.checkResult(mActivity,it)) {
                // With no chance the total reads "0.00" rather than the server's amount.
                if(it.data.hasFastDrawMoneyChance){
                    findViewById<TextView>(R.id.tv_total_money).text = it.data.fastDrawMoneyTotalMoney.toString()
                }else{
                    findViewById<TextView>(R.id.tv_total_money).text = "0.00"
                }
            }
        })
    }

    private fun getWatchVideo() {
        // The channel sent is the current mWatchVideoType, which is 1 at first and afterwards
        // whatever videoFactoryId the previous response returned.
        val res = binfenViewModel.watchVideo(WatchVideoPost("0", mWatchVideoType, 1))
        res.observe(mActivity, Observer {
            if (ResposeUtil.checkResult(mActivity,it)) {
                if (adpreDialog == null)
                    adpreDialog = PointCashADPreDialog(mActivity)
                adpreDialog!!.show()
                // The server decides the countdown length, the ad channel (videoFactoryId) and the
                // kind (videoType), and the Handler reads all three when the countdown ends.
                mWatchVideoTime = it.data.leftTime
                mWatchVideoType = it.data.videoFactoryId
                mWatchVideoKind = it.data.videoType
                // The first tick is delayed by one second, so the pre-ad dialog stays visible for
                // at least that long.
                mHandler.sendEmptyMessageDelayed(1, 1000)
            } else {
                // On failure the slots not yet drawn are re-enabled, so the user can retry.
                ToastUtil.showToast(mActivity,it?.message)
                findViewById<ImageView>(R.id.iv_lottery1).isEnabled = 1 !in mDrawnSlots
                findViewById<ImageView>(R.id.iv_lottery2).isEnabled = 2 !in mDrawnSlots
                findViewById<ImageView>(R.id.iv_lottery3).isEnabled = 3 !in mDrawnSlots
                findViewById<ImageView>(R.id.iv_lottery4).isEnabled = 4 !in mDrawnSlots
            }
        })
    }

    /**
     * 现在的广告策略是看见广告就给奖励
     */
    fun playAD(){
        // Builds the extras passed with the ad, for example slot 3 gives
        // {"videoType":"1","videoChannel":"1","giftIndex":"3","osType":"android"}.
        val jsonStr = JSONStringer()
        jsonStr.`object`()
                .key("videoType").value("1")
                .key("videoChannel").value("1")
                .key("giftIndex").value(mCurrentClickIndex.toString())
                .key("osType").value("android")
                .endObject()
        val jsonContent = jsonStr.toString()
        // Callbacks map to videoFinishType as follows: videoComplete "1", barclick "2", skipReward
        // "3", skipBarClick "4". Every one of them claims with videoChannel "1", and each of them
        // resets the failure counter.
        ADManageUtil.showCSJRewardAD(mActivity,jsonContent,object : ADManageUtil.ADListener{
            override fun skipReward() {
                mAdLoadFailedTimes = 0
                getCashById("1","1","3","","",mCurrentClickIndex.toString())
            }
            override fun videoComplete() {
                mAdLoadFailedTimes = 0
                getCashById("1","1","1","","",mCurrentClickIndex.toString())
            }
            override fun barclick() {
                mAdLoadFailedTimes = 0
                getCashById("1","1","2","","",mCurrentClickIndex.toString())
            }
            override fun skipBarClick() {
                mAdLoadFailedTimes = 0
                getCashById("1","1","4","","",mCurrentClickIndex.toString())
            }

            // Undrawn slots are re-enabled as soon as the ad is on screen, before any award
            // response comes back.
            override fun videoShow() {
                setFunEnable()
            }
            // Up to two retries call playAD again. On the third failure a toast appears, the
            // undrawn slots are re-enabled and the counter is reset.
            override fun error() {
                mAdLoadFailedTimes++
                if (mAdLoadFailedTimes>2){
                    ToastUtil.showToast(mActivity,"广告播放出错，请稍后再试")
                    setFunEnable()
                    mAdLoadFailedTimes = 0
                }else {
                    Log.e("devtest","穿山甲激励视频加载失败,重新请求")
                    playAD()
                }
            }
        })
    }

    //全屏视频播放后向全屏视频奖励接口请求
    fun playCSJFullScreenAD(){
        // Uses the same finish-type mapping as playAD but sends no extras JSON and claims through
        // the full-screen award endpoint.
        ADManageUtil.showCSJFullScreenAD(mActivity,object : ADManageUtil.ADListener{
            override fun skipReward() {
                mAdLoadFailedTimes = 0
                getCashFullScreenById("1","1","3","","",mCurrentClickIndex.toString())
            }
            override fun videoComplete() {
                mAdLoadFailedTimes = 0
                getCashFullScreenById("1","1","1","","",mCurrentClickIndex.toString())
            }
            override fun barclick() {
                mAdLoadFailedTimes = 0
                getCashFullScreenById("1","1","2","","",mCurrentClickIndex.toString())
            }
            override fun skipBarClick() {
                mAdLoadFailedTimes = 0
                getCashFullScreenById("1","1","4","","",mCurrentClickIndex.toString())
            }

            override fun videoShow() {
                setFunEnable()
            }

            override fun error() {
                mAdLoadFailedTimes++
                if (mAdLoadFailedTimes>2){
                    ToastUtil.showToast(mActivity,"广告播放出错，请稍后再试")
                    setFunEnable()
                    mAdLoadFailedTimes = 0
                }else {
                    Log.e("devtest","穿山甲全屏视频加载失败,重新请求")
                    playCSJFullScreenAD()
                }
            }
        })
    }

    /**
     * 优量汇的激励
     */
    internal fun playYLHAD(){
        // Identical to playAD except that videoChannel is "2" in both the extras and the award
        // request.
        val jsonStr = JSONStringer()
        jsonStr.`object`()
                .key("videoType").value("1")
                .key("videoChannel").value("2")
                .key("giftIndex").value(mCurrentClickIndex.toString())
                .key("osType").value("android")
                .endObject()
        val jsonContent = jsonStr.toString()
        ADManageUtil.showYLHRewardAD(mActivity,jsonContent,object : ADManageUtil.ADListener{
            override fun skipReward() {
                mAdLoadFailedTimes = 0
                getCashById("1","2","3","","",mCurrentClickIndex.toString())
            }
            override fun videoComplete() {
                mAdLoadFailedTimes = 0
                getCashById("1","2","1","","",mCurrentClickIndex.toString())
            }
            override fun barclick() {
                mAdLoadFailedTimes = 0
                getCashById("1","2","2","","",mCurrentClickIndex.toString())
            }
            override fun skipBarClick() {
                mAdLoadFailedTimes = 0
                getCashById("1","2","4","","",mCurrentClickIndex.toString())
            }

            override fun videoShow() {
                setFunEnable()
            }
            override fun error() {
                mAdLoadFailedTimes++
                if (mAdLoadFailedTimes>2){
                    ToastUtil.showToast(mActivity,"广告播放出错，请稍后再试")
                    mAdLoadFailedTimes = 0
                    setFunEnable()
                }else {
                    Log.e("devtest","优量汇激励视频加载失败,重新请求")
                    playYLHAD()
                }
            }
        })
    }

    /**
     * A slot is enabled exactly when the server has not yet reported it drawn. This runs when an
     * ad shows, when ad retries give up, and when the dialog closes during a countdown.
     */
    private fun setFunEnable(){
        findViewById<ImageView>(R.id.iv_lottery1).isEnabled = 1 !in mDrawnSlots
        findViewById<ImageView>(R.id.iv_lottery2).isEnabled = 2 !in mDrawnSlots
        findViewById<ImageView>(R.id.iv_lottery3).isEnabled = 3 !in mDrawnSlots
        findViewById<ImageView>(R.id.iv_lottery4).isEnabled = 4 !in mDrawnSlots
    }

    /**
     * 发放看视频奖励
     */
    private fun getCashById(videoType:String, videoChannel:String, videoFinishType:String, timesId:String, weekId:String, giftIndex: String){
        // Every caller passes "" for timesId and weekId, and the last VideoAwardPost field is
        // always "". On success getStatus runs again so the newly drawn slot is marked and
        // disabled, and on failure only a toast appears and slot state stays unchanged.
        val res = binfenViewModel.receiveVideoAward(VideoAwardPost(videoType, videoChannel, videoFinishType, timesId, weekId, giftIndex, ""))
        res.observe(mActivity, Observer {
            if (ResposeUtil.checkResult(mActivity,it)) {
                getStatus()
            } else {
                ToastUtil.showToast(mActivity,it?.message)
            }
        })
    }

    private fun getCashFullScreenById(videoType:String, videoChannel:String, videoFinishType:String, timesId:String, weekId:String, giftIndex: String){
        // Same flow as getCashById, but posts to the full-screen award endpoint.
        val res = binfenViewModel.receiveFullScreenVideoAward(VideoAwardPost(videoType, videoChannel, videoFinishType, timesId, weekId, giftIndex, ""))
        res.observe(mActivity, Observer {
            if (ResposeUtil.checkResult(mActivity,it)) {
                getStatus()
            } else {
                ToastUtil.showToast(mActivity,it?.message)
            }
        })
    }

    override fun dismiss() {
        // A pending tick means a countdown is running. In that case undrawn slots are re-enabled
        // so the tapped slot is not left disabled if the dialog is shown again.
        if (mHandler.hasMessages(1)) setFunEnable()
        // Removing the tick means no ad starts after the dialog is gone, and the reset to -1 lets
        // the next tap pass the guard.
        mHandler.removeMessages(1)
        mWatchVideoTime = -1
        adpreDialog?.dismiss()
        super.dismiss()
        // The listener is notified with "" on every dismiss, including the close button and the
        // submit path.
        listener.click("")
    }
}
