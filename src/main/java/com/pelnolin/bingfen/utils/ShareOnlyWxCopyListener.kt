/*
 * On click, closes ShareUtil's popup, copies the exact content string given at construction to the
 * system clipboard and shows a success toast.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

class ShareOnlyWxCopyListener(private val context: Activity, private val content:String): View.OnClickListener {
    override fun onClick(v: View?) {
        val mPopupWindow = ShareUtil.popupWindow
        // This throws when no popup is stored, before anything is copied.
        mPopupWindow!!.dismiss()
        val clipboardManager = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", content)
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager!!.setPrimaryClip(mClipData)
        // Reached only after the clip is set.
        XToastUtils.success("已经复制到剪切板")
    }
}
