/*
 * Sets the given activity's window alpha when run; the layout parameters are written back to the
 * window, because changing the copy alone does not affect what is on screen.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.view.WindowManager

internal class BackgroundAlphaRunnable(private val context: Activity, private val bgAlpha: Float) :
    Runnable {
    override fun run() {
        val lp: WindowManager.LayoutParams = context.window
            .attributes
        lp.alpha = bgAlpha //0.0-1.0
        context.window.attributes = lp
    }
}
