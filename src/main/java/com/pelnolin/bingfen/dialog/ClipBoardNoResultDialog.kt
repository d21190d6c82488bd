/*
 * Shows a two-button message dialog whose body text is passed in at construction. The constructors
 * only hide the title, set the window background and keep the text and listener. onCreate inflates
 * dialog_clipboard_no_result and puts the text in tv_content. It also wires cancel to no() and
 * submit to agree(), each after dismiss().
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.pelnolin.bingfen.R

class ClipBoardNoResultDialog : Dialog {
    var tipsClickLisenter: TipsClickLisenter
    /**
     * Every constructor assigns it, so it is set before onCreate copies it into the view.
     */
    lateinit var content: String

    constructor(context: Context, content: String, tipsClickLisenter: TipsClickLisenter) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.content = content
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(context: Context, themeResId: Int, content: String, tipsClickLisenter: TipsClickLisenter) : super(
        context,
        themeResId
    ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.content = content
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        content: String,
        tipsClickLisenter: TipsClickLisenter
    ) : super(context, cancelable, cancelListener) {
        // This is the same window setup as in the other constructors, and it keeps the feature
        // request ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.content = content
        this.tipsClickLisenter = tipsClickLisenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_clipboard_no_result)
        findViewById<TextView>(R.id.tv_content).text = content

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            tipsClickLisenter.no()
        }
        // Cancelling the dialog any other way reaches neither listener method through this code.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            dismiss()
            tipsClickLisenter.agree()
        }
    }
}
