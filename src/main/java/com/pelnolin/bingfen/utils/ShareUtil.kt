/*
 * Shows a bottom share sheet over an Activity and turns each tapped row into a WeChat request, a
 * QQ share or a clipboard copy, and also sends images to WeChat without a sheet. Every sheet
 * method inflates the same layout into the one PopupWindow held in the companion object, hides the
 * rows it does not use, wires the rest, then shows the sheet at the bottom and dims the Activity
 * window to half alpha. A row tap acts and then dismisses, and so does cancel. The dismiss
 * listener restores full alpha and clears both held references, so the next call builds a fresh
 * sheet. Most WeChat rows build a WXMediaMessage with a thumbnail and pass a SendMessageToWX.Req
 * to the given IWXAPI, choosing the chat or timeline scene per row.
 */
package com.pelnolin.bingfen.utils

import android.content.Context
import android.content.ClipboardManager
import android.content.ClipData
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.ShareBean
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.product.bean.ProductDetail
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.Tencent
import com.xuexiang.xutil.data.SPUtils
import org.json.JSONObject

/**
 * Holds no instance state: all behaviour lives in the companion object, so callers use
 * ShareUtil.share(...) and the other methods without creating an instance.
 */
class ShareUtil {

    companion object {

        /**
         * One window is shared by every share method in this object. Each call that finds it not
         * showing builds it anew with its own rows, arguments and Activity; a call while it shows
         * reuses it as it is.
         */
        var popupWindow: PopupWindow? = null
        /**
         * Inflated content of popupWindow. It is set together with the window when a sheet is
         * built and nulled with it by onPopupDismiss.
         */
        var popupView: View? = null
        /**
         * Completion listener that toasts the JSON result as text. values goes through Kotlin's
         * nullable toString, so a null result shows the word null rather than throwing.
         */
        var iUiListener = object : BaseUIListener() {
            override fun doComplete(values: JSONObject?) {
                UiHelper.showToast(values.toString())
            }
        }


        /**
         * Full four-row sheet driven by a ShareBean. Both WeChat rows send the bean's url as a web
         * page with its title and content and the launcher icon as thumbnail. The QQ and copy rows
         * hand the same bean to ShareToQqClick and ShareCopyLinkClick. The bean is only
         * dereferenced inside the click handlers, so a null bean still opens the sheet, but the
         * WeChat rows assert it is non-null when tapped.
         */
        fun share(shareBean: ShareBean?, view: View, api: IWXAPI, mTencent: Tencent, context: Activity) {
            // A null window counts as not showing: the ?. call yields null, and null != true. So
            // the first call, and any call after a dismiss, builds a new sheet here.
            if (popupWindow?.isShowing != true) {
                // Inflated without a parent, so the layout's root layout params are not applied;
                // the PopupWindow sizes below decide the shape instead.
                popupView = View.inflate(context, R.layout.popupwindow_share, null)
                // Full width with content height, so the rows form a strip across the screen once
                // shown with bottom gravity.
                popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The enter and exit animation comes from the style resource and plays on both
                // showAtLocation and dismiss.
                popupWindow!!.animationStyle = R.style.popwin_anim_style

                // The rows are looked up by id in the freshly inflated view. They are only used
                // inside this block, because a reused sheet keeps the listeners from the call that
                // built it.
                val llWeixin = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin)
                val llWeixinCircle = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin_circle)
                val llQq = popupView!!.findViewById<LinearLayout>(R.id.ll_qq)
                val llQzone = popupView!!.findViewById<LinearLayout>(R.id.ll_copy_link)
                val tvCancel = popupView!!.findViewById<TextView>(R.id.tv_cancel)

                // The lambda captures shareBean, api and context from this call. A later call that
                // finds the sheet still showing keeps these old captures.
                llWeixin.setOnClickListener { //微信好友
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = shareBean!!.url
                    val msg = WXMediaMessage(webpage)
                    // Falls back to a fixed title when the bean's title is null or empty: a title
                    // of "" sends "chch", and a title of "Sale" sends "Sale". The timeline row
                    // below has no such fallback and sends the title as it is.
                    msg.title = if (TextUtils.isEmpty(shareBean.title)) "chch" else shareBean.title
                    msg.description = shareBean.content
                    // The launcher icon is decoded on every tap and turned into thumbnail bytes by
                    // Utils.bmpToByteArray.
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true)
                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds as text, so a clock of 123 ms gives "123".
                    // Appending an empty string changes nothing. Taps in different milliseconds
                    // get different transaction strings.
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    // The session scene sends to a single chat. The timeline handler below differs
                    // only in its scene and in the missing title fallback.
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api.sendReq(req)

                    popupWindow!!.dismiss()
                }
                llWeixinCircle.setOnClickListener { //微信朋友圈
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = shareBean!!.url
                    val msg = WXMediaMessage(webpage)
                    msg.title = shareBean.title
                    msg.description = shareBean.content
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    // The timeline scene posts to the user's feed instead of a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    api.sendReq(req)

                    popupWindow!!.dismiss()
                }
                llQq.setOnClickListener { //qq
                    // A new ShareToQqClick is built on each tap, and its onClick runs with the
                    // tapped row as the view before the sheet is dismissed.
                    ShareToQqClick(shareBean, mTencent, context).onClick(it)
                    popupWindow?.dismiss()
                }
                llQzone.setOnClickListener { //复制链接
                    // The copy row in this sheet delegates to ShareCopyLinkClick with the whole
                    // bean instead of calling copyStr with a string.
                    ShareCopyLinkClick(context, shareBean).onClick(it)
                    popupWindow?.dismiss()
                }
                // Cancel only dismisses. The listener set next then does the cleanup, the same as
                // after a row tap.
                tvCancel.setOnClickListener { popupWindow!!.dismiss() } //取消
                // Each way out goes through this listener and undoes the dimming applied after
                // showAtLocation: a row tap, cancel, a touch outside or the back key.
                popupWindow!!.setOnDismissListener { onPopupDismiss(context) }

