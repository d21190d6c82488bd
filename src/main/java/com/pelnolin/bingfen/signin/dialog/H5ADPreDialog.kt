/*
 * Shows a loading dialog that plays the ic_h5_ad_loading GIF in iv_gif, using the same layout as
 * PointCashADPreDialog. It registers no click handlers, so none of its own views close it.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import kotlinx.android.synthetic.main.dialog_point_cash_adpre.*

class H5ADPreDialog: Dialog{
    constructor(context: Context) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }

    lateinit var mContext: Context

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_point_cash_adpre)

        // asGif makes Glide decode the resource as an animated GIF instead of a still frame.
        Glide.with(mContext)
            .asGif()
            .load(R.mipmap.ic_h5_ad_loading)
            .into(iv_gif)

    }

}
