/*
 * Shares a link to a WeChat chat as a webpage card through the Open SDK. After dismissing
 * ShareUtil's popup, it builds a message with the URL, title, description and a launcher-icon
 * thumbnail, sends it, and tracks commodity_share.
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

internal class ShearWeChat2WebpageSessionClickListener(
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
        // The thumbnail comes from the app launcher icon, scaled to 150 by 150 pixels with
        // filtering, and the full-size decode is then recycled.
        val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        bmp.recycle()
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        // The transaction id is "webpage" followed by the epoch milliseconds.
        req.transaction = "webpage${System.currentTimeMillis()}"
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
        (obj.element as JSONObject).put("share_method", "微信")

        // The event is tracked whether or not sendReq succeeded, with share_method set just above.
        SensorsDataAPI.sharedInstance().track("commodity_share", obj.element as JSONObject?)
    }
}
