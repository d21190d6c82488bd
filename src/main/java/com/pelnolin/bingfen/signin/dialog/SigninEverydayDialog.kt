/*
 * Daily sign-in reward dialog. It shows a title, the gold amount, a hint and an animated GIF, and
 * reports which button was pressed. Both constructors fill every field and the listener, so
 * onCreate can read them safely. Each button passes a tag to the listener and then dismisses:
 * submit sends "double" and close sends an empty string.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseClickListener

class SigninEverydayDialog : Dialog {

	var title: String = ""
	var gold: String = ""
	var hint: String = ""

	lateinit var mContext: Context
	/**
	 * Always assigned by both constructors before onCreate can run.
	 */
	private lateinit var listener: BaseClickListener

	init {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window.setBackgroundDrawableResource(R.color.transparent)
	}

	constructor(context: Context, themeResId: Int,
				title: String, gold: String, hint: String, listener: BaseClickListener) :
			super(context, themeResId) {
		mContext = context
		this.title = title
		this.gold = gold
		this.hint = hint
		this.listener = listener
	}

	constructor(context: Context,
				title: String, gold: String, hint: String, listener: BaseClickListener) :
			super(context) {
		mContext = context
		this.title = title
		this.gold = gold
		this.hint = hint
		this.listener = listener
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_signin_everyday)

		// asGif makes Glide play the resource as an animated GIF rather than a still frame.
		Glide.with(mContext)
				.asGif()
				.load(R.mipmap.ic_signin_everyday_double)
				.into(findViewById<ImageView>(R.id.iv_double))
		findViewById<TextView>(R.id.tv_title).text = title
		// A gold value of "20" is shown as "+20".
		findViewById<TextView>(R.id.tv_gold).text = "+$gold"
		findViewById<TextView>(R.id.tv_hint).text = hint

		findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
			// The listener runs before dismiss, so it can react while the dialog is still showing.
			listener.click("double")
			dismiss()
		}
		findViewById<ImageView>(R.id.iv_close).setOnClickListener {
			listener.click("")
			dismiss()
		}
	}


}
