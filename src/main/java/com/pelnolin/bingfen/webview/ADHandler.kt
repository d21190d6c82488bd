/*
 * Counts down the seconds held in mWatchVideoTime on the shared AndroidInterface, one per message
 * with what 1, and when the count runs out closes the pre-ad dialog and starts the ad chosen by
 * mWatchVideoType and mWatchVideoKind. WatchVideoRunnable sets the count and posts the first
 * message, and each tick reposts itself until the count reaches zero or below.
 */
package com.pelnolin.bingfen.webview

import android.os.Handler
import android.os.Message

/**
 * Description: 倒计时结束后关闭提示框并播放对应的激励视频
 **/
class ADHandler(private val androidInterface: JsWebFragment.AndroidInterface) : Handler() {

    override fun handleMessage(msg: Message?) {
        if (msg?.what == 1) {
            // Example: a leftTime of 3 gives ticks at about 1s, 2s and 3s, and the third tick
            // brings the count to 0 and plays the ad.
            androidInterface.mWatchVideoTime--
            if (androidInterface.mWatchVideoTime <= 0) {
                if (androidInterface.h5adpreDialog != null) {
                    androidInterface.h5adpreDialog!!.dismiss()
                }
                androidInterface.mWatchVideoTime = -1

                // Type 1 chooses playAD or playCSJFullScreenAD by kind; any other kind under type
                // 1, or any type other than 1 or 2, plays nothing.
                when (androidInterface.mWatchVideoType) {
                    1 -> {
                        // 穿山甲
                        if (androidInterface.mWatchVideoKind == 1) {
                            androidInterface.playAD()
                        } else if (androidInterface.mWatchVideoKind == 2) {
                            androidInterface.playCSJFullScreenAD()
                        }
                    }
                    2 -> {
                        // 优量汇
                        androidInterface.playYLHAD()
                    }
                }

            } else {
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
