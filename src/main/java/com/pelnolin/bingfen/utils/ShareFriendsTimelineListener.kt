/*
 * Posts the user's share page to WeChat Moments through the open SDK. On click it closes
 * ShareUtil's popup and builds a webpage message with a link ending in the user's id, a fixed
 * title and a fixed description. It adds a 150×150 thumbnail from the launcher icon and sends it
 * through the IWXAPI that was passed in. Only the scene value sets it apart from the session
 * variant.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareFriendsTimelineListener(private var user: UserInfo, private val context: Activity,private val api: IWXAPI): View.OnClickListener {
    override fun onClick(v: View?) {
        val mPopupWindow = ShareUtil.popupWindow
        // The !! throws if ShareUtil has no popup, so the share is never sent in that case.
        mPopupWindow!!.dismiss()

        val webpage = WXWebpageObject()
        webpage.webpageUrl = "https://h5.share.example/sharebfprivilege?userId=" + user.id
        val msg = WXMediaMessage(webpage)
        msg.title = "送你300项吃喝玩乐优惠特权+1999元家庭医生体验卡"
        msg.description = "全网热门VIP会员免费选"
        val thumbBmp =
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        // The thumbnail is forced to 150 by 150 with filtering, ignoring the icon's aspect ratio.
        val bitmap = Bitmap.createScaledBitmap(
            thumbBmp,
            150,
            150,
            true
        )
        // The original bitmap is released here, so only the scaled copy is passed on.
        thumbBmp.recycle()
        msg.thumbData = Utils.bmpToByteArray(bitmap, true)

        val req = SendMessageToWX.Req()
        // The epoch milliseconds make the transaction tag unique for taps that are at least a
        // millisecond apart.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        // The timeline scene targets Moments, not a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline

        api.sendReq(req)
    }

}
