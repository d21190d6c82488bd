/*
 * Posts content as a plain-text message to the WeChat Moments timeline through the Open SDK, after
 * closing the ShareUtil popup, then tracks commodity_share.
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

internal class ShareOnlyWxTextTimelineClickListener(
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
        req.transaction = "text${System.currentTimeMillis()}"
        req.message = msg
        // WXSceneTimeline targets Moments; the session variant differs only in this scene and in
        // the share_method value.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        api.sendReq(req)
        (obj.element as JSONObject).put("share_method", "微信朋友圈")

        // The event is tracked regardless of sendReq's boolean result; obj.element must be a
        // non-null JSONObject that already holds share_method.
        SensorsDataAPI.sharedInstance().track("commodity_share", obj.element as JSONObject?)
    }
}
