/*
 * Asks the user to confirm or decline and passes the answer to a DialogListener given at
 * construction. Each constructor removes the title, makes the window background transparent and
 * stores the listener. onCreate then inflates the layout and wires two buttons; each one calls its
 * listener method and then closes the dialog.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R

class LocationOpenDialog : Dialog {

    interface DialogListener {
        fun submit()

        fun cancel()
    }

    /**
     * Public, and set by every constructor, so the click handlers can count on it being
     * initialized.
     */
    lateinit var mDialogListener: DialogListener

    constructor(
        context: Context,
        dialogListener: DialogListener,
    ) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mDialogListener = dialogListener
    }


    constructor(
        context: Context,
        themeResId: Int,
        dialogListener: DialogListener,
    ) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mDialogListener = dialogListener
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        dialogListener: DialogListener,
    ) :
            super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mDialogListener = dialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_location_open)

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The callback runs before dismiss, so the listener runs while the dialog is still
            // showing.
            mDialogListener.submit()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mDialogListener.cancel()
            dismiss()
        }
    }


}
