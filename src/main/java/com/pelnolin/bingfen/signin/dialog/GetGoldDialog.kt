/*
 * Shows a reward dialog with a gold amount over a rotating light image, and reports to a
 * BaseDialogListener when it closes. onCreate inflates the layout, starts the rotation and routes
 * both buttons to dismiss. The dismiss override stops the rotation and then calls listener.cancel.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseDialogListener
import kotlinx.android.synthetic.main.dialog_get_gold.*

class GetGoldDialog: Dialog{
    constructor(context: Context, themeResId: Int, gold: String, baseDialogListener: BaseDialogListener) : super(context, themeResId) {
        // This has to happen before onCreate adds content. The transparent background leaves only
        // the layout's own shape visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mGold = gold
        listener = baseDialogListener
    }
    var mGold : String = ""
    lateinit var mContext: Context
    lateinit var listener: BaseDialogListener

    constructor(context: Context, gold: String, baseDialogListener: BaseDialogListener) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mContext = context
        mGold = gold
        listener = baseDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_get_gold)

        // This is called after setContentView because iv_light_bg is looked up in the inflated
        // layout.
        startAnim()

        val tv_gold = findViewById<TextView>(R.id.tv_gold)
        tv_gold.text = mGold

        iv_close.setOnClickListener {
            dismiss()
        }

        iv_submit.setOnClickListener {
            dismiss()
        }

    }

    private fun startAnim(){
        val operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim)
        val lin = LinearInterpolator()
        operatingAnim!!.interpolator = lin
        iv_light_bg.startAnimation(operatingAnim)
    }

    // Both buttons end here, so the listener hears cancel even after iv_submit is tapped.
    override fun dismiss() {
        super.dismiss()
        iv_light_bg.clearAnimation()
        listener.cancel()
    }

}
