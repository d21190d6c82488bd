/*
 * Click handler that closes the share popup and posts a WeChat webpage message to the user's
 * timeline. The content string becomes the page URL, and title and description label the card. The
 * thumbnail is the launcher icon, stretched to exactly 150 by 150 pixels.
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

internal class ShareAllToWxTimelineClick constructor(private val content: String, private val title: String, private val description: String, private val context: Activity, private val api: IWXAPI) : View.OnClickListener {
    override fun onClick(view: View) {
        ShareUtil.popupWindow!!.dismiss()
        val webPage = WXWebpageObject()
        webPage.webpageUrl = content
        val msg = WXMediaMessage(webPage)
        msg.title = title
        msg.description = description
        val thumbBmp = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        val bitmap = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true)
        // The decoded original is recycled once the scaled copy exists, because only the copy is
        // encoded.
        thumbBmp.recycle()
        msg.thumbData = Utils.bmpToByteArray(bitmap, true)

        val req = SendMessageToWX.Req()
        // The current time in milliseconds keeps each transaction tag distinct.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        // This timeline scene is the only difference from the session variant.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        api.sendReq(req)
    }
}
