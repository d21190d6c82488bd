/*
 * Shows a sign-in reward popup with a title, a "+"-prefixed gold amount and a light image that
 * spins while the popup is open. The constructors store the values and prepare the window;
 * onCreate inflates the layout, starts the spin and fills in the text. Both buttons report cancel
 * to the listener and then close, and dismiss stops the spin.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseDialogListener

/**
 *
 * 签到宝箱奖励
 */
class TreasureBoxDialog : Dialog {

    lateinit var mContext: Context
    lateinit var listener: BaseDialogListener
    private var mGold: String = ""
    private var mTitle: String = ""
    /**
     * The title feature has to be requested here, before onCreate calls setContentView, because
     * Android throws if a window feature is requested after content is added.
     */
    constructor(context: Context,gold: String,title: String, baseDialogListener: BaseDialogListener): super(context) {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置背景为透明
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mGold=gold
        mTitle=title
        listener = baseDialogListener
    }

    constructor(context: Context, themeResId: Int,gold: String,title: String, baseDialogListener: BaseDialogListener): super(context, themeResId) {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置背景为透明
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mContext = context
        mGold=gold
        mTitle=title
        listener = baseDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_treasure_box)
        startAnim()
        findViewById<TextView>(R.id.tv_title).text=mTitle
        // With gold "50" this shows "+50"; the string is used as given, not parsed as a number.
        findViewById<TextView>(R.id.tv_gold).text="+"+mGold
        // Confirm and close act the same: the listener always gets cancel, never submit.
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
            listener.cancel()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            listener.cancel()
            dismiss()
        }

    }
    /**
     * 开始旋转
     */
    private fun startAnim() {
        val circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim)
        val interpolator = LinearInterpolator()
        // Setting a linear interpolator after loading replaces any easing from the resource, so
        // the light turns at a constant speed.
        circle_anim.interpolator = interpolator
        findViewById<ImageView>(R.id.iv_light).startAnimation(circle_anim)
    }

    /**
     * 停止旋转
     */
    override fun dismiss() {
        super.dismiss()
        // Stops the rotation that startAnim started.
        findViewById<ImageView>(R.id.iv_light).clearAnimation()
    }
}
