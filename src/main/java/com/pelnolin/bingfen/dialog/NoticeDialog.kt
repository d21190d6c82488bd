/*
 * Presents an agree/decline prompt whose body text comes from MySpannableString, and passes the
 * choice to a TipsClickLisenter given at construction. The constructors mirror Dialog's, remove
 * the title and make the window background transparent ahead of onCreate. onCreate then inflates
 * notice_dialog, hooks up the two buttons and fills the content view.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.utils.MySpannableString

class NoticeDialog : Dialog {

    constructor(
            context: Context,
            tipsClickLisenter: TipsClickLisenter
    ) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(
            context: Context,
            themeResId: Int,
            tipsClickLisenter: TipsClickLisenter
    ) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(
            context: Context,
            cancelable: Boolean,
            cancelListener: DialogInterface.OnCancelListener?,
            tipsClickLisenter: TipsClickLisenter
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.tipsClickLisenter = tipsClickLisenter
    }

    /**
     * Set by each constructor before onCreate can run.
     */
    lateinit var tipsClickLisenter: TipsClickLisenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notice_dialog)
        // Agreeing only notifies the listener and dismisses; nothing else is triggered here.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            tipsClickLisenter.agree()
            dismiss()
        }
        // Declining notifies the listener, dismisses, and then calls exitApp on the application
        // instance, so no() runs before that exit call.
        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            tipsClickLisenter.no()
            dismiss()
            MyApplication.instances.exitApp()
        }

        val spanString = MySpannableString(
                context,
                "https://app.example/useragreement",
                "https://app.example/userPrivacy"
        )
        findViewById<TextView>(R.id.tv_content).text = spanString.getSpan()
        // Alpha is zero, so tapping a span leaves no visible highlight behind it.
        findViewById<TextView>(R.id.tv_content).highlightColor = Color.parseColor("#00000000")
        // Without LinkMovementMethod, clickable spans in the text would be drawn but would not
        // respond to taps.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
    }

}
