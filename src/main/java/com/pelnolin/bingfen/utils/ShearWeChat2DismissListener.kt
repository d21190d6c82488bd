/*
 * On popup dismissal, resets the activity background alpha to fully opaque and nulls ShareUtil's
 * popupWindow and popupView.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.widget.PopupWindow

internal class ShearWeChat2DismissListener(private val context: Activity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        ShareUtil.backgroundAlpha(1f,context)
        ShareUtil.popupWindow =null
        ShareUtil.popupView =null
    }

}
