/*
 * Shows a popup with a share button and a close icon. Each constructor stores the caller's
 * DuobaoGLShare. In onCreate, the share click calls the callback and then dismisses the dialog,
 * while the close icon dismisses without calling it.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import com.pelnolin.bingfen.R

class DuobaoGlDialog : Dialog {


    var duobaoGLShare: DuobaoGLShare

    constructor(context: Context, duobaoGLShare: DuobaoGLShare) : super(context) {
        // Requested here because a window feature cannot be added once onCreate has set the
        // content view. The transparent background leaves the layout's own shape visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        this.duobaoGLShare = duobaoGLShare

    }

    constructor(context: Context, themeResId: Int, duobaoGLShare: DuobaoGLShare) : super(
        context,
        themeResId
    ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.duobaoGLShare = duobaoGLShare

    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        duobaoGLShare: DuobaoGLShare
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.duobaoGLShare = duobaoGLShare

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.duobao_gl_dialog)
        var btShare = findViewById<Button>(R.id.bt_share)
        btShare.setOnClickListener {
            duobaoGLShare.share()
            dismiss()
        }
        var ivClose = findViewById<ImageView>(R.id.iv_close);
        ivClose.setOnClickListener {
            dismiss()
        }
    }


    /**
     * Callback for the share button. share() runs before dismiss, so its work starts while the
     * dialog is still on screen.
     */
    interface DuobaoGLShare {
        fun share()
    }
}
