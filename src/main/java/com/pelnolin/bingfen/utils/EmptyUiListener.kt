package com.pelnolin.bingfen.utils

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/**
 * Share callback that ignores completion, warnings, cancel and errors alike.
 */
class EmptyUiListener : IUiListener {
    override fun onComplete(p0: Any?) {
    }

    override fun onWarning(p0: Int) {

    }

    override fun onCancel() {

    }

    override fun onError(p0: UiError?) {
    }

}
