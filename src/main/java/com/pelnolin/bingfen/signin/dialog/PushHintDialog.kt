/*
 * Shows a title-less dialog with the dialog_push_hint layout on a transparent window. Its only
 * handler, on iv_submit, dismisses it without telling the caller anything.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.pelnolin.bingfen.R
import kotlinx.android.synthetic.main.dialog_push_hint.*

class PushHintDialog: Dialog{
    constructor(context: Context) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }

    lateinit var mContext: Context

    // This has the same setup as the first constructor, but the window takes the given theme
    // resource.
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_push_hint)

        iv_submit.setOnClickListener {
            dismiss()
        }

    }

}
