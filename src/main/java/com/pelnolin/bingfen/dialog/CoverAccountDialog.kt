/*
 * Shows a title-less confirmation dialog on a transparent window with a caller-supplied content
 * text and number, and reports the tapped button through DialogListener. Each constructor mirrors
 * one Dialog constructor and stores the two strings and the listener. onCreate then inflates the
 * layout and fills it. Both buttons call the listener before dismissing.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import com.pelnolin.bingfen.R

class CoverAccountDialog : Dialog {

    lateinit var mDialogListener: DialogListener
    lateinit var mContent: String
    lateinit var mNumber: String

    constructor(context: Context, content: String, number: String, dialogListener: DialogListener) : super(
        context
    ) {
        // The title feature must be requested before setContentView, which runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mDialogListener = dialogListener
        mContent = content
        mNumber = number
    }

    constructor(
        context: Context,
        themeResId: Int,
        content: String,
        number: String,
        dialogListener: DialogListener
    ) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mDialogListener = dialogListener
        mContent = content
        mNumber = number
    }

    constructor(
        context: Context, cancelable: Boolean,
        content: String,
        number: String,
        cancelListener: DialogInterface.OnCancelListener?,
        dialogListener: DialogListener
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mDialogListener = dialogListener
        mContent = content
        mNumber = number
    }

    /**
     * The strings reach the views only here, so changing mContent or mNumber after the dialog is
     * created does not update the text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cover_account)
        var tv_content = findViewById<TextView>(R.id.tv_content)
        tv_content.setText(mContent)
        var tv_number = findViewById<TextView>(R.id.tv_number)
        tv_number.setText(mNumber)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Back-key or outside-touch cancels skip this call, so only this button reaches
            // DialogListener.cancel.
            mDialogListener.cancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            mDialogListener.submit()
            dismiss()
        }
    }

    interface DialogListener {

        fun cancel()

        fun submit()
    }
}
