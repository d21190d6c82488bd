/*
 * Sends content as a plain-text message to a WeChat chat through the Open SDK, closing the
 * ShareUtil popup first and then tracking a commodity_share event.
 */
package com.pelnolin.bingfen.utils

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class ShareOnlyWxTextSessionClickListener(
    private val content: String,
    private val api: IWXAPI,
    private val obj: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
        val textObj = WXTextObject()
        textObj.text = content
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = content
        val req = SendMessageToWX.Req()
        // The transaction id is "text" plus the current epoch milliseconds, so two clicks in
        // different milliseconds get different ids.
        req.transaction = "text${System.currentTimeMillis()}"
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
        (obj.element as JSONObject).put("share_method", "微信")
        // The event is tracked whether or not sendReq returned true, and share_method was written
        // just above.
        SensorsDataAPI.sharedInstance().track("commodity_share", obj.element as JSONObject?)
    }
}
