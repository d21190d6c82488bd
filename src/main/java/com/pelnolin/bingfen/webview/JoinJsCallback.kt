package com.pelnolin.bingfen.webview

import android.util.Log
import android.webkit.ValueCallback

/**
 * Receives what the page's getParam() returns when JsWebFragment calls it through quickCallJs; the
 * value is only logged.
 */
object JoinJsCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.i("JsWebFragment", "getParam() returned " + value)
    }
}
