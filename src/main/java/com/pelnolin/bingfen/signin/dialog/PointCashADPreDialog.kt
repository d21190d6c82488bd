/*
 * Shows the shared ad-loading layout with one of two GIFs, chosen by a type given as a string.
 * Only the (context, type) constructor sets type; the other two leave it at 0.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import kotlinx.android.synthetic.main.dialog_point_cash_adpre.*

class PointCashADPreDialog: Dialog{
    constructor(context: Context) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }
    private var type : Int = 0
    lateinit var mContext: Context

    constructor(context: Context, type: String) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        // A non-numeric string makes Integer.parseInt throw NumberFormatException from the
        // constructor, so the dialog is never built.
        this.type = Integer.parseInt(type)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_point_cash_adpre)

        // Any value but 0 takes the else branch: "0" shows ic_cash_ad_loading, while "1" or "-3"
        // both show ic_bfb_ad_loading.
        if (type == 0) {
            Glide.with(mContext)
                .asGif()
                .load(R.mipmap.ic_cash_ad_loading)
                .into(iv_gif)
        } else {
            Glide.with(mContext)
                .asGif()
                .load(R.mipmap.ic_bfb_ad_loading)
                .into(iv_gif)
        }

    }

}
