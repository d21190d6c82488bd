/*
 * Shows a dialog without a title bar that displays a card number and its activation code from a
 * UserInfo. Each constructor sets up the window and stores the user. onCreate then inflates
 * card_dialog, makes the close icon dismiss the dialog and fills the two labels.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.UserInfo

class CardDialog : Dialog {

    /**
     * May be null. onCreate reads it with safe calls, so a null user or field appears as the text
     * "null" after the label.
     */
    var user: UserInfo? = null
    constructor(context: Context, user: UserInfo?) : super(context) {
        // Android only accepts a window feature request before content is added, so it happens
        // here, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.user = user
    }

    constructor(context: Context, themeResId: Int, user: UserInfo?) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.user = user
    }

    constructor(
        context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?, user: UserInfo?
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.user = user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_dialog)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_card).text = "卡号：${user?.cardNumber}"
        findViewById<TextView>(R.id.tv_pass).text = "激活码：${user?.cardPwd}"
    }
}
