/*
 * Shows a title-less dialog with a transparent window background and three controls, reporting two
 * of them to a NoCardDialogListener given at construction. Each constructor forwards to the
 * matching Dialog constructor, strips the title bar, sets the window background before any content
 * exists, and then stores the listener. onCreate inflates no_card_dialog and wires the clicks.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class NoCardDialog : Dialog {

    constructor(context: Context,noCardDialogListener: NoCardDialogListener) : super(context) {
        // Must run before setContentView in onCreate, because window features cannot be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.noCardDialogListener = noCardDialogListener
    }

    constructor(context: Context, themeResId: Int,noCardDialogListener: NoCardDialogListener) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.noCardDialogListener = noCardDialogListener
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?,noCardDialogListener: NoCardDialogListener) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.noCardDialogListener = noCardDialogListener
    }

    /**
     * Lateinit, but every constructor assigns it, so the click handlers never see it
     * uninitialised.
     */
    lateinit var noCardDialogListener: NoCardDialogListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.no_card_dialog)

        findViewById<TextView>(R.id.sb_jihuo).setOnClickListener {
            noCardDialogListener.sbJihuo()
            dismiss()
        }
        // Closes without notifying the listener.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<SuperButton>(R.id.sb_banka).setOnClickListener {
            // Unlike sb_jihuo, the dialog is dismissed before the callback runs.
            dismiss()
            noCardDialogListener.sbBanka()
        }
    }

    interface NoCardDialogListener {
        fun sbJihuo()

        fun sbBanka()
    }
}
