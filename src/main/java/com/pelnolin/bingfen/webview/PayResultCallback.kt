package com.pelnolin.bingfen.webview

import android.util.Log
import android.webkit.ValueCallback

/**
 * Receives what the page's payResult() returns when JsWebFragment calls it through quickCallJs; the
 * value is only logged.
 */
object PayResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.i("JsWebFragment", "payResult() returned " + value)
    }
}
