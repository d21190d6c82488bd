/*
 * Puts rewarded, full-screen and splash ads from two SDKs behind one callback interface,
 * ADListener. One SDK is com.qq.e (RewardVideoAD, SplashAD) and the other is TTAdSdk from
 * com.bytedance.sdk.openadsdk. The reward and full-screen methods start a load, wait for the
 * video-cached callback, then show the ad at once. When the ad closes, two flags (bar clicked,
 * skipped) select one of four ADListener calls. The reward methods read the stored UserInfo and
 * pass its id and the caller's JSON string with the request. The companion keeps the latest
 * RewardVideoAD and SplashAD, so a new request replaces the one held before.
 */
package com.pelnolin.bingfen.utils

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.pelnolin.bingfen.BuildConfig
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.UserInfo
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.xuexiang.xutil.data.SPUtils

/**
 * Stateless apart from its companion, so callers use the static-style companion functions and
 * never create an instance.
 */
class ADManageUtil {
    companion object{
        /**
         * Written by both showYLH reward methods and read by playYXLRewardAD; each new request
         * overwrites it, so if two requests overlap, playYXLRewardAD shows whichever was created
         * last.
         */
        private var rewardVideoAD: RewardVideoAD? = null
        /**
         * Holds the splash created by showYLHSplashAD; it is read only inside that method, to call
         * fetchAndShowIn.
         */
        private var splashAD: SplashAD? = null

        /**
         * Creates a reward ad, attaches server-side verification data, and calls loadAD; the SDK's
         * onVideoCached then calls playYXLRewardAD, so the caller never calls show itself.
         */
        fun showYLHRewardAD(activity: FragmentActivity,json_str: String,listener: ADListener){
            // These flags are locals captured by this call's anonymous listener, so each request
            // keeps its own state; isSkip is only computed when the ad closes.
            var isSkip = false
            var isBarClick = false
            var isVideoComplete = false
            // The slot ID depends on whether BuildConfig.BASE_URL equals one fixed string; the
            // first ID is the same one that showYLHTestRewardAD always uses.
            rewardVideoAD = RewardVideoAD(
                activity,if(BuildConfig.BASE_URL == "http://203.0.113.10:8921"){
                    "8082518334746984"
                }else{
                    "7022014317736235"
                }, object : RewardVideoADListener{
                override fun onADShow() {
                    listener.videoShow()
                }

                override fun onADExpose() {

                }

                override fun onReward(map: MutableMap<String, Any>?) {

                }

                // A click is only recorded here; it reaches the caller later, folded into the
                // close result.
                override fun onADClick() {
                    isBarClick = true
                }

                // Completion is also only recorded; onADClose turns it into the skip decision.
                override fun onVideoComplete() {
                    isVideoComplete = true
                }

                // Skip means the video never reported completion. Example: the user taps the bar
                // at 10 s and closes at 15 s before the end, so isBarClick is true and
                // isVideoComplete is false, giving isSkip true and skipBarClick. Watching to the
                // end without a tap gives videoComplete.
                override fun onADClose() {
                    isSkip = !isVideoComplete
                    if(isBarClick){
                        if(isSkip){
                            listener.skipBarClick()
                        }else{
                            listener.barclick()
                        }
                    }else{
                        if(isSkip){
                            listener.skipReward()
                        }else{
                            listener.videoComplete()
                        }
                    }
                }

                override fun onADLoad() {

                }

                override fun onError(error: AdError?) {
                    // Logs the SDK's error code and message before telling the caller the request
                    // failed.
                    Log.e("xiaolitest","优量汇广告加载失败,状态码："+error!!.errorCode+",错误信息："+error!!.errorMsg)
                    listener.error()
                }

                // Showing is driven by the cache event, so the ad appears as soon as its video is
                // downloaded.
                override fun onVideoCached() {
                    playYXLRewardAD()
                }

            })
            // Reads the UserInfo saved under key "userInfo" in the "binfen" preferences; a
            // UserInfo must have been saved before this is called, because the non-null cast
            // throws if the lookup comes back null.
            val userInfo = SPUtils.getObject(com.xuexiang.xutil.data.SPUtils.getSharedPreferences("binfen"),"userInfo",UserInfo::class.java) as UserInfo
            // The verification options carry the user's id and the caller's JSON string alongside
            // the reward.
            val option = ServerSideVerificationOptions.Builder()
            option.setUserId(userInfo.id)
            option.setCustomData(json_str)
            // The options are set before loadAD so that they go with this load request.
            rewardVideoAD!!.setServerSideVerificationOptions(option.build())
            rewardVideoAD!!.loadAD()
        }

        /**
         * Same flow as showYLHRewardAD, but it always uses one fixed slot ID and reports onError
         * to the listener without logging.
         */
        fun showYLHTestRewardAD(activity: FragmentActivity,json_str: String,listener: ADListener){
            var isSkip = false
            var isBarClick = false
            var isVideoComplete = false
            rewardVideoAD = RewardVideoAD(
                activity,"8082518334746984", object : RewardVideoADListener{
                override fun onADShow() {
                    listener.videoShow()
                }

                override fun onADExpose() {

                }

                override fun onReward(map: MutableMap<String, Any>?) {

                }

                override fun onADClick() {
                    isBarClick = true
                }

                override fun onVideoComplete() {
                    isVideoComplete = true
                }

                override fun onADClose() {
                    isSkip = !isVideoComplete
                    if(isBarClick){
                        if(isSkip){
                            listener.skipBarClick()
                        }else{
                            listener.barclick()
                        }
                    }else{
                        if(isSkip){
                            listener.skipReward()
                        }else{
                            listener.videoComplete()
                        }
                    }
                }

                override fun onADLoad() {

                }

                override fun onError(error: AdError?) {
                    listener.error()
                }

                override fun onVideoCached() {
                    playYXLRewardAD()
                }

            })
            val userInfo = SPUtils.getObject(com.xuexiang.xutil.data.SPUtils.getSharedPreferences("binfen"),"userInfo",UserInfo::class.java) as UserInfo
            val option = ServerSideVerificationOptions.Builder()
            option.setUserId(userInfo.id)
            option.setCustomData(json_str)
            rewardVideoAD!!.setServerSideVerificationOptions(option.build())
            rewardVideoAD!!.loadAD()
        }

        /**
         * Shows whichever ad the companion field currently holds, and does nothing if none has
         * been created yet; both YLH reward listeners call it from onVideoCached.
         */
        internal fun playYXLRewardAD(){
            if(rewardVideoAD!=null){
                rewardVideoAD!!.showAD()
            }
        }

        /**
         * Builds and loads a TTAdSdk reward ad on the UI thread and shows it once it is cached.
         * Unlike the YLH path, a skip is reported by the SDK's onSkippedVideo rather than inferred
         * from a missing completion.
         */
        fun showCSJRewardAD(activity: FragmentActivity,json_str: String,listener: ADListener){
            // Activity.runOnUiThread runs the block immediately when already on the main thread,
            // and otherwise posts it there, so the preference read and the load start on the main
            // thread.
            activity.runOnUiThread(Runnable {
                val userInfo = SPUtils.getObject(com.xuexiang.xutil.data.SPUtils.getSharedPreferences("binfen"),"userInfo",UserInfo::class.java) as UserInfo
                // A new TTAdNative is made for each request and held only in this local, which the
                // interaction callbacks later set to null.
                var mTTAdNative:TTAdNative?=TTAdSdk.getAdManager().createAdNative(activity)
                // The code ID depends on BuildConfig.BASE_URL in the same way as the YLH slot ID;
                // the user id and JSON string go in as user ID and media extra.
                val slot = AdSlot.Builder()
                    .setCodeId(if(BuildConfig.BASE_URL == "http://203.0.113.10:8921"){"946423359"}else{"946435141"})
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setUserID(userInfo.id) //用户id
                    .setMediaExtra(json_str) //附加参数
                    .build()
                mTTAdNative!!.loadRewardVideoAd(slot,object : TTAdNative.RewardVideoAdListener{
                    override fun onError(code: Int, message: String?) {
                        Log.e("xiaolitest","激励视频出错："+code+",p1:"+message)
                        listener.error()
                    }

                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {

                    }

                    // This no-argument overload only logs; the overload that receives the ad is
                    // the one that shows it.
                    override fun onRewardVideoCached() {
                        Log.e("xiaolitest","激励视频缓存完成")
                    }

                    // The flags are per cached ad and are captured by the interaction listener
                    // below; with a null ad, nothing is shown and no ADListener call happens.
                    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                        Log.e("xiaolitest","激励视频缓存完成--带参数")
                        var isSkip = false
                        var isBarClick = false
                        if(ad!=null) {
                            //设置激励视频广告的交互回调
                            ad!!.setRewardAdInteractionListener(object :
                                TTRewardVideoAd.RewardAdInteractionListener {
                                override fun onAdShow() {
                                    listener.videoShow()
                                }

                                override fun onAdVideoBarClick() {
                                    isBarClick = true
                                }

                                // Same four-way mapping as the YLH path, but isSkip comes from
                                // onSkippedVideo. Example: the user taps the bar and then presses
                                // skip, so both flags are true and skipBarClick is called; with
                                // neither flag set, videoComplete is called.
                                override fun onAdClose() {
                                    if(isBarClick){
                                        if(isSkip){
                                            listener.skipBarClick()
                                        }else{
                                            listener.barclick()
                                        }
                                    }else{
                                        if(isSkip){
                                            listener.skipReward()
                                        }else{
                                            listener.videoComplete()
                                        }
                                    }
                                    // Clears the local TTAdNative reference that the listener
                                    // captured.
                                    mTTAdNative = null
                                }

                                // Completion is not reported here; it surfaces at close, because
                                // isSkip stays false.
                                override fun onVideoComplete() {
                                    mTTAdNative = null
                                }

                                // A playback error goes straight to listener.error and does not
                                // wait for close.
                                override fun onVideoError() {
                                    listener.error()
                                    mTTAdNative = null
                                }

                                // The reward-verification arguments are not used in this method;
                                // whether a reward applies is signalled only by the close mapping.
                                override fun onRewardVerify(
                                    rewardVerify: Boolean,
                                    rewardAmount: Int,
                                    rewardName: String?,
                                    errorCode: Int,
                                    errorMsg: String?
                                ) {

                                    mTTAdNative = null
                                }

                                // Only a skip sets this flag, so a video closed without skipping
                                // counts as complete.
                                override fun onSkippedVideo() {
                                    isSkip = true
                                }

                            })
                            // The show call goes through runOnUiThread so that it runs on the main
                            // thread whichever thread delivers the cached callback.
                            activity.runOnUiThread(Runnable {
                                ad!!.showRewardVideoAd(
                                    activity,
                                    TTAdConstant.RitScenes.CUSTOMIZE_SCENES,""
                                )
                            })
                        }
                    }

                })
            })

        }

