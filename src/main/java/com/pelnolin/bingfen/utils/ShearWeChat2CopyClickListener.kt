/*
 * Handles a share popup's copy option: dismisses ShareUtil's popup, places content on the
 * clipboard as plain text, shows a toast and records commodity_share with the copy method.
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

internal class ShearWeChat2CopyClickListener(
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

        // The cast above throws unless obj.element is a JSONObject, and share_method is already
        // set when the event is sent.
        SensorsDataAPI.sharedInstance().track("commodity_share", obj.element as JSONObject?)
    }
}
