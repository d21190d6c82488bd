package com.pelnolin.bingfen.webview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.PopupWindow

/**
 * Dismiss listener of the web page's menu popup: puts the page window back to full opacity, in
 * case it was dimmed while the popup was open. The window is found through the popup's view.
 */
internal class PopupDismissListener(private val popupView: View) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val activity = findActivity(popupView.context) ?: return
        val params = activity.window.attributes
        if (params.alpha != 1f) {
            params.alpha = 1f
            activity.window.attributes = params
        }
    }

    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
