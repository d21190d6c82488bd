/*
 * Handles the copy option of a share popup: closes the popup stored in ShareUtil, copies content
 * to the clipboard as plain text, shows a toast, then tracks commodity_share.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class ShareOnlyWxTextCopyClickListener(
    private val context: Activity,
    private val content: String,
    private val obj: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("Label", content)
        cmb.setPrimaryClip(mClipData)
        XToastUtils.success("已经复制到剪切板")
        (obj.element as JSONObject).put("share_method", "复制链接")

        // obj.element must be a non-null JSONObject, and the put above has already set
        // share_method before the event is sent.
        SensorsDataAPI.sharedInstance().track("commodity_share", obj.element as JSONObject?)
    }
}
