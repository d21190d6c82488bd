/*
 * Sign-in success dialog. It shows the gold amount over a background image that spins with the
 * rotate_anim animation, started in onCreate. Both buttons only call dismiss. The dismiss override
 * stops the spin and calls listener.cancel(), so the listener hears about every dismissal that
 * goes through dismiss(), whichever button or caller triggers it.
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

class SigninSuccessDialog : Dialog {

    /**
     * Shown exactly as given, with no "+" prefix added.
     */
    var mGold: String = ""

    lateinit var mContext: Context
    /**
     * Set by both constructors. dismiss() depends on it being present.
     */
    lateinit var listener: BaseDialogListener

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    constructor(context: Context, themeResId: Int, gold: String,
                baseDialogListener: BaseDialogListener) : super(context, themeResId) {
        mContext = context
        mGold = gold
        this.listener = baseDialogListener
    }

    constructor(context: Context, gold: String,
                baseDialogListener: BaseDialogListener) : super(context) {
        mContext = context
        mGold = gold
        this.listener = baseDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_signin_success)

        // Runs right after setContentView, because startAnim looks up iv_light_bg in the inflated
        // layout.
        startAnim()

        findViewById<TextView>(R.id.tv_gold).text = mGold

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
            dismiss()
        }
    }

    /**
     * 启动旋转动画
     *
     */
    private fun startAnim() {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim)
        val lin = LinearInterpolator()//设置动画匀速运动
        animation.interpolator = lin
        findViewById<ImageView>(R.id.iv_light_bg).startAnimation(animation)//开始动画
    }

    /**
     * Every close path ends here, so cleanup and listener notification live in this one place.
     */
    override fun dismiss() {
        super.dismiss()
        findViewById<ImageView>(R.id.iv_light_bg).clearAnimation()
        // Called after the animation is cleared, once per dismiss() call.
        listener.cancel()
    }


}
