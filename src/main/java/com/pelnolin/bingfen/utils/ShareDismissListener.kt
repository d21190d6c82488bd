/*
 * Dismiss listener for the ShareBean popup that restores full opacity and clears ShareUtil's
 * shared popup fields.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.widget.PopupWindow

internal class ShareDismissListener(private val context: Activity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // 取消屏幕变暗
        ShareUtil.backgroundAlpha(1f, context)
        // After this, popupWindow!! in the click handlers throws until a popup is stored again.
        ShareUtil.popupWindow = null
        ShareUtil.popupView = null
    }
}
