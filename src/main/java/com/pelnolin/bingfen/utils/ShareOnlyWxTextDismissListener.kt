/*
 * Restores the activity background alpha to 1 and clears ShareUtil's popup references when the
 * popup is dismissed.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.widget.PopupWindow

internal class ShareOnlyWxTextDismissListener(private val context: Activity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        ShareUtil.backgroundAlpha(1f,context)
        ShareUtil.popupWindow =null
        ShareUtil.popupView =null
    }

}
