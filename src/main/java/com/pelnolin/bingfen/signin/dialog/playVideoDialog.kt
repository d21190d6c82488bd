/*
 * Shows a popup whose main image is an animated GIF. Tapping the GIF calls the listener's submit
 * with an empty string and then closes the popup. The close icon only dismisses and does not
 * notify the listener. Both constructors hide the title and make the window background transparent
 * before onCreate inflates the layout.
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

class playVideoDialog :Dialog{

    lateinit var mContext: Context
    lateinit var listener: BaseDialogListener
    constructor(context: Context, baseDialogListener: BaseDialogListener): super(context) {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置背景为透明
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        listener = baseDialogListener
    }

    constructor(context: Context, themeResId: Int,  baseDialogListener: BaseDialogListener): super(context, themeResId) {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置背景为透明
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mContext = context
        listener = baseDialogListener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_playvideo)
        // Glide plays the bundled GIF in the same view that gets the tap handler below.
        Glide.with(mContext).asGif().load(
            R.mipmap.ic_qiang
        ).into(findViewById<ImageView>(R.id.iv_qiang));
        // The listener is not called here, so it is not told about this close.
        findViewById<ImageView>(R.id.iv_close) .setOnClickListener{
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_qiang) .setOnClickListener{
            listener.submit("")
            dismiss()
        }
    }
}
