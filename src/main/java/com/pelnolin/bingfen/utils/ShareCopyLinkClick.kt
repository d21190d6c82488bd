/*
 * Click handler that closes the share popup, copies the ShareBean's url to the system clipboard
 * and shows a success toast.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.view.View
import com.pelnolin.bingfen.home.bean.ShareBean
import kotlin.TypeCastException

internal class ShareCopyLinkClick(private val context: Activity, private val shareBean: ShareBean?) : View.OnClickListener {
    override fun onClick(view: View) {
        ShareUtil.popupWindow!!.dismiss()
        // This throws TypeCastException if the clipboard service is missing or has an unexpected
        // type.
        val systemService = context.getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager ?: throw TypeCastException("null cannot be cast to non-null type android.content.ClipboardManager")
        // shareBean must not be null; a null bean throws here, after the popup has already been
        // dismissed.
        val clipData = ClipData.newPlainText("Label", shareBean!!.url)
        systemService.setPrimaryClip(clipData)
        XToastUtils.success("已经复制到剪切板")
    }
}
