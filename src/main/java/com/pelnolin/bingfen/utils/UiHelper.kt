package com.pelnolin.bingfen.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.pelnolin.bingfen.base.MyApplication

/**
 * Toasts that need no Context, for callbacks (such as QQ's) that arrive without one. They use the
 * application context and are shown on the main thread.
 */
object UiHelper {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showToast(message: String) {
        mainHandler.post {
            Toast.makeText(MyApplication.instances, message, Toast.LENGTH_SHORT).show()
        }
    }
}
