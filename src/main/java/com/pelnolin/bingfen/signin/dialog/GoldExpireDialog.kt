/*
 * Shows a title-less dialog on a transparent window with the dialog_gold_expire layout. Its
 * iv_submit button only dismisses it, and nothing is reported back to the caller.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.pelnolin.bingfen.R
import kotlinx.android.synthetic.main.dialog_gold_expire.*

class GoldExpireDialog: Dialog{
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
        setContentView(R.layout.dialog_gold_expire)

        // iv_submit resolves through the synthetic layout import, so it is valid only after
        // setContentView above.
        iv_submit.setOnClickListener {
            dismiss()
        }

    }

}
