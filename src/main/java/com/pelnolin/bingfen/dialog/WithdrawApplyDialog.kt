/*
 * Shows the requested withdrawal amount in a title-less dialog with a transparent background. The
 * dialog closes when the submit image is tapped and sends no result back to the caller.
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

class WithdrawApplyDialog : Dialog {
	lateinit var mContext: Context
 	/**
 	 * Shown exactly as passed in, with no formatting or currency suffix added.
 	 */
 	var money = ""
	/**
	 * 构建Dialog
	 *
	 * @param context 上下文
	 * @param themeResId 主题
	 */
	constructor (context: Context, themeResId: Int, money: String) : super(
		context,
		themeResId
	) {
		// The title-less feature is requested here because it must come before setContentView in
		// onCreate. Each constructor repeats the same setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		mContext = context
		this.money = money
	}

	constructor(
		context: Context,
		money: String
	) : super(
		context
	) {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		mContext = context
		this.money = money
	}
	constructor(
		context: Context,
		cancelable: Boolean,
		cancelListener: DialogInterface.OnCancelListener?,
		money: String
	) : super(
		context,
		cancelable,
		cancelListener
	) {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		mContext = context
		this.money = money
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_withdraw_apply)
		findViewById<TextView>(R.id.tv_money).text = money
		// Tapping submit only closes the dialog, with no listener or return value involved.
		findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
			dismiss()
		}
	}
}