        /**
         * Loads and shows a full-screen video with one fixed code ID, using the same
         * cache-then-show flow and close mapping as showCSJRewardAD. No user id or extra data is
         * put in the slot, and there is no onVideoError override.
         */
        fun showCSJFullScreenAD(activity: FragmentActivity,listener: ADListener){
            activity.runOnUiThread(Runnable {
                val userInfo = SPUtils.getObject(com.xuexiang.xutil.data.SPUtils.getSharedPreferences("binfen"),"userInfo",UserInfo::class.java) as UserInfo
                var mTTAdNative:TTAdNative?=TTAdSdk.getAdManager().createAdNative(activity)
                val slot = AdSlot.Builder()
                    .setCodeId("945715188")
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build()
                mTTAdNative!!.loadFullScreenVideoAd(slot,object : TTAdNative.FullScreenVideoAdListener{
                    override fun onError(code: Int, message: String?) {
                        Log.e("xiaolitest","全屏视频出错："+code+",p1:"+message)
                        listener.error()
                    }

                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

                    }

                    override fun onFullScreenVideoCached() {
                        Log.e("xiaolitest","全屏视频缓存完成")
                    }

                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                        Log.e("xiaolitest","全屏视频缓存完成--带参数")
                        var isSkip = false
                        var isBarClick = false
                        if(ad!=null) {
                            //设置全屏视频广告的交互回调
                            ad!!.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
                                override fun onAdShow() {
                                    listener.videoShow()
                                }

                                override fun onAdVideoBarClick() {
                                    isBarClick = true
                                }

                                // Uses the reward-style outcome names even for a non-reward ad: a
                                // skip without a click gives skipReward, and watching to the end
                                // without a click gives videoComplete.
                                override fun onAdClose() {
                                    if(isBarClick){
                                        if(isSkip){
                                            listener.skipBarClick()
                                        }else{
                                            listener.barclick()
                                        }
                                    }else{
                                        if(isSkip){
                                            listener.skipReward()
                                        }else{
                                            listener.videoComplete()
                                        }
                                    }
                                    mTTAdNative = null
                                }

                                override fun onVideoComplete() {
                                    mTTAdNative = null
                                }

                                override fun onSkippedVideo() {
                                    isSkip = true
                                }

                            })
                            // As in the reward path, the show call goes through runOnUiThread.
                            activity.runOnUiThread(Runnable {
                                ad!!.showFullScreenVideoAd(
                                    activity,
                                    TTAdConstant.RitScenes.CUSTOMIZE_SCENES,""
                                )
                            })
                        }
                    }

                })
            })

        }

        /**
         * Variant of showCSJRewardAD with one fixed code ID that runs on the caller's thread
         * instead of going through runOnUiThread. It also logs the reward-verification values.
         */
        fun showCSJTestRewardAD(activity: FragmentActivity,json_str: String,listener: ADListener){
            val userInfo = SPUtils.getObject(com.xuexiang.xutil.data.SPUtils.getSharedPreferences("binfen"),"userInfo",UserInfo::class.java) as UserInfo
            var mTTAdNative:TTAdNative?=TTAdSdk.getAdManager().createAdNative(activity)
            val slot = AdSlot.Builder()
                .setCodeId("946423359")
                .setSupportDeepLink(true)
                .setUserID(userInfo.id) //用户id
                .setMediaExtra(json_str) //附加参数
                .setOrientation(TTAdConstant.VERTICAL)
                .build()
            mTTAdNative!!.loadRewardVideoAd(slot,object : TTAdNative.RewardVideoAdListener{
                override fun onError(code: Int, message: String?) {
                    Log.e("xiaolitest","激励视频出错："+code+",p1:"+message)
                    listener.error()
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {

                }

                override fun onRewardVideoCached() {
                    Log.e("xiaolitest","激励视频缓存完成")
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    Log.e("xiaolitest","激励视频缓存完成--带参数测试版")
                    var isSkip = false
                    var isBarClick = false
                    if(ad!=null) {
                        //设置激励视频广告的交互回调
                        ad!!.setRewardAdInteractionListener(object :
                            TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                                listener.videoShow()
                            }

                            override fun onAdVideoBarClick() {
                                isBarClick = true
                            }

                            override fun onAdClose() {
                                if(isBarClick){
                                    if(isSkip){
                                        listener.skipBarClick()
                                    }else{
                                        listener.barclick()
                                    }
                                }else{
                                    if(isSkip){
                                        listener.skipReward()
                                    }else{
                                        listener.videoComplete()
                                    }
                                }
                                mTTAdNative = null
                            }

                            override fun onVideoComplete() {
                                mTTAdNative = null
                            }

                            override fun onVideoError() {
                                listener.error()
                                mTTAdNative = null
                            }

                            override fun onRewardVerify(
                                rewardVerify: Boolean,
                                rewardAmount: Int,
                                rewardName: String?,
                                errorCode: Int,
                                errorMsg: String?
                            ) {
                                // Logs the five reward-verification values that the SDK reports.
                                Log.e(
                                    "xiaolitest",
                                    "视频获得奖励回调,p0:" + rewardVerify + ", p1:" + rewardAmount + ", p2:" + rewardName + ", p3:" + errorCode + ", p4:" + errorMsg
                                )
                                mTTAdNative = null
                            }

                            override fun onSkippedVideo() {
                                isSkip = true
                            }

                        })
                        activity.runOnUiThread(Runnable {
                            ad!!.showRewardVideoAd(
                                activity,
                                TTAdConstant.RitScenes.CUSTOMIZE_SCENES,""
                            )
                        })
                    }
                }

            })
        }

        /**
         * Loads a TTAdSdk splash sized to the full screen, with a 4000 ms load timeout passed as
         * the last argument. An error or a timeout both map to listener.error.
         */
        fun showCSJSplashAD(
            activity: FragmentActivity,
            cl: LinearLayout,
            listener: ADListener,
        ){
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadSplashAd(AdSlot.Builder().setCodeId("887418225").setImageAcceptedSize(
                    DimenUtil.getScreenWidth(activity),
                    DimenUtil.getScreenHeight(activity)
                ).build(),object : TTAdNative.SplashAdListener{
                    override fun onError(code: Int, message: String?) {
                        listener.error()
                    }

                    override fun onTimeout() {
                        listener.error()
                    }

                    // A null ad returns without any ADListener call, so the caller gets no signal
                    // in that case.
                    override fun onSplashAdLoad(ad: TTSplashAd?) {
                        if (ad == null) {
                            return
                        }
                        //获取SplashView
                        val view: View? = ad.getSplashView()
                        // If there is no splash view or the activity is finishing, videoComplete
                        // is called straight away so the caller can move past the splash.
                        if (view != null && cl != null && !activity.isFinishing()) {
                            // Splits the container: the ad view gets its height minus 105dp, and
                            // the ad_bt layout gets a 105dp strip below it. Example: a 1920 px
                            // container at density 3 gives a 315 px strip and 1605 px for the ad.
                            // Both use cl.width and cl.height, so the container must already be
                            // laid out.
                            cl!!.removeAllViews()
                            val v = activity.layoutInflater.inflate(R.layout.ad_bt,null,false)
                            cl.addView(view, cl!!.width,cl!!.height-DimenUtil.dp2px(cl.context,105f))
                            cl.addView(v,cl!!.width,DimenUtil.dp2px(cl.context,105f))
                        } else {
                            listener.videoComplete()
                        }
                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(object :
                            TTSplashAd.AdInteractionListener {
                            // Clicks are ignored here, unlike showYLHSplashAD, which reports them
                            // as barclick.
                            override fun onAdClicked(view: View?, type: Int) {

                            }

                            override fun onAdShow(view: View?, type: Int) {
                                listener.videoShow()
                            }

                            // A skip is reported as skipReward, and running out the countdown is
                            // reported as videoComplete.
                            override fun onAdSkip() {
                                listener.skipReward()
                            }

                            override fun onAdTimeOver() {
                                listener.videoComplete()
                            }

                        })
                    }

                },4000)
        }

        /**
         * Identical to showCSJSplashAD, including the 105dp bottom strip and the 4000 ms timeout;
         * only the code ID differs.
         */
        fun showCSJBackgroundAD(
            activity: FragmentActivity,
            cl: LinearLayout,
            listener: ADListener,
        ){
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadSplashAd(AdSlot.Builder().setCodeId("887532008").setImageAcceptedSize(
                    DimenUtil.getScreenWidth(activity),
                    DimenUtil.getScreenHeight(activity)
                ).build(),object : TTAdNative.SplashAdListener{
                    override fun onError(code: Int, message: String?) {
                        listener.error()
                    }

                    override fun onTimeout() {
                        listener.error()
                    }

                    override fun onSplashAdLoad(ad: TTSplashAd?) {
                        if (ad == null) {
                            return
                        }
                        //获取SplashView
                        val view: View? = ad.getSplashView()
                        if (view != null && cl != null && !activity.isFinishing()) {
                            cl!!.removeAllViews()
                            val v = activity.layoutInflater.inflate(R.layout.ad_bt,null,false)
                            cl.addView(view, cl!!.width,cl!!.height-DimenUtil.dp2px(cl.context,105f))
                            cl.addView(v,cl!!.width,DimenUtil.dp2px(cl.context,105f))
                        } else {
                            listener.videoComplete()
                        }
                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(object :
                            TTSplashAd.AdInteractionListener {
                            override fun onAdClicked(view: View?, type: Int) {

                            }

                            override fun onAdShow(view: View?, type: Int) {
                                listener.videoShow()
                            }

                            override fun onAdSkip() {
                                listener.skipReward()
                            }

                            override fun onAdTimeOver() {
                                listener.videoComplete()
                            }

                        })
                    }

                },4000)
        }

        /**
         * Fills the container with the ad_bt_ylh layout, then lets the SDK fetch and show the
         * splash in its rl_top_ad area. A dismissal maps to videoComplete, no ad to error, and a
         * click to barclick.
         */
        fun showYLHSplashAD(
            activity: FragmentActivity,
            cl: LinearLayout,
            listener: ADListener,
        ){
            // The container is cleared and filled before the SDK call, because fetchAndShowIn
            // needs the inflated rl_top_ad to exist.
            cl.removeAllViews()
            val view = activity.layoutInflater.inflate(R.layout.ad_bt_ylh,null,false)
            val topLayout = view.findViewById<RelativeLayout>(R.id.rl_top_ad)
            // cl.width and cl.height are read now, so a container that has not been laid out yet
            // gives the inflated view zero size.
            cl.addView(view,cl.width,cl.height)
            // Uses one fixed position ID, whatever BuildConfig.BASE_URL is.
            splashAD = SplashAD(activity, "4082512191865533", object :SplashADListener{
                override fun onADDismissed() {
                    Log.e("xiaolitest","广告关闭")
                    listener.videoComplete()
                }

                // No ad being available is reported as an error, so the caller can leave the
                // splash.
                override fun onNoAD(error: AdError?) {
                    Log.e("xiaolitest","广告报错："+error!!.errorMsg+",错误码："+error!!.errorCode)
                    listener.error()
                }

                override fun onADPresent() {
                    listener.videoShow()
                    Log.e("xiaolitest","优量汇广告成功展示")
                }

                override fun onADClicked() {
                    listener.barclick()
                }

                // The countdown ticks are ignored, and the end of the splash arrives through
                // onADDismissed.
                override fun onADTick(millisUntilFinished: Long) {

                }

                override fun onADExposure() {
                    Log.e("xiaolitest","优量汇广告成功曝光")
                }

                override fun onADLoaded(expireTimestamp: Long) {
                    Log.e("xiaolitest","广告加载完毕")
                }

            })
            // Starts the fetch and displays the splash inside topLayout in a single call.
            splashAD!!.fetchAndShowIn(topLayout)
        }
    }

    /**
     * Gives one set of outcomes for every ad method. In the reward and full-screen close handlers,
     * exactly one of skipReward, videoComplete, barclick and skipBarClick runs per close; the
     * splash methods use subsets, and error can arrive instead of any of them.
     */
    interface  ADListener{
        fun skipReward()
        fun videoComplete()
        fun videoShow()
        fun barclick()
        fun skipBarClick()
        fun error()
    }
}
