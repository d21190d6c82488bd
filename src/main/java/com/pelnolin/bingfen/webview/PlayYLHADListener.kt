/*
 * Handles rewarded-ad events for video type 2. Each event clears the failure counter and reports
 * through getCashById with mVideoType, "2" and a code for the event. Errors retry playYLHAD until
 * the third failure in a row, which shows a toast and resets the counter.
 */
package com.pelnolin.bingfen.webview

import android.util.Log

import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.ToastUtil

/**
 * Description: 激励广告回调接口
 */
class PlayYLHADListener(private val androidInterface: JsWebFragment.AndroidInterface) : ADManageUtil.ADListener {
    override fun skipReward() {
        // 播放了奖励
        androidInterface.mAdLoadFailedTimes = 0
        // The second argument is "2" here, against "1" in PlayADListener, and the per-event codes
        // 3, 1, 2 and 4 are the same.
        androidInterface.getCashById(androidInterface.mVideoType, "2", "3", "", "", "")
    }

    override fun videoComplete() {
        // 播放完成
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashById(androidInterface.mVideoType, "2", "1", "", "", "")
    }

    override fun barclick() {
        // 点击广告
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashById(androidInterface.mVideoType, "2", "2", "", "", "")
    }

    override fun skipBarClick() {
        // 点击广告
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashById(androidInterface.mVideoType, "2", "4", "", "", "")
    }

    override fun error() {
        androidInterface.mAdLoadFailedTimes++
        // 优量汇激励视频加载失败，重新请求
        if (androidInterface.mAdLoadFailedTimes > 2) {
            ToastUtil.showToast(androidInterface.fragment.mActivity, "广告播放出错，请稍后再试")
            androidInterface.mAdLoadFailedTimes = 0
        } else {
            Log.e("adtest", "优量汇激励视频加载失败,重新请求")
            androidInterface.playYLHAD()
        }
    }

    override fun videoShow() {
    }
}
