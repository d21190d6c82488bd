/*
 * When the popup closes, sets the window background alpha back to 1 and clears ShareUtil's popup
 * and view references.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.widget.PopupWindow

class ShareOnlyWxDismissListener(private val context: Activity):PopupWindow.OnDismissListener {
    override fun onDismiss() {
        ShareUtil.backgroundAlpha(1f, context)
        ShareUtil.popupWindow = null
        ShareUtil.popupView = null
    }

}
