/*
 * Shows a reward popup whose title, amount and hint texts come from the constructor. It notifies a
 * BaseClickListener whenever it is dismissed, so the caller learns when the popup closes.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseClickListener

class GetBFBDialog : Dialog {
    var title:String = ""
    var gold:String = ""
    var hint:String = ""
    lateinit var mContext: Context
    private lateinit var listener: BaseClickListener
    constructor(context: Context, title:String, gold:String, hint:String, listener: BaseClickListener):super(context){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        mContext=context
        // These fields are read only in onCreate, so changing them after the dialog is first shown
        // does not update its views.
        this.title = title
        this.gold = gold
        this.hint = hint
        this.listener = listener
    }
    constructor(context: Context,themeResId: Int,title:String, gold:String, hint:String, listener: BaseClickListener):super(context,themeResId){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        mContext=context
        this.title = title
        this.gold = gold
        this.hint = hint
        this.listener = listener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_getbfb)
        findViewById<TextView>(R.id.tv_title).text=title
        // The amount gets a plus prefix: gold "20" shows as "+20".
        findViewById<TextView>(R.id.tv_gold).text="+$gold"
        findViewById<TextView>(R.id.tv_hint).text=hint
        //关闭弹窗
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener { dismiss() }
    }

    /**
     * Overriding dismiss sends every dismissal through the listener, including the close button
     * and cancel. click runs after super.dismiss and always gets an empty string.
     */
    override fun dismiss() {
        super.dismiss()
        listener.click("")
    }
}
