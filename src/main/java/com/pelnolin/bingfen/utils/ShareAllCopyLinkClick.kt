/*
 * Click handler for the share-all popup. It closes the popup, copies the given content string to
 * the system clipboard as plain text, and shows a success toast.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.view.View
import kotlin.TypeCastException

internal class ShareAllCopyLinkClick(private val context: Activity, private val content: String) : View.OnClickListener {
    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
        // If the clipboard service is missing or has an unexpected type, this throws
        // TypeCastException here rather than failing later.
        val systemService = context.getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager ?: throw TypeCastException("null cannot be cast to non-null type android.content.ClipboardManager")
        // The label only describes the clip; the text that gets copied is content.
        val clipData = ClipData.newPlainText("Label", content)
        systemService.setPrimaryClip(clipData)
        XToastUtils.success("已经复制到剪切板")
    }
}
