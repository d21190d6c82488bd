package com.pelnolin.bingfen.webview

import android.util.Log
import android.webkit.ValueCallback

/**
 * Receives what the page's getOrder() returns when JsWebFragment calls it through quickCallJs; the
 * value is only logged.
 */
object GetOrderCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.i("JsWebFragment", "getOrder() returned " + value)
    }
}
