/*
 * Click handler that closes the share popup and sends a default-type QQ share from a ShareBean.
 * The bean's title, content and url become the card title, summary and target link.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.pelnolin.bingfen.home.bean.ShareBean
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent

internal class ShareToQqClick(private val shareBean: ShareBean?, private val tencent: Tencent, private val context: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        ShareUtil.popupWindow!!.dismiss()
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        // The bean must be non-null; after this check, the next two lines can use it without
        // another check.
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareBean!!.title)
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareBean.content)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareBean.url)
        // Results go to ShareUtil's shared listener, not to one created for each click.
        tencent.shareToQQ(context, params, ShareUtil.iUiListener)
    }
}
