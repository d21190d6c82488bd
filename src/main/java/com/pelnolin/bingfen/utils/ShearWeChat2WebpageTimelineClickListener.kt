/*
 * Shares a link to the WeChat Moments timeline as a webpage card. Once ShareUtil's popup is
 * closed, it wraps the URL in a message with title, description and thumbnail, sends it via the
 * Open SDK and tracks commodity_share.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.pelnolin.bingfen.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class ShearWeChat2WebpageTimelineClickListener(
    private val content: String,
    private val title: String,
    private val description: String,
    private val context: Activity,
    private val api: IWXAPI,
    private val obj: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
        val wmp = WXWebpageObject()
        wmp.webpageUrl = content
        val msg = WXMediaMessage(wmp)
        msg.title = title
        msg.description = description
        val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        // The icon is decoded at full size and scaled to 150 by 150 for the thumbnail, and only
        // the scaled copy is used after the source is recycled.
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        bmp.recycle()
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = "webpage${System.currentTimeMillis()}"
        req.message = msg
        // WXSceneTimeline selects Moments; apart from this scene and share_method, this matches
        // the session webpage listener.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        api.sendReq(req)
        (obj.element as JSONObject).put("share_method", "微信朋友圈")

        // The event is sent even if sendReq returned false.
        SensorsDataAPI.sharedInstance().track("commodity_share", obj.element as JSONObject?)
    }
}
