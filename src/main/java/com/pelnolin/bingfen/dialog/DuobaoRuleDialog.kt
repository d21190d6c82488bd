/*
 * Shows a closable popup whose title and rule text are chosen by an integer type. The constructors
 * store the type and prepare the window. onCreate reads the type once to pick between two title
 * strings and two string resources.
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

class DuobaoRuleDialog : Dialog {


    /**
     * Only 1 is treated specially; any other value, such as 0 or 2, shows the second title and
     * rule text.
     */
    var type: Int

    constructor(context: Context, type: Int) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.type = type
    }

    /**
     * themeResId and type are both Int and sit next to each other, so swapping the arguments still
     * compiles.
     */
    constructor(context: Context, themeResId: Int, type: Int) : super(
        context,
        themeResId
    ) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.type = type

    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        type: Int
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.type = type

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.duobao_rule_dialog)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            dismiss()
        }
        if (type == 1) {
            var tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "夺宝规则"
            var tvRule = findViewById<TextView>(R.id.tv)
            // The rule body comes from a string resource while the title is a literal, so
            // localising the dialog means changing both places.
            tvRule.text =context!!.resources.getString(R.string.duobao)
        } else {
            var tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "领取规则"
            var tvRule = findViewById<TextView>(R.id.tv)
            tvRule.text =context!!.resources.getString(R.string.duobao2)
        }

    }

}
