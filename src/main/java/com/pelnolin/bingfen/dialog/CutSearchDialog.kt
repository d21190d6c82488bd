/*
 * Shows a title-less dialog on a transparent window that displays a caller-supplied name and
 * offers two choices, which it forwards to tipsClickLisenter as no() or agree(). Each constructor
 * mirrors a Dialog constructor, removes the title, clears the background and stores the name and
 * listener before onCreate reads them. Both buttons dismiss first and then call the listener.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import com.pelnolin.bingfen.R

class CutSearchDialog : Dialog {

    /**
     * Every constructor assigns this, so it is set before onCreate attaches the click handlers
     * that use it.
     */
    lateinit var tipsClickLisenter: TipsClickLisenter
    lateinit var name: String

    constructor(context: Context, name: String, tipsClickLisenter: TipsClickLisenter) : super(
        context
    ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.name = name
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(context: Context, themeResId: Int,name:String, tipsClickLisenter: TipsClickLisenter) : super(
        context,
        themeResId
    ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.name = name
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        name: String, tipsClickLisenter: TipsClickLisenter
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.name = name
        this.tipsClickLisenter = tipsClickLisenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cut_search_dialog)
        var tv_name = findViewById<TextView>(R.id.tv_name)
        tv_name.setText(name)
        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            // Dismiss comes before the callback here, the reverse of the order used in
            // CoverAccountDialog.
            dismiss()
            tipsClickLisenter.no()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            tipsClickLisenter.agree()
        }

    }

}
