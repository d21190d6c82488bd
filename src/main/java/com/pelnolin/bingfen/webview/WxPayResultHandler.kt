package com.pelnolin.bingfen.webview

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.pelnolin.bingfen.utils.WxpayUtil

/**
 * Receives the result of a WeChat payment started by the page's wxPay and hands WeChat's result
 * code (0 paid, -1 failed, -2 cancelled) to the page through payResultWx.
 */
internal class WxPayResultHandler(private val androidInterface: JsWebFragment.AndroidInterface) :
    Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        if (msg.what == WxpayUtil.PAY_RESULT) {
            androidInterface.androidInterfaceListener.payResultWx(msg.arg1)
        }
    }
}
