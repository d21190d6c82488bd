/*
 * Shows a title-less dialog with a transparent background and the inv_dialog layout, closing when
 * tv_known is tapped.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R

class InvRuleDialog : Dialog {
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        // Every constructor requests no title and a transparent background up front, since window
        // features must be requested before setContentView runs in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    constructor(context: Context) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.inv_dialog)
        findViewById<TextView>(R.id.tv_known).setOnClickListener {
            dismiss()
        }
    }
}
