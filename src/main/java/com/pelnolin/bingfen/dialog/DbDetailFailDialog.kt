/*
 * Shows a title-less image dialog on a transparent window with a close icon and a tappable top
 * image. Tapping the image calls DbFailListener.go and then dismisses. The close icon only
 * dismisses and does not call go.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView

import com.pelnolin.bingfen.R

class DbDetailFailDialog : Dialog {

    lateinit var dbFailListener: DbFailListener

    /**
     * The parameter dbShearListener is stored as dbFailListener, and each constructor sets it
     * before onCreate uses it.
     */
    constructor(
        context: Context,
        dbShearListener: DbFailListener
    ) : super(context) {

        // This must run before onCreate calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.dbFailListener = dbShearListener
    }

    constructor(
        context: Context,
        themeResId: Int,
        dbShearListener: DbFailListener
    ) : super(
        context,
        themeResId
    ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.dbFailListener = dbShearListener
    }

    constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        dbShearListener: DbFailListener
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.dbFailListener = dbShearListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.db_detail_fail_dialog_layout)
        // Closing through this icon or the back key gives the listener no callback.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            dbFailListener.go()
            dismiss()
        }

    }

    interface DbFailListener {
        fun go()
    }

}
