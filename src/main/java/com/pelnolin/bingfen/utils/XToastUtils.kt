/*
 * Shows short toasts from anywhere through XUtil's application context; the plain one uses
 * Android's own Toast, the others XUI's styled variants.
 */
package com.pelnolin.bingfen.utils

import android.widget.Toast
import com.xuexiang.xui.widget.toast.XToast
import com.xuexiang.xutil.XUtil

/**
 * The app's toasts, in XUI's styles, shown in the application context.
 */
object XToastUtils {

    @JvmStatic
    fun toast(message: String?) {
        Toast.makeText(XUtil.getContext(), message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun error(message: String?) {
        // A null message is shown as empty text.
        XToast.error(XUtil.getContext(), message ?: "").show()
    }

    @JvmStatic
    fun info(message: String?) {
        XToast.info(XUtil.getContext(), message ?: "").show()
    }

    @JvmStatic
    fun success(message: String?) {
        XToast.success(XUtil.getContext(), message ?: "").show()
    }
}
