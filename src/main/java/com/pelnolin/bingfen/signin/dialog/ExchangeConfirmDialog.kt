/*
 * Shows a cancel/confirm popup that reports which button was tapped to the BaseDialogListener
 * given at construction, then dismisses itself.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseDialogListener

class ExchangeConfirmDialog : Dialog {
    lateinit var mContext: Context
    lateinit var listener: BaseDialogListener

    constructor(context: Context, baseDialogListener: BaseDialogListener) : super(context) {
        // requestWindowFeature has to come before setContentView, so it runs here in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        listener = baseDialogListener
    }

    constructor(context: Context, themeResId: Int, baseDialogListener: BaseDialogListener) :
            super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        listener = baseDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exchange_confirm)
        // Each button notifies the listener before dismissing. Closing the dialog any other way,
        // such as a back press, reaches neither callback.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listener.cancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // submit always receives an empty string, since this dialog has no input to pass on.
            listener.submit("")
            dismiss()
        }
    }
}
