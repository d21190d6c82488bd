/*
 * Loads and plays ad-SDK reward videos and full-screen videos inside the context given at
 * construction. Each call gets the ad manager, creates a fresh TTAdNative, builds an AdSlot and
 * loads asynchronously, and playback starts from the load-success callback. The overloads that
 * take a VideoCompleteListener differ only in forwarding the SDK's onVideoComplete to that
 * listener. No state is kept between calls except the context and the reward code ID.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * The constructor parameter is only copied into activity. It must be an Activity at runtime,
 * because every show call casts it with as Activity and would throw ClassCastException otherwise.
 */
class AdUtil(activity: Context) {

    /**
     * Code ID used by both reward-video methods; the full-screen methods pass their own literal
     * code ID instead.
     */
    val adId = "YOUR_REWARD_AD_CODE_ID"

    /**
     * Assigned in init, so it is initialized once construction ends; being a public var,
     * reassigning it changes the context for later loads and shows.
     */
    lateinit var activity: Context

    init {
        this.activity = activity
    }

    /**
     * Loads one reward video and shows it as soon as it loads; the completion, close and reward
     * callbacks are all empty, so the caller gets no signal back.
     */
    fun showAd(){

        val adManager = TTAdSdk.getAdManager()
          val adNative: TTAdNative = adManager.createAdNative(activity)
          // Built the same way in both showAd overloads, so a change here must be mirrored in the
          // other one.
          val adSlot: AdSlot = AdSlot.Builder()
              .setCodeId(adId) // 广告ID
              .setRewardName("金币") // 奖励的名称
              .setRewardAmount(3) // 奖励的数量
              .setExpressViewAcceptedSize(500f, 500f)//期望模板广告view的size
              .setUserID("user123") // 用户的id
              .setMediaExtra("media_extra") // 附加参数
              .setOrientation(TTAdConstant.HORIZONTAL) //横竖屏
              .build()

          adNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
              override fun onError(code: Int, message: String) {
                  // A load failure surfaces only as the SDK's message passed to XToastUtils.error;
                  // nothing is retried.
                  XToastUtils.error(message)

              }

              override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {

                  ad.showRewardVideoAd(activity as Activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")

                  ad.setRewardAdInteractionListener(object :TTRewardVideoAd.RewardAdInteractionListener{
                      override fun onAdShow() {
                      }

                      override fun onAdVideoBarClick() {
                      }

                      override fun onAdClose() {
                      }

                      override fun onVideoComplete() {
                      }

                      override fun onVideoError() {
                      }

                      // onRewardVerify is empty in both overloads, so the verify flag, amount and
                      // error code from the SDK are dropped by this class.
                      override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                      }

                      override fun onSkippedVideo() {
                      }

                  })


              }

              override fun onRewardVideoCached() {

                  
              }
          })
    }
    /**
     * Same request as showAd(), but it calls videoCompleteListener.onVideoComplete when playback
     * finishes. The listener is not called on a load error, a skip or a close.
     */
    fun showAd(videoCompleteListener: VideoCompleteListener){

        val adManager = TTAdSdk.getAdManager()
        val adNative: TTAdNative = adManager.createAdNative(activity)
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adId) // 广告ID
            .setRewardName("金币") // 奖励的名称
            .setRewardAmount(3) // 奖励的数量
            .setExpressViewAcceptedSize(500f, 500f)//期望模板广告view的size
            .setUserID("user123") // 用户的id
            .setMediaExtra("media_extra") // 附加参数
            .setOrientation(TTAdConstant.HORIZONTAL) //横竖屏
            .build()

        adNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                XToastUtils.error(message)

            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {


                // The listener is attached before showRewardVideoAd runs, so completion is already
                // wired when playback begins.
                ad.setRewardAdInteractionListener(object :TTRewardVideoAd.RewardAdInteractionListener{
                    override fun onAdShow() {
                    }

                    override fun onAdVideoBarClick() {
                    }

                    override fun onAdClose() {
                    }

                    override fun onVideoComplete() {
                        videoCompleteListener.onVideoComplete()
                    }

                    override fun onVideoError() {
                    }

                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                    }

                    override fun onSkippedVideo() {
                    }

                })
                ad.showRewardVideoAd(activity as Activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")



            }

            override fun onRewardVideoCached() {


            }
        })
    }
/**
 * Loads and plays one full-screen video under its own code ID with deep links enabled. Every
 * callback is empty, including onError, so failures give no message.
 */
fun showfillAd(){
    val adManager = TTAdSdk.getAdManager()

// 创建全屏视频广告的TTAdNative，用于请求广告和渲染广告
    val adNative: TTAdNative = adManager.createAdNative(activity)

// 设置请求全屏视频广告的参数，然后在回调里展示广告
    val adSlot: AdSlot = AdSlot.Builder()
        .setCodeId("YOUR_FULLSCREEN_AD_CODE_ID") //广告id
        .setSupportDeepLink(true)
        .setExpressViewAcceptedSize(500f, 500f) //期望模板渲染的view大小
        .setOrientation(TTAdConstant.HORIZONTAL) //期望视频的播放方向
        .build()

    adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
        //全屏视频广告加载失败的回调
        override fun onError(code: Int, message: String?) {}

        //全屏视频广告缓存回调
        override fun onFullScreenVideoCached() {}

        //全屏视频广告加载成功的回调
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

            // The loaded ad is nullable, so this call and the show below both use ?.; with a null
            // ad nothing is shown and no callback runs.
            ad?.setFullScreenVideoAdInteractionListener(object :
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onVideoComplete() {
                }

                override fun onAdShow() {
                }

                override fun onAdVideoBarClick() {
                }

                override fun onAdClose() {
                }

                override fun onSkippedVideo() {
                } //视频播放回调
            })

            ad?.showFullScreenVideoAd(
                activity as Activity,
                TTAdConstant.RitScenes.GAME_GIFT_BONUS, null
            )


        }
    })
}
    /**
     * Full-screen counterpart of showAd(listener). The listener fires only from onVideoComplete,
     * so a null ad, a load error, a skip or a close never calls it.
     */
    fun showfillAd(videoCompleteListener: VideoCompleteListener){
        val adManager = TTAdSdk.getAdManager()

// 创建全屏视频广告的TTAdNative，用于请求广告和渲染广告
        val adNative: TTAdNative = adManager.createAdNative(activity)

// 设置请求全屏视频广告的参数，然后在回调里展示广告
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId("YOUR_FULLSCREEN_AD_CODE_ID") //广告id
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(500f, 500f) //期望模板渲染的view大小
            .setOrientation(TTAdConstant.HORIZONTAL) //期望视频的播放方向
            .build()

        adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            //全屏视频广告加载失败的回调
            override fun onError(code: Int, message: String?) {}

            //全屏视频广告缓存回调
            override fun onFullScreenVideoCached() {}

            //全屏视频广告加载成功的回调
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

                ad?.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onVideoComplete() {
                        videoCompleteListener.onVideoComplete()
                    }

                    override fun onAdShow() {
                    }

                    override fun onAdVideoBarClick() {
                    }

                    override fun onAdClose() {
                    }

                    override fun onSkippedVideo() {

                    } //视频播放回调
                })

                ad?.showFullScreenVideoAd(
                    activity as Activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null
                )

            }
        })
    }

    /**
     * Single-method callback that the listener overloads use to report that the video played to
     * its end.
     */
    interface   VideoCompleteListener{

         fun onVideoComplete()
    }
}
