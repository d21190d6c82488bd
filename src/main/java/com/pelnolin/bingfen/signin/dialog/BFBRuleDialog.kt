/*
 * Shows a title-less rule popup over a transparent window background and closes it when iv_submit
 * is tapped. Both constructors set up the window the same way.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.pelnolin.bingfen.R

class BFBRuleDialog : Dialog {
    lateinit var mContext: Context
    constructor(context: Context):super(context){
        // Window features must be requested before setContentView, which onCreate calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent backdrop lets the layout's own shape show.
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
        setContentView(R.layout.dialog_bfbrule)
        //关闭规则
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener { dismiss() }
    }
}
