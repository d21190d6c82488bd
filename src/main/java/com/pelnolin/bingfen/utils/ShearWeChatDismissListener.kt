/*
 * When the popup closes, sets the activity background alpha back to 1 and clears
 * ShareUtil.popupWindow and popupView.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.widget.PopupWindow

internal class ShearWeChatDismissListener(private val context: Activity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        ShareUtil.backgroundAlpha(1f,context)
        ShareUtil.popupWindow =null
        ShareUtil.popupView =null
    }

}
