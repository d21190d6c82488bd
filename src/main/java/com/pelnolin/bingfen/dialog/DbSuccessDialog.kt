/*
 * Shows a closable success popup whose share button forwards to a DbShearListener. The
 * constructors prepare an untitled, transparent window and store the listener; onCreate then
 * inflates the layout and wires the two clicks.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.pelnolin.bingfen.R
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class DbSuccessDialog : Dialog {

    /**
     * Every constructor sets this, so it is initialised before onCreate can read it.
     */
    lateinit var dbShearListener: DbShearListener

    constructor(context: Context, dbShearListener: DbShearListener) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        this.dbShearListener = dbShearListener
    }

    constructor(context: Context, themeResId: Int, dbShearListener: DbShearListener) : super(
        context,
        themeResId
    ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        this.dbShearListener = dbShearListener
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        dbShearListener: DbShearListener
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        this.dbShearListener = dbShearListener

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.duobao_success_dialog_layout)
        var ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            this@DbSuccessDialog.dismiss()
        }
        var sbShear = findViewById<SuperButton>(R.id.sb_shear)
        // Unlike the receive dialog, this calls the listener before dismiss, so shear() runs while
        // the dialog is still showing.
        sbShear.setOnClickListener {
            dbShearListener.shear()
            this@DbSuccessDialog.dismiss()
        }


    }


    /**
     * The caller implements this to react to the share button. shear() takes no arguments, so any
     * share content must come from the caller's own state.
     */
    interface DbShearListener {
        fun shear()
    }

}
