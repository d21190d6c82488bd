/*
 * Shows a dialog with an animated GIF, an optional background image taken from mainRetainPic, and
 * three buttons that report to a BaseDialogListener. iv_qiang and iv_submit both call submit with
 * an empty string, and iv_cancel calls cancel. Each button then dismisses the dialog.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseDialogListener
import kotlinx.android.synthetic.main.dialog_point_cash_exit.*

class PointCashExitDialog: Dialog{
    private var mainRetainPic = ""
    constructor(context: Context, mainRetainPic: String, baseDialogListener: BaseDialogListener) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        this.mainRetainPic = mainRetainPic
        listener = baseDialogListener
    }

    // This constructor never sets mainRetainPic, so the background load in onCreate is skipped and
    // iv_bg keeps whatever the layout gives it.
    constructor(context: Context, themeResId: Int, baseDialogListener: BaseDialogListener) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        listener = baseDialogListener
    }

    lateinit var listener: BaseDialogListener
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_point_cash_exit)

        Glide.with(mContext)
            .asGif()
            .load(R.mipmap.ic_qiang2)
            .into(iv_qiang)

        if (mainRetainPic.isNotEmpty()) {
            // Glide takes the string as a load model, such as a URL or a file path, and shows the
            // result in iv_bg.
            Glide.with(mContext)
                .load(mainRetainPic)
                .into(iv_bg)
        }

        iv_qiang.setOnClickListener {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            listener.submit("")
            dismiss()
        }

        iv_submit.setOnClickListener {
            listener.submit("")
            dismiss()
        }

        iv_cancel.setOnClickListener {
            listener.cancel()
            dismiss()
        }

    }

}
