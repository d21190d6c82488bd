/*
 * Shows a title-less rule popup on a transparent window and dismisses it when iv_close is tapped.
 * Both constructors do identical window setup.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.pelnolin.bingfen.R

class CashRuleDialog : Dialog {
    lateinit var mContext: Context
    constructor(context: Context):super(context){
        // Must run before setContentView in onCreate, since window features cannot be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the layout visible.
        window.setBackgroundDrawableResource(R.color.transparent)
        mContext=context
    }
    constructor(context: Context,themeResId: Int):super(context,themeResId){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        mContext=context
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cash_rule)
        //关闭规则
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
