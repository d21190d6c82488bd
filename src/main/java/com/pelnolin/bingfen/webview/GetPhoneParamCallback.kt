package com.pelnolin.bingfen.webview

import android.util.Log
import android.webkit.ValueCallback

/**
 * Receives what the page's getPhoneParam() returns when JsWebFragment calls it through quickCallJs; the
 * value is only logged.
 */
object GetPhoneParamCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.i("JsWebFragment", "getPhoneParam() returned " + value)
    }
}
