/*
 * Works like the other video popup but can also load a background picture from a string source
 * through Glide. The constructors set up the window as the other popups do. onCreate plays the
 * GIF, loads the background only when a non-empty source was passed, and wires two taps: the GIF
 * calls submit with an empty string and closes, and the close icon only closes.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseDialogListener

class playVideoDialog2 : Dialog {

    lateinit var mContext: Context
    lateinit var listener: BaseDialogListener

    //弹窗背景图
    private var mainPopupPic: String = ""

    /**
     * This constructor never sets mainPopupPic, so onCreate skips the background load.
     */
    constructor(context: Context, themeResId: Int, baseDialogListener: BaseDialogListener) : super(
        context,
        themeResId
    ) {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置背景为透明
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mContext = context
        listener = baseDialogListener
    }

    constructor(context: Context, mainPopupPic: String, baseDialogListener: BaseDialogListener) :
            super(context) {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置背景为透明
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        this.mainPopupPic = mainPopupPic
        listener = baseDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_playvideo2)
        Glide.with(mContext).asGif().load(
            R.mipmap.ic_qiang2
        ).into(findViewById<ImageView>(R.id.iv_qiang));
        // An empty source skips Glide and leaves iv_bg as it was inflated.
        if (mainPopupPic.isNotEmpty()) {
            Glide.with(mContext).load(mainPopupPic).into(findViewById<ImageView>(R.id.iv_bg));
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_qiang).setOnClickListener {
            // The empty string is the only value ever passed to submit from this popup.
            listener.submit("")
            dismiss()
        }
    }
}
