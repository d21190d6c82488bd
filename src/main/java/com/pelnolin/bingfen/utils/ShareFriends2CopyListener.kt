/*
 * On click, closes the share popup held in ShareUtil, copies a share link ending in the given
 * user's id to the system clipboard, then shows a success toast.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.pelnolin.bingfen.home.bean.UserInfo

class ShareFriends2CopyListener(private val context: Activity, private var user: UserInfo): View.OnClickListener {
    override fun onClick(v: View?) {
        val mPopupWindow = ShareUtil.popupWindow
        // The !! throws when ShareUtil holds no popup, so this listener should only be reachable
        // while the popup is showing.
        mPopupWindow!!.dismiss()
        val clipboardManager = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", "https://h5.share.example/sharebfprivilege?userId=" + user.id)
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager!!.setPrimaryClip(mClipData)
        // The toast appears only after setPrimaryClip returns.
        XToastUtils.success("已经复制到剪切板")
    }
}
