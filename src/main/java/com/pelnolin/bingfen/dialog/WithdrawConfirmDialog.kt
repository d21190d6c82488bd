/*
 * Asks the user to confirm a withdrawal. It shows the amount with a yuan suffix, the target
 * account, and a destination label picked from type. The confirm button calls
 * ConfirmListener.confirm() and then closes, while the close icon just dismisses. Every
 * constructor assigns all four lateinit fields, so onCreate can read them without an
 * uninitialized-property error.
 */
package com.pelnolin.bingfen.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

/**
 * Suppresses the lint warning for the text built by concatenation in onCreate.
 */
@SuppressLint("SetTextI18n")
class WithdrawConfirmDialog : Dialog {
	lateinit var account : String
	lateinit var type : String
	lateinit var moeny : String
	/**
	 * Called only from the confirm button, never on close or cancel.
	 */
	lateinit var confirmLister : ConfirmListener
	interface ConfirmListener{
		fun confirm()
	}
	/**
	 * 构建Dialog
	 *
	 * @param context 上下文
	 */
	constructor (
		context: Context, account : String , type : String, moeny : String, confirmLister: ConfirmListener
	) : super(context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		this.account = account
		this.type = type
		this.moeny = moeny
		this.confirmLister = confirmLister
	}

	/**
	 * 构建Dialog
	 *
	 * @param context 上下文
	 * @param themeResId 主题
	 */
	constructor (
		context: Context,
		themeResId: Int,
		account : String , type : String, moeny : String, confirmLister: ConfirmListener
	) : super(
		context,
		themeResId
	) {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		this.account = account
		this.type = type
		this.moeny = moeny
		this.confirmLister = confirmLister

	}

	constructor(
		context: Context,
		cancelable: Boolean,
		cancelListener: DialogInterface.OnCancelListener?,
		account : String , type : String, moeny : String, confirmLister: ConfirmListener
	) : super(
		context,
		cancelable,
		cancelListener
	) {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window!!.setBackgroundDrawableResource(R.color.transparent)
		this.account = account
		this.type = type
		this.moeny = moeny
		this.confirmLister = confirmLister
	}
	

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.withdraw_confrim_dialog)
		// The listener runs before dismiss(), so it executes while the dialog is still showing.
		findViewById<SuperButton>(R.id.sb_confirm).setOnClickListener {
			confirmLister.confirm()
			dismiss()
		}
		// For example, moeny "50.00" is displayed as "50.00元"; the value itself is not parsed or
		// checked.
		findViewById<TextView>(R.id.tv_money).text  = moeny +"元"
		// type "2" means an Alipay account, anything else WeChat
		findViewById<TextView>(R.id.tv_type).text = when(type){
			"2" ->{
				"提现至支付宝账户"
			}else ->{
				"提现至微信账户"
			}
		}
		findViewById<TextView>(R.id.tv_account).text = account
		// Closing this way does not notify confirmLister, so callers see only confirmations.
		findViewById<ImageView>(R.id.iv_close).setOnClickListener {
			dismiss()
		}
	}

}
