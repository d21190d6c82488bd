/*
 * Reports each rewarded-ad event to the server through getCashById with mVideoType, a second
 * argument of "1" and a code for the event, clearing the shared failure counter each time. On
 * error it replays through playAD until three failures in a row, then shows a toast and resets the
 * counter.
 */
package com.pelnolin.bingfen.webview

import android.util.Log

import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.ToastUtil

/**
 * Description: 激励广告回调接口
 */
class PlayADListener(private val androidInterface: JsWebFragment.AndroidInterface) : ADManageUtil.ADListener {
    override fun skipReward() {
        // 播放了奖励
        androidInterface.mAdLoadFailedTimes = 0
        // The third argument differs by event: 3 here, 1 on completion, 2 on barclick and 4 on
        // skipBarClick. The last three arguments are always empty.
        androidInterface.getCashById(androidInterface.mVideoType, "1", "3", "", "", "")
    }

    override fun videoComplete() {
        // 播放完成
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashById(androidInterface.mVideoType, "1", "1", "", "", "")
    }

    override fun barclick() {
        // 点击广告
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashById(androidInterface.mVideoType, "1", "2", "", "", "")
    }

    override fun skipBarClick() {
        // 点击广告
        androidInterface.mAdLoadFailedTimes = 0
        androidInterface.getCashById(androidInterface.mVideoType, "1", "4", "", "", "")
    }

    override fun error() {
        androidInterface.mAdLoadFailedTimes++
        // 穿山甲激励视频加载失败，重新请求
        if (androidInterface.mAdLoadFailedTimes > 2) {
            ToastUtil.showToast(androidInterface.fragment.mActivity, "广告播放出错，请稍后再试")
            androidInterface.mAdLoadFailedTimes = 0
        } else {
            Log.e("adtest", "穿山甲激励视频加载失败,重新请求")
            androidInterface.playAD()
        }
    }

    override fun videoShow() {
    }

}
