/*
 * Shows a title-less dialog on a transparent window with a close icon and a button that copies a
 * fixed number string to the system clipboard. It takes no data or listener from the caller, and
 * all of its work happens in the click handlers set in onCreate.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.XToastUtils
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class CustomerServiceDialog : Dialog {

    constructor(context: Context) : super(
        context
    ) {
        // This must come before setContentView in onCreate. The transparent background leaves only
        // the layout's own shape visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
    }

    constructor(
        context: Context,
        themeResId: Int
    ) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
    }

    constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_service_dialog)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<SuperButton>(R.id.sb).setOnClickListener {
            //将客服号复制到剪贴板
            val clipboard: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The first argument is only the clip's label, and the second is the text that gets
            // pasted.
            val clip: ClipData = ClipData.newPlainText("Label", "10000000000")
            clipboard.setPrimaryClip(clip)
            // The copy button does not dismiss, so the dialog stays open after copying until the
            // user closes it.
            XToastUtils.success("操作成功")
        }

    }

}
