/*
 * Sends any caller-given link to a single WeChat chat. The link, title and description come from
 * the constructor rather than from a user id. On click it closes ShareUtil's popup and builds a
 * webpage message from those strings. It attaches a 150×150 launcher-icon thumbnail and sends the
 * request through the given IWXAPI.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.pelnolin.bingfen.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareOnlyWxSessionListener(private val content:String, private val title:String, private val description:String, private val context: Activity, private val api: IWXAPI): View.OnClickListener {
    override fun onClick(v: View?) {
        val mPopupWindow = ShareUtil.popupWindow
        // The !! throws if no popup is stored, so nothing is sent in that case.
        mPopupWindow!!.dismiss()

        val webpage = WXWebpageObject()
        // The content string is used as the link exactly as given.
        webpage.webpageUrl = content
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        val thumbBmp =
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        // The icon is always scaled to 150 by 150 with filtering.
        val bitmap = Bitmap.createScaledBitmap(
            thumbBmp,
            150,
            150,
            true
        )
        // The original bitmap is freed after scaling and is not used again.
        thumbBmp.recycle()
        msg.thumbData = Utils.bmpToByteArray(bitmap, true)

        val req = SendMessageToWX.Req()
        // The current time in milliseconds makes each tap's transaction tag distinct.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        // The session scene sends to one chat.
        req.scene = SendMessageToWX.Req.WXSceneSession

        api.sendReq(req)
    }
}
