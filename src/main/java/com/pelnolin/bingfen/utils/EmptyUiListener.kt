/*
 * Implements the Tencent share callback with empty methods, so completions, warnings, cancels and
 * errors are all ignored.
 */
package com.pelnolin.bingfen.utils

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class EmptyUiListener : IUiListener {
    override fun onComplete(response: Any?) {
    }

    override fun onWarning(code: Int) {

    }

    override fun onCancel() {

    }

    override fun onError(error: UiError?) {
    }

}
