/*
 * Shows a confirmation popup with a name and a phone number, and lets the user decline or agree.
 * Each constructor stores the caller's name, phone and listener and prepares the window. onCreate
 * then inflates the layout, fills the two views and wires the buttons. Only the agree button
 * reaches the listener, after the dialog has been dismissed; the decline button only dismisses.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class DbReceiveDialog : Dialog {
    /**
     * Read only in onCreate, so values set later reach the views only if onCreate runs again.
     */
    var name: String
    var phone: String
    var tipsClickLisenter: TipsClickLisenter

    constructor(
        context: Context,
        name: String,
        phone: String,
        tipsClickLisenter: TipsClickLisenter
    ) : super(context) {
        // The title feature must be requested before any content view is set, which is why it sits
        // in the constructor ahead of onCreate. The transparent background lets the layout's own
        // shape show instead of the default dialog frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.name = name
        this.phone = phone
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(
        context: Context,
        themeResId: Int,
        name: String,
        phone: String,
        tipsClickLisenter: TipsClickLisenter
    ) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.name = name
        this.phone = phone
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        name: String,
        phone: String,
        tipsClickLisenter: TipsClickLisenter
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.name = name
        this.phone = phone
        this.tipsClickLisenter = tipsClickLisenter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.receive_dialog)
        val sbPhone = findViewById<SuperButton>(R.id.sb_phone)
        sbPhone.text = phone
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = name
        val tvNo = findViewById<TextView>(R.id.tv_no)
        // Decline only dismisses, and the listener hears nothing.
        tvNo.setOnClickListener {
            this@DbReceiveDialog.dismiss()
        }
        val tvAgree = findViewById<TextView>(R.id.tv_agree)
        // Agree closes the dialog, as cancel does, and hands the claim to the listener.
        tvAgree.setOnClickListener {
            this@DbReceiveDialog.dismiss()
            tipsClickLisenter.agree()
        }

    }


}
