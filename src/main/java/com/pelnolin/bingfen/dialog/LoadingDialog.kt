/*
 * Shows a modal with an animated GIF loading indicator over a transparent, title-less window. Each
 * constructor removes the title and clears the background before any content exists, then onCreate
 * inflates the layout and starts the GIF through Glide using the stored context.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R

class LoadingDialog : Dialog {

    /**
     * Used by Glide in onCreate; every constructor sets it, so it is ready before the dialog is
     * first shown.
     */
    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        // The title feature has to be requested before setContentView runs in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
    ) :
            super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading_red)

        Glide.with(mContext).asGif().load(R.mipmap.loading_red2).into(findViewById<ImageView>(R.id.iv_loading))
    }


}
