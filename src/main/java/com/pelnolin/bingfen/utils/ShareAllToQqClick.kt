/*
 * Click handler that closes the share popup and sends a default-type QQ share. The title,
 * description and content are passed as the card title, summary and target link.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent

internal class ShareAllToQqClick(private val title: String, private val description: String, private val content: String, private val tencent: Tencent, private val context: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        ShareUtil.popupWindow!!.dismiss()
        val params = Bundle()
        // The default share type sends a link card, which is why the content string goes in as the
        // target URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title)
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, content)
        // Results are reported to ShareUtil's shared listener, not to one created for each click.
        tencent.shareToQQ(context, params, ShareUtil.iUiListener)
    }
}
