/*
 * Shows a notice the user cannot back out of. Besides removing the title and clearing the
 * background, both constructors turn off cancelling by the back key and by touching outside.
 * onCreate wires the single button to the BaseClickListener.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseClickListener

class LogoutTipsDialog : Dialog {

    lateinit var mContext: Context

    private lateinit var listener: BaseClickListener

    constructor(context: Context, listener: BaseClickListener) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // With both switched off, the only way past the dialog is the submit button's callback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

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
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        mContext = context
        this.listener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_logout_tips)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // This only reports "done"; the dialog stays up until the listener dismisses it.
            listener.click("done")
        }
    }


}
