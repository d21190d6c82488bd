/*
 * Logs the result of a trade page open under the tag tradetaobao. Success logs the code, failure
 * logs the code and the message, and no other action is taken.
 */
package com.pelnolin.bingfen.webview

import android.util.Log

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback

/**
 * Description: 跳转淘宝回调
 */
class GoTaobaoCallback : AlibcTradeCallback {
    override fun onSuccess(code: Int, result: Any?) {
        Log.d("tradetaobao", "open success: code = $code")
    }

    override fun onFailure(code: Int, msg: String?) {
        Log.d("tradetaobao", "open fail: code = $code, msg = $msg")
    }

}