                // The empty BitmapDrawable gives the window a background. Older Android releases
                // need one, together with the two flags below, before outside touches and the back
                // key dismiss a PopupWindow.
                popupWindow!!.setBackgroundDrawable(BitmapDrawable())
                // Being focusable lets the sheet take key events, so the back key reaches it
                // instead of the Activity.
                popupWindow!!.isFocusable = true
                popupWindow!!.isOutsideTouchable = true
            }
            // Reached only when the first check saw a showing window. dismiss runs the listener,
            // which restores alpha and nulls popupWindow, so the reference is saved first and put
            // back. The sheet is then shown again below with the handlers from the call that built
            // it, while popupView stays null on this path.
            if (popupWindow!!.isShowing) {
                val shown = popupWindow
                popupWindow!!.dismiss()
                popupWindow = shown
            }

            // Shown at the bottom centre of the window that holds view, with no offset. Only
            // view's window token is used, so its position on screen does not matter.
            popupWindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            // Dims the Activity to half alpha while the sheet is up. onPopupDismiss sets it back
            // to 1.
            backgroundAlpha(0.5f, context)
        }

        /**
         * 只显示微信朋友圈和复制链接
         */
        fun shareFriends(view: View, api: IWXAPI, context: Activity) {
            // Stored user info is read from the binfen preferences once per call, before the sheet
            // is built. The copy row captures it, so the invite code copied is the one stored when
            // the sheet was built, not when it is tapped.
            val mUserInfo = SPUtils.getObject<UserInfo>(SPUtils.getSharedPreferences("binfen"), "userInfo", UserInfo::class.java)

            if (popupWindow?.isShowing != true) {
                popupView = View.inflate(context, R.layout.popupwindow_share, null)
                popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                popupWindow!!.animationStyle = R.style.popwin_anim_style

                val llWeixin = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin)
                val llWeixinCircle = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin_circle)
                val llQq = popupView!!.findViewById<LinearLayout>(R.id.ll_qq)
                val llQzone = popupView!!.findViewById<LinearLayout>(R.id.ll_copy_link)
                val tvCancel = popupView!!.findViewById<TextView>(R.id.tv_cancel)

                // The chat and QQ rows are hidden, which leaves the timeline row, the copy row and
                // cancel.
                llWeixin.visibility = View.GONE
                llQq.visibility = View.GONE
                llWeixinCircle.setOnClickListener { //微信朋友圈

                    // The timeline post links to a fixed page and uses the app_share_content
                    // string as both title and description. Nothing from the stored user goes into
                    // this message.
                    var mShare = "http://www.invite.example/inviteFriend.html"
                    var mContent = context.getString(R.string.app_share_content)
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = mShare
                    val msg = WXMediaMessage(webpage)
                    msg.title = mContent
                    msg.description = mContent
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true)

                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    api.sendReq(req)

                    popupWindow!!.dismiss()
                }

                llQzone.setOnClickListener { //复制链接
                    // Copies the stored invite code rather than a link.
                    copyStr(context, mUserInfo.inviteCode, "复制成功")
                    popupWindow!!.dismiss()
                }
                tvCancel.setOnClickListener { popupWindow!!.dismiss() } //取消
                popupWindow!!.setOnDismissListener { onPopupDismiss(context) }

                popupWindow!!.setBackgroundDrawable(BitmapDrawable())
                popupWindow!!.isFocusable = true
                popupWindow!!.isOutsideTouchable = true
            }
            if (popupWindow!!.isShowing) {
                val shown = popupWindow
                popupWindow!!.dismiss()
                popupWindow = shown
            }

            popupWindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            backgroundAlpha(0.5f, context)
        }

        /**
         * 隐藏QQ分享
         */
        fun shareFriends2(view: View, api: IWXAPI, context: Activity) {
            // Same read as in shareFriends. Here both the mini program path and the copy row
            // depend on it.
            val mUserInfo = SPUtils.getObject<UserInfo>(SPUtils.getSharedPreferences("binfen"), "userInfo", UserInfo::class.java)

            if (popupWindow?.isShowing != true) {
                popupView = View.inflate(context, R.layout.popupwindow_share, null)
                popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                popupWindow!!.animationStyle = R.style.popwin_anim_style

                val llWeixin = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin)
                val llWeixinCircle = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin_circle)
                val llQq = popupView!!.findViewById<LinearLayout>(R.id.ll_qq)
                val llQzone = popupView!!.findViewById<LinearLayout>(R.id.ll_copy_link)
                val tvCancel = popupView!!.findViewById<TextView>(R.id.tv_cancel)

                // Only QQ is hidden. The chat row shares a mini program, the timeline row shares a
                // prepared image and the copy row copies the invite code.
                llQq.visibility = View.GONE
                llWeixin.setOnClickListener { //微信好友
                    val content = "点击跳转小程序"
                    // The binfen_share drawable becomes the mini program card image. Together with
                    // the title text, user name, path and type, it is passed with api to
                    // WXMiniProgramObjectUtil.
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.binfen_share)
                    val userName = "YOUR_MINI_PROGRAM_USERNAME"
                    // Mini program page path with two query values from the stored user:
                    // inviteCode AB12 and id 7 give
                    // pages/index/index?inviteCode=AB12&authorizationId=7. The values are
                    // concatenated as they are, with no URL encoding.
                    val path = "pages/index/index?inviteCode="+mUserInfo.inviteCode+"&authorizationId="+mUserInfo.id
                    val miniProgramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                    WXMiniProgramObjectUtil.shareMiniProgram(content, bitmap, userName, path, miniProgramType, api)

                    popupWindow!!.dismiss()
                }
                llWeixinCircle.setOnClickListener { //微信朋友圈
                    // The image is taken from the application object at tap time rather than when
                    // the sheet is built. The full bitmap is the shared image.
                    val bitmap = MyApplication.instances.getBackBitmap()
                    val msg = WXMediaMessage(WXImageObject(bitmap))
                    // createScaledBitmap stretches the image to exactly 150 by 150 with filtering,
                    // so a 300 by 600 image is squeezed into a square thumbnail rather than
                    // cropped.
                    msg.thumbData = Utils.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true)
                    val req = SendMessageToWX.Req()
                    // The img prefix gives ids like img123 for a clock of 123 ms, which keeps
                    // image requests apart from the plain digit ids of the web page shares.
                    req.transaction = "img"+System.currentTimeMillis()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    api.sendReq(req)

                    popupWindow!!.dismiss()
                }
                llQzone.setOnClickListener { //复制链接
                    copyStr(context, mUserInfo.inviteCode, "复制成功")
                    popupWindow!!.dismiss()
                }
                tvCancel.setOnClickListener { popupWindow!!.dismiss() } //取消
                popupWindow!!.setOnDismissListener { onPopupDismiss(context) }

                popupWindow!!.setBackgroundDrawable(BitmapDrawable())
                popupWindow!!.isFocusable = true
                popupWindow!!.isOutsideTouchable = true
            }
            if (popupWindow!!.isShowing) {
                val shown = popupWindow
                popupWindow!!.dismiss()
                popupWindow = shown
            }

            popupWindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            backgroundAlpha(0.5f, context)
        }

        /**
         * 只显示复制链接
         */
        fun shearWeChat(view: View, content: String, context: Activity) {

            if (popupWindow?.isShowing != true) {
                popupView = View.inflate(context, R.layout.popupwindow_share, null)
                popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                popupWindow!!.animationStyle = R.style.popwin_anim_style

                val llWeixin = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin)
                val llWeixinCircle = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin_circle)
                val llQq = popupView!!.findViewById<LinearLayout>(R.id.ll_qq)
                val llQzone = popupView!!.findViewById<LinearLayout>(R.id.ll_copy_link)
                val tvCancel = popupView!!.findViewById<TextView>(R.id.tv_cancel)

                // All three share rows are hidden, so this sheet offers only copying content and
                // cancel, and the method takes no IWXAPI.
                llWeixin.visibility = View.GONE
                llWeixinCircle.visibility = View.GONE
                llQq.visibility = View.GONE

                llQzone.setOnClickListener { //复制链接
                    var str: String = content

                    // content is captured when the sheet is built and copied as it is, with the
                    // fixed success message.
                    copyStr(context, str, "复制成功")
                    popupWindow!!.dismiss()
                }
                tvCancel.setOnClickListener { popupWindow!!.dismiss() } //取消
                popupWindow!!.setOnDismissListener { onPopupDismiss(context) }

                popupWindow!!.setBackgroundDrawable(BitmapDrawable())
                popupWindow!!.isFocusable = true
                popupWindow!!.isOutsideTouchable = true
            }
            if (popupWindow!!.isShowing) {
                val shown = popupWindow
                popupWindow!!.dismiss()
                popupWindow = shown
            }

            popupWindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            backgroundAlpha(0.5f, context)
        }


        /**
         * 分享网页到微信，附带商品信息
         */
        fun shearWeChat2(view: View, api: IWXAPI, content: String, context: Activity, title: String, description: String, productDetail: ProductDetail?) {

            if (popupWindow?.isShowing != true) {
                popupView = View.inflate(context, R.layout.popupwindow_share, null)
                popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                popupWindow!!.animationStyle = R.style.popwin_anim_style

                val llWeixin = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin)
                val llWeixinCircle = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin_circle)
                val llQq = popupView!!.findViewById<LinearLayout>(R.id.ll_qq)
                val llQzone = popupView!!.findViewById<LinearLayout>(R.id.ll_copy_link)
                val tvCancel = popupView!!.findViewById<TextView>(R.id.tv_cancel)

                // Only QQ is hidden; the chat, timeline and copy rows all use content as the link.
                llQq.visibility = View.GONE

                val obj = JSONObject()
                // If a put throws, for example a JSONException on a non-finite number, the empty
                // catch swallows it and the keys already put stay in obj.
                try {

                    // With a null productDetail each ?. read yields null, and org.json's put with
                    // a null value removes the key. The object then holds only activity and the
                    // platform label.
                    obj.put("commodity_name", productDetail?.name)
                    obj.put("commodity_id", productDetail?.id)
                    obj.put("commodity_tag", productDetail?.commodityTag)
                    obj.put("commodity_type", productDetail?.commodityType)
                    obj.put("commodity_original_price", productDetail?.currentPrice)
                    obj.put("commodity_current_price", productDetail?.finalPrice)
                    obj.put("return_cash_amount", productDetail?.cashBack)
                    obj.put("activity", "")
                    // The platform code "1" maps to the first label and "2" to the second. Any
                    // other value, including null for a missing product, maps to the third.
                    obj.put("commodity_platform", if (productDetail?.platform == "1") "淘宝" else if (productDetail?.platform == "2") "京东" else "拼多多")
                    obj.put("coupon_value", productDetail?.couponAmount)
                    obj.put("sales", productDetail?.sale)
                } catch (e: Exception) {
                }

                llWeixin.setOnClickListener { //微信好友
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = content
                    // extInfo carries the product JSON on the web page object, and messageAction
                    // below carries the same text on the message.
                    webpage.extInfo = obj.toString()
                    val msg = WXMediaMessage(webpage)
                    msg.title = title
                    msg.description = description
                    msg.messageAction = obj.toString()
                    // The thumbnail is the binfen_share drawable, unlike share, which uses the
                    // launcher icon.
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.binfen_share)
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api.sendReq(req)
                    popupWindow!!.dismiss()
                }
                // Same message as the chat row; only the scene at the end differs.
                llWeixinCircle.setOnClickListener { //微信朋友圈
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = content
                    webpage.extInfo = obj.toString()
                    val msg = WXMediaMessage(webpage)

                    msg.title = title
                    msg.description = description
                    msg.messageAction = obj.toString()
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.binfen_share)
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    api.sendReq(req)

                    popupWindow!!.dismiss()
                }
                llQzone.setOnClickListener { //复制链接
                    var str: String = content

                    copyStr(context, str, "复制成功")
                    popupWindow!!.dismiss()
                }
                tvCancel.setOnClickListener { popupWindow!!.dismiss() } //取消
                popupWindow!!.setOnDismissListener { onPopupDismiss(context) }

                popupWindow!!.setBackgroundDrawable(BitmapDrawable())
                popupWindow!!.isFocusable = true
                popupWindow!!.isOutsideTouchable = true
            }
            if (popupWindow!!.isShowing) {
                val shown = popupWindow
                popupWindow!!.dismiss()
                popupWindow = shown
            }

            popupWindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            backgroundAlpha(0.5f, context)
        }

        /**
         * Full four-row sheet built from plain strings. Both WeChat rows send content as a web
         * page with the given title, description and binfen_share thumbnail. QQ goes through
         * ShareAllToQqClick with the same three strings, and copy puts content on the clipboard.
         */
        fun shareAll(view: View, api: IWXAPI, mTencent: Tencent, content: String, context: Activity, title: String, description: String) {
            if (popupWindow?.isShowing != true) {
                popupView = View.inflate(context, R.layout.popupwindow_share, null)
                popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                popupWindow!!.animationStyle = R.style.popwin_anim_style

                val llWeixin = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin)
                val llWeixinCircle = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin_circle)
                val llQq = popupView!!.findViewById<LinearLayout>(R.id.ll_qq)
                val llQzone = popupView!!.findViewById<LinearLayout>(R.id.ll_copy_link)
                val tvCancel = popupView!!.findViewById<TextView>(R.id.tv_cancel)

                llWeixin.setOnClickListener { //微信好友
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = content
                    val msg = WXMediaMessage(webpage)
                    msg.title = title
                    msg.description = description
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.binfen_share)
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api.sendReq(req)

                    popupWindow!!.dismiss()
                }
                llWeixinCircle.setOnClickListener { //微信朋友圈
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = content
                    val msg = WXMediaMessage(webpage)
                    msg.title = title
                    msg.description = description
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.binfen_share)
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    api.sendReq(req)

                    popupWindow!!.dismiss()
                }
                llQq.setOnClickListener { //qq
                    // The argument order here is title, description, content, which differs from
                    // this method's own parameter order.
                    ShareAllToQqClick(title, description, content, mTencent, context).onClick(it)
                    popupWindow?.dismiss()
                }
                llQzone.setOnClickListener { //复制链接
                    copyStr(context, content, "复制成功")
                    popupWindow!!.dismiss()
                }
                tvCancel.setOnClickListener { popupWindow!!.dismiss() } //取消
                popupWindow!!.setOnDismissListener { onPopupDismiss(context) }

                popupWindow!!.setBackgroundDrawable(BitmapDrawable())
                popupWindow!!.isFocusable = true
                popupWindow!!.isOutsideTouchable = true
            }
            if (popupWindow!!.isShowing) {
                val shown = popupWindow
                popupWindow!!.dismiss()
                popupWindow = shown
            }

            popupWindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            backgroundAlpha(0.5f, context)
        }

        /**
         * Chat and copy rows only: the QQ and timeline rows are hidden below, and the chat message
         * matches shareAll's chat row.
         */
        fun shareOnlyWX(view: View, api: IWXAPI, content: String, context: Activity, title: String, description: String) {
            if (popupWindow?.isShowing != true) {
                popupView = View.inflate(context, R.layout.popupwindow_share, null)
                popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                popupWindow!!.animationStyle = R.style.popwin_anim_style

                val llWeixin = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin)
                val llWeixinCircle = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin_circle)
                val llQq = popupView!!.findViewById<LinearLayout>(R.id.ll_qq)
                val llQzone = popupView!!.findViewById<LinearLayout>(R.id.ll_copy_link)
                val tvCancel = popupView!!.findViewById<TextView>(R.id.tv_cancel)

                llQq.visibility = View.GONE
                llWeixinCircle.visibility = View.GONE

                llWeixin.setOnClickListener { //微信好友
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = content
                    val msg = WXMediaMessage(webpage)
                    msg.title = title
                    msg.description = description
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.binfen_share)
                    msg.thumbData = Utils.bmpToByteArray(bitmap, true)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api.sendReq(req)

                    popupWindow!!.dismiss()
                }

                llQzone.setOnClickListener { //复制链接
                    copyStr(context, content, "复制成功")
                    popupWindow!!.dismiss()
                }
                tvCancel.setOnClickListener { popupWindow!!.dismiss() } //取消
                popupWindow!!.setOnDismissListener { onPopupDismiss(context) }

                popupWindow!!.setBackgroundDrawable(BitmapDrawable())
                popupWindow!!.isFocusable = true
                popupWindow!!.isOutsideTouchable = true
            }
            if (popupWindow!!.isShowing) {
                val shown = popupWindow
                popupWindow!!.dismiss()
                popupWindow = shown
            }

            popupWindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            backgroundAlpha(0.5f, context)
        }

        /**
         * Text variant of shearWeChat2. Both WeChat rows share content as a WXTextObject with no
         * thumbnail, and the product snapshot travels only as messageAction.
         */
        fun shareOnlyWXByText(view: View, api: IWXAPI, content: String, context: Activity, productDetail: ProductDetail?) {
            if (popupWindow?.isShowing != true) {
                popupView = View.inflate(context, R.layout.popupwindow_share, null)
                popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                popupWindow!!.animationStyle = R.style.popwin_anim_style

                val llWeixin = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin)
                val llWeixinCircle = popupView!!.findViewById<LinearLayout>(R.id.ll_weixin_circle)
                val llQq = popupView!!.findViewById<LinearLayout>(R.id.ll_qq)
                val llQzone = popupView!!.findViewById<LinearLayout>(R.id.ll_copy_link)
                val tvCancel = popupView!!.findViewById<TextView>(R.id.tv_cancel)

                llQq.visibility = View.GONE

                // Built the same way as in shearWeChat2, including the null-key removal and the
                // platform fallback, and read only by the two text rows.
                val obj = JSONObject()
                try {
                    obj.put("commodity_name", productDetail?.name)
                    obj.put("commodity_id", productDetail?.id)
                    obj.put("commodity_tag", productDetail?.commodityTag)
                    obj.put("commodity_type", productDetail?.commodityType)
                    obj.put("commodity_original_price", productDetail?.currentPrice)
                    obj.put("commodity_current_price", productDetail?.finalPrice)
                    obj.put("return_cash_amount", productDetail?.cashBack)
                    obj.put("activity", "")
                    obj.put("commodity_platform", if (productDetail?.platform == "1") "淘宝" else if (productDetail?.platform == "2") "京东" else "拼多多")
                    obj.put("coupon_value", productDetail?.couponAmount)
                    obj.put("sales", productDetail?.sale)
                } catch (e: Exception) {
                }

                llWeixin.setOnClickListener { //微信好友
                    val textObj = WXTextObject()
                    textObj.text = content
                    val msg = WXMediaMessage(textObj)
                    // The same string fills the text object, title, mediaTagName and description,
                    // so a message of "hello" shows "hello" in all four places.
                    msg.title = content
                    msg.mediaTagName = content
                    msg.description = content
                    msg.messageAction = obj.toString()

                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api.sendReq(req)
                    popupWindow!!.dismiss()
                }
                llWeixinCircle.setOnClickListener { //微信朋友圈
                    val textObj = WXTextObject()
                    textObj.text = content
                    val msg = WXMediaMessage(textObj)
                    msg.title = content
                    msg.mediaTagName = content
                    msg.description = content
                    msg.messageAction = obj.toString()

                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString() + ""
                    req.message = msg
                    // Timeline scene with the same text message as the chat row above.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    api.sendReq(req)
                    popupWindow!!.dismiss()
                }
                llQzone.setOnClickListener { //复制链接
                    copyStr(context, content, "复制成功")
                    popupWindow!!.dismiss()
                }
                tvCancel.setOnClickListener { popupWindow!!.dismiss() } //取消
                popupWindow!!.setOnDismissListener { onPopupDismiss(context) }

                popupWindow!!.setBackgroundDrawable(BitmapDrawable())
                popupWindow!!.isFocusable = true
                popupWindow!!.isOutsideTouchable = true
            }
            if (popupWindow!!.isShowing) {
                val shown = popupWindow
                popupWindow!!.dismiss()
                popupWindow = shown
            }

            popupWindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            backgroundAlpha(0.5f, context)
        }

        /** Copies str to the clipboard and says msg. */
        fun copyStr(context: Activity, str: String, msg: String) {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip carries the fixed label "Label" with str as plain text, and it replaces the
            // current primary clip.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", str))
            // The toast text is the caller's msg. Every call here passes the same success text.
            XToastUtils.success(msg)
        }

        /** Restores the window alpha and drops the references to the dismissed popup. */
        private fun onPopupDismiss(context: Activity) {
            backgroundAlpha(1f, context)
            // Clearing the field makes the next share call see no showing window and build a fresh
            // sheet with its own captures.
            popupWindow = null
            popupView = null
        }

        /**
         * Sets the alpha of the whole Activity window: 0.5 while a sheet shows and 1 after.
         * runOnUiThread runs the block at once on the UI thread and posts it there from any other
         * thread.
         */
        fun backgroundAlpha(bgAlpha: Float, context: Activity) {
            context.runOnUiThread {
                val lp = context.window.attributes
                lp.alpha = bgAlpha //0.0-1.0
                // The attributes must be written back for the new alpha to take effect; changing
                // the returned object alone is not applied to the window.
                context.window.attributes = lp
            }
        }

        /**
         * Sends an image straight to a WeChat chat with no sheet. Both the file path and the raw
         * bytes go on the image object, and thumb is scaled to 150 by 150 for the thumbnail.
         */
        fun shareWechatNoPopup(api: IWXAPI, pic: String, byte_value: ByteArray, thumb: Bitmap) {
            val file = WXImageObject()
            file.imagePath  = pic
            file.imageData = byte_value

            val msg = WXMediaMessage(file)
            val bitmap = Bitmap.createScaledBitmap(thumb, 150, 150, true)
            msg.thumbData = Utils.bmpToByteArray(bitmap, true)

            //构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = "img"+System.currentTimeMillis()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api.sendReq(req)
        }

        fun shareCircleNoPopup(api: IWXAPI, pic: String, byte_value: ByteArray, thumb: Bitmap) {
            // The timeline variant decodes the file at pic into a bitmap and builds the image
            // object from it. decodeFile returns null when the file is missing or cannot be
            // decoded.
            val bitmap = BitmapFactory.decodeFile(pic)
            val file = WXImageObject(bitmap)

            val msg = WXMediaMessage(file)
            // The thumbnail comes from thumb, not from the decoded file, and is stretched to 150
            // by 150 as in the chat variant.
            val thumbBitmap = Bitmap.createScaledBitmap(thumb, 150, 150, true)
            msg.thumbData = Utils.bmpToByteArray(thumbBitmap, true)

            //构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = "img"+System.currentTimeMillis()
            req.message = msg
            // Timeline scene, where shareWechatNoPopup uses the chat scene.
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api.sendReq(req)
        }
    }
}
