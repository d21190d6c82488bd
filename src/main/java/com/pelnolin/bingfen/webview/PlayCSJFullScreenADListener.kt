/*
 * Mirrors PlayADListener for the full-screen ad. Each event clears the failure counter and reports
 * through getCashFullScreenById with mVideoType, "1" and the same per-event codes. Errors retry
 * playCSJFullScreenAD until the third failure in a row, which shows a toast and resets the
 * counter.
 */
package com.pelnolin.bingfen.webview

import android.util.Log

import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.ToastUtil

/**
 * Description: 穿山甲全屏视频广告回调接口
 */
class PlayCSJFullScreenADListener(private val androidInterface: JsWebFragment.AndroidInterface) : ADManageUtil.ADListener {
    override fun skipReward() {
        // 播放了奖励
        androidInterface.mAdLoadFailedTimes = 0
        // The event codes match PlayADListener: 3 here, 1 on completion, 2 on barclick and 4 on
        // skipBarClick.
        androidInterface.getCashFullScreenById(androidInterface.mVideoType, "1", "3", "", "", "")
    }

    override fun videoComplete() {
        // 播放完成
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashFullScreenById(androidInterface.mVideoType, "1", "1", "", "", "")
    }

    override fun barclick() {
        // 点击广告
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashFullScreenById(androidInterface.mVideoType, "1", "2", "", "", "")
    }

    override fun skipBarClick() {
        // 点击广告
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashFullScreenById(androidInterface.mVideoType, "1", "4", "", "", "")
    }

    override fun error() {
        androidInterface.mAdLoadFailedTimes++
        // 穿山甲全屏视频加载失败，重新请求
        if (androidInterface.mAdLoadFailedTimes > 2) {
            ToastUtil.showToast(androidInterface.fragment.mActivity, "广告播放出错，请稍后再试")
            androidInterface.mAdLoadFailedTimes = 0
        } else {
            Log.e("adtest", "穿山甲全屏视频加载失败,重新请求")
            androidInterface.playCSJFullScreenAD()
        }
    }

    override fun videoShow() {

    }

}
