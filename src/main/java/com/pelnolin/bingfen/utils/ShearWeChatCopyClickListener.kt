/*
 * Handles the copy option without analytics: closes the share popup kept in ShareUtil, copies
 * content to the clipboard as plain text under the label "Label", and shows a success toast.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

internal class ShearWeChatCopyClickListener(
    private val context: Activity,
    private val content: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("Label", content)
        cmb.setPrimaryClip(mClipData)
        XToastUtils.success("已经复制到剪切板")
    }
}
