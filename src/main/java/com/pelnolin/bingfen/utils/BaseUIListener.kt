package com.pelnolin.bingfen.utils

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * Base QQ callback: a JSON answer goes to doComplete; errors and cancelling are shown as toasts.
 * Subclasses override doComplete.
 */
open class BaseUIListener : IUiListener {

    override fun onComplete(response: Any?) {
        if (response is JSONObject) {
            doComplete(response)
        } else {
            doComplete(null)
        }
    }

    /** values is the JSON QQ answered with, or null when the answer was not JSON. */
    open fun doComplete(values: JSONObject?) {
    }

    override fun onError(error: UiError?) {
        UiHelper.showToast("分享失败")
    }

    override fun onCancel() {
        UiHelper.showToast("分享已取消")
    }

    override fun onWarning(code: Int) {
    }
}
