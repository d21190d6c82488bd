/*
 * Lets the user withdraw invite rewards to a bound account. onRequestData loads the wallet and
 * stores totalInviteRewards in mMoney, the withdrawal limit. Every onResume runs updateBind, which
 * sets isBind and the account text. Submit works only when isBind is true. showConfrimDialog
 * checks the typed amount against mMoney and opens a confirm dialog. Its callback calls withdraw,
 * which posts the request and, on code "200", shows an apply dialog and reloads the wallet.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.WithdrawApplyDialog
import com.pelnolin.bingfen.dialog.WithdrawConfirmDialog
import com.pelnolin.bingfen.mine.bean.AccountInfo
import com.pelnolin.bingfen.mine.bean.Wallet
import com.pelnolin.bingfen.mine.bean.WithdrawV165Post
import com.pelnolin.bingfen.utils.XToastUtils
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class WithdrawShareActivity : BaseActivity() {

    /**
     * Withdrawal limit parsed from the wallet's totalInviteRewards. It stays 0.0 until the wallet
     * loads, so until then every positive amount is rejected as over the balance.
     */
    private var mMoney = 0.0
    private var alipayAccount = "未绑定"
    /**
     * Gates the submit button. Only initAccount can set it true, and the null-data branch of
     * updateBind sets it back to false.
     */
    private var isBind = false

    override fun initView() {
        findViewById<SuperTextView>(R.id.stv_title)
            .setLeftImageViewClickListener { finish() }
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
            if (isBind) {
                showConfrimDialog()
            } else {
                XToastUtils.info("未绑定提现账户")
            }
        }
        findViewById<SuperButton>(R.id.sb_bind).setOnClickListener {
            // Passes the current bind state to the binding screen. On return, onResume runs
            // updateBind, so the new binding is picked up.
            BindPayAccoutActivity.start(this, isBind)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_withdraw_share


    override fun onRequestData() {
        getBinfenViewModel().getWallet().observe(
            this,
            object : Observer<BaseResult<Wallet>> {
                override fun onChanged(ret: BaseResult<Wallet>?) {
                    if (ResposeUtil.checkResult(this@WithdrawShareActivity, ret)) {
                        val result = ret?.data
                        findViewById<TextView>(R.id.tv_money).setText(result!!.totalInviteRewards)
                        // Parsed so showConfrimDialog can compare numerically; for example,
                        // "12.50" becomes 12.5.
                        mMoney = result.totalInviteRewards!!.toDouble()
                    }
                }
            }
        )
    }

    private fun updateBind() {
        getBinfenViewModel().getAccoutInfo().observe(
            this,
            object : Observer<BaseResult<AccountInfo?>> {
                override fun onChanged(result: BaseResult<AccountInfo?>?) {
                    if (ResposeUtil.checkResult(this@WithdrawShareActivity, result)) {
                        if (result!!.data == null) {
                            alipayAccount = "未绑定"
                            isBind = false
                        } else {
                            initAccount(result.data!!)
                        }
                    }
                }
            }
        )
    }

    private fun initAccount(data: AccountInfo) {
        alipayAccount = data.accountNumber
        findViewById<TextView>(R.id.tv_type_statue).text = alipayAccount
        // Both conditions must hold. An account of another type, or one with an empty number,
        // leaves submit blocked and the button offering to bind.
        isBind = data.accountType == 2 && alipayAccount.isNotEmpty()
        findViewById<SuperButton>(R.id.sb_bind).text = if (isBind) "修改绑定" else "绑定账号"
    }

    private fun showConfrimDialog() {

        val tempMoney = findViewById<EditText>(R.id.ed_money).text.toString()

        if (tempMoney.isEmpty()) {
            XToastUtils.error("请输入提现金额")
            return
        }

        // Text that is not a number, such as "1..2", gets the same message as empty input.
        val amount = findViewById<EditText>(R.id.ed_money).text.toString().toDoubleOrNull()
        if (amount == null) {
            XToastUtils.error("请输入提现金额")
            return
        }
        // An amount equal to the balance is allowed. With mMoney 12.5, "12.5" passes and "12.51"
        // fails.
        if (amount > mMoney) {
            XToastUtils.error("您的余额不足")
            return
        }


        // The dialog receives the account text as shown and the raw typed string. withdraw
        // therefore sends exactly what was typed, not the parsed double.
        val dialog = WithdrawConfirmDialog(
            this,
            findViewById<TextView>(R.id.tv_type_statue).text.toString(),
            "2",
            tempMoney,
            object : WithdrawConfirmDialog.ConfirmListener {
                override fun confirm() {
                    withdraw(tempMoney)
                }
            }
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun withdraw(money: String) {
        val postWithdraw_v165 = WithdrawV165Post(
            money,
            2,
            2,
            0
        )
        getBinfenViewModel().withdraw_v165(postWithdraw_v165).observe(
            this,
            object : Observer<BaseResult<Any>?> {
                override fun onChanged(result: BaseResult<Any>?) {
                    // A null emission is ignored without any message.
                    if (result == null) {
                        return
                    }

                    // Only code "200" counts as success. Any other code shows the server's
                    // message.
                    if (result.code == "200") {
                        val dialog = WithdrawApplyDialog(this@WithdrawShareActivity, money)
                        dialog.show()
                        // Reloads the wallet so tv_money and mMoney show the reduced rewards
                        // before another withdrawal.
                        onRequestData()
                    } else {
                        XToastUtils.error(result.message)
                    }
                }
            }
        )
    }

    protected override fun onResume() {
        super.onResume()
        // Runs each time the screen comes back, for example after BindPayAccoutActivity, so
        // binding changes show up.
        updateBind()
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawShareActivity::class.java))
        }
    }

}
