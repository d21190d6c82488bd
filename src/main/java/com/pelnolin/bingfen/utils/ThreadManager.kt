/*
 * Runs a block on the main thread: directly when called there, otherwise posted to its looper.
 */
package com.pelnolin.bingfen.utils

import android.os.Handler
import android.os.Looper

object ThreadManager {
    @JvmStatic
    fun runOnUiThread(runnable: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable() else Handler(Looper.getMainLooper()).post(runnable)
    }
}
