/*
 * Dismiss listener for the share-all popup that resets ShareUtil's shared popup state.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.widget.PopupWindow

internal class ShareAllDismissListener(private val context: Activity) : PopupWindow.OnDismissListener {
    //当弹出层消失的时候把弹出层的背景变化回来
    override fun onDismiss() {
        ShareUtil.backgroundAlpha(1.0f, context)
        // Once these are null, any later popupWindow!! call throws until a popup is stored again.
        ShareUtil.popupWindow = null
        ShareUtil.popupView = null
    }
}
