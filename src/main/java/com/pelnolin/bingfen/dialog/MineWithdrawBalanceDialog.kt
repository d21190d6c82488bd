/*
 * Plain title-less information dialog with a transparent window and a single button that closes
 * it. It keeps no listener or state, so a tap tells the caller nothing beyond the dialog being
 * dismissed. All three constructors apply the same window setup before onCreate inflates the
 * layout.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R

class MineWithdrawBalanceDialog : Dialog {

    constructor(context: Context) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) :
            super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mine_withdraw_balance)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Closing here fires any OnDismissListener the caller has set, which is the only
            // signal the tap gives.
            dismiss()
        }
    }

}
