/*
 * Inflates dialog_taobao_auth in a title-less window with a transparent background, so only the
 * layout's own drawing shows. Its submit and close images call the matching DialogListener method
 * and then dismiss. The listener arrives through whichever of the three Dialog-style constructors
 * is used.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.pelnolin.bingfen.R

class TaobaoAuthDialog : Dialog {

    constructor(context: Context,dialogListener: DialogListener) : super(context) {
        // Requested in the constructor because the feature must be set before onCreate adds
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.mDialogListener = dialogListener
    }

    constructor(context: Context,  themeResId: Int,dialogListener: DialogListener) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.mDialogListener = dialogListener
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        dialogListener: DialogListener
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.mDialogListener = dialogListener
    }
    lateinit var mDialogListener: DialogListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_taobao_auth)
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
            mDialogListener.submit()
            dismiss()
        }
        // Cancelling with the back key or an outside touch goes through Dialog itself and never
        // calls this cancel().
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            mDialogListener.cancel()
            dismiss()
        }
    }

    /**
     * Declared nested, so it is a separate type from same-named interfaces in other dialogs.
     */
    interface DialogListener{
        fun cancel()

        fun submit()
    }
}
