/*
 * When the dialog it listens to is cancelled, flags mKelperTask on the shared AndroidInterface as
 * cancelled; nothing happens if no task is set.
 */
package com.pelnolin.bingfen.webview

import android.content.DialogInterface

/**
 * Description: OnCancelListener 对话框取消监听
 */
internal class DialogShowCancelListener(private val androidInterface: JsWebFragment.AndroidInterface) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (androidInterface.mKelperTask != null) {
            androidInterface.mKelperTask?.setCancel(true)
        }
    }

}
