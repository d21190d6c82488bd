/*
 * Two-button confirmation that reports the user's choice through a BaseClickListener and does not
 * close itself. Both constructors remove the title, clear the window background and store the
 * context and listener, and onCreate inflates the layout and wires the buttons.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseClickListener

class LogoutConfirmDialog : Dialog {

    lateinit var mContext: Context

    private lateinit var listener: BaseClickListener

    constructor(context: Context, listener: BaseClickListener) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mContext = context
        this.listener = listener
    }

    constructor(
        context: Context,
        themeResId: Int,
        listener: BaseClickListener
    ) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mContext = context
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_logout_confirm)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Neither button dismisses the dialog. Cancel passes an empty string and submit passes
            // "done", so the listener must tell them apart and close the dialog itself.
            listener.click("")
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            listener.click("done")
        }
    }

}
