/*
 * Shows a title-less image dialog on a transparent window, built the same way as
 * DbDetailFailDialog but inflating the success layout and calling DbSucListener. Tapping the top
 * image runs go and then dismisses. The close icon dismisses without a callback.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView

import com.pelnolin.bingfen.R

class DbDetailSuccessDialog : Dialog {

    lateinit var dbSucListener: DbSucListener

    /**
     * Each constructor stores the dbShearListener argument as dbSucListener, so the lateinit field
     * is set before onCreate reads it.
     */
    constructor(
        context: Context,
        dbShearListener: DbSucListener
    ) : super(context) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cleared window background lets the layout's own shape show without the default
        // dialog frame.
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.dbSucListener = dbShearListener
    }

    constructor(
        context: Context,
        themeResId: Int,
        dbShearListener: DbSucListener
    ) : super(
        context,
        themeResId
    ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.dbSucListener = dbShearListener
    }

    constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        dbShearListener: DbSucListener
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.dbSucListener = dbShearListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.db_detail_success_dialog_layout)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            // go runs before dismiss, so the dialog is still showing while the listener handles
            // the tap.
            dbSucListener.go()
            dismiss()
        }

    }

    interface DbSucListener {
        fun go()
    }

}
