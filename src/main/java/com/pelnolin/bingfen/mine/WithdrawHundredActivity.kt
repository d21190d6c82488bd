/*
 * Lets the user withdraw a fixed 100.00 to a bound payment account. Each onResume calls
 * updateBind, which reads the account info and sets isBind and mAlipayAccount. The submit button
 * reads isBind: when no account is bound it only shows a toast, otherwise it opens a confirm
 * dialog. Only the dialog's confirm callback sends the withdrawal, and a "200" response closes the
 * screen.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.WithdrawConfirmDialog
import com.pelnolin.bingfen.mine.bean.WithdrawPost
import com.pelnolin.bingfen.utils.XToastUtils
import kotlinx.android.synthetic.main.activity_withdraw_hundred.*

class WithdrawHundredActivity : BaseActivity() {

	override fun getLayoutId() = R.layout.activity_withdraw_hundred

	// Set only from the latest successful account-info response; it gates submit and is handed to
	// BindPayAccoutActivity.
	private var isBind = false
	// Stays empty until an account number arrives, and is passed to the confirm dialog as the
	// target account.
	private var mAlipayAccount = ""

	private fun updateBind() {
		binfenViewModel.getAccoutInfo().observe(this, Observer {
			// If checkResult rejects the response, no branch runs, so isBind and the labels keep
			// their previous values.
			if (ResposeUtil.checkResult(this, it)) {
				// A null data object or a null or empty accountNumber both count as unbound.
				if (it.data != null && !it.data?.accountNumber.isNullOrEmpty()) {
					tv_alipay_account.text = "提现到支付宝：${it.data.accountNumber}"
					mAlipayAccount = it.data.accountNumber
					tv_alipay_account.setTextColor(Color.parseColor("#999999"))
					tv_bind_alipay.text = "切换账号"
					isBind = true
				} else {
					tv_alipay_account.text = Html.fromHtml("<font color='#333333'>支付宝账号：</font><font color='#F5493F'>未绑定</font>")
					tv_bind_alipay.text = "绑定账号"
					isBind = false
				}
			}
		})
	}

	override fun onResume() {
		// Refreshing here rather than once in initView picks up changes made in
		// BindPayAccoutActivity when the user returns.
		super.onResume()
		updateBind()
	}

	private fun showConfrimDialog() {
		// The amount "100.00" passed to the dialog matches the amount sent in withdraw().
		WithdrawConfirmDialog(this, mAlipayAccount, "2", "100.00", object : WithdrawConfirmDialog.ConfirmListener {
			override fun confirm() {
				withdraw()
			}
		}).apply {
			setCanceledOnTouchOutside(false)
		}.show()
	}

	private fun withdraw() {
		binfenViewModel.withdraw(WithdrawPost("100.00", 2, 3))
			.observe(this, Observer {
				// A null response is ignored silently, and any code other than "200" shows the
				// server message as an error and keeps the screen open.
				if (it == null) return@Observer
				if (it.code == "200") {
					XToastUtils.success(it.message)
					finish()
				} else XToastUtils.error(it.message)
			})
	}

	override fun initView() {
		stv_title.setLeftImageViewClickListener {
			finish()
		}
		ll_bind_alipay.setOnClickListener {
			BindPayAccoutActivity.start(this, isBind)
		}
		tv_submit.setOnClickListener {
			if (!isBind) {
				XToastUtils.info("未绑定提现账户")
			} else {
				showConfrimDialog()
			}
		}
	}

	companion object {

		fun start(context: Context) {
			context.startActivity(Intent(context, WithdrawHundredActivity::class.java))
		}
	}


}
