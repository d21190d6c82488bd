/*
 * Hub screen that shows three wallet balances and routes to the withdrawal screens. getWallet runs
 * on every onResume, keeps the Wallet in mWallet and fills the three amount views. The shopping
 * and cash buttons read mWallet and do nothing until it has loaded. The share button and the
 * title's right-side link open their screens straight away.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.mine.bean.Wallet
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class WithdrawTypeSelectActivity : BaseActivity() {

    override fun initView() {
        initListener()
    }

    override fun getLayoutId(): Int = R.layout.activity_withdraw_type_select

    /**
     * Null until the first getWallet response that passes checkResult. Both click handlers that
     * read it check for null first.
     */
    private var mWallet: Wallet? = null
    override fun onResume() {
        super.onResume()
        // Refreshing here keeps the balances current after the user returns from a withdrawal
        // screen.
        getWallet()
    }

    private fun getWallet() {
        getBinfenViewModel().getWallet().observe(
            this, object : Observer<BaseResult<Wallet>> {
                override fun onChanged(ret: BaseResult<Wallet>?) {
                    if (ResposeUtil.checkResult(this@WithdrawTypeSelectActivity, ret)) {
                        // Both are asserted non-null once checkResult has accepted the result.
                        val wallet = ret!!.data!!
                        mWallet = wallet
                        findViewById<TextView>(R.id.tv_shopping_rmb).text = wallet.balance
                        findViewById<TextView>(R.id.tv_cash_rmb).text = wallet.cashRedPacketAmount
                        findViewById<TextView>(R.id.tv_share_rmb).text = wallet.totalInviteRewards
                    }
                }
            })
    }

    private fun initListener() {
        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener {
            finish()
        }

        findViewById<SuperTextView>(R.id.stv_title).setRightTvClickListener {
            startActivity(Intent(
                this@WithdrawTypeSelectActivity,
                WithdrawRecordV165Activity::class.java
            ))
        }

        findViewById<ImageView>(R.id.tv_withdraw_shopping).setOnClickListener {
            if (mWallet != null) {
                // Type 1 goes with the shopping balance. The cash button below passes 4 with
                // cashRedPacketAmount, so one screen handles both kinds.
                WithdrawCashShoppingActivity.start(this@WithdrawTypeSelectActivity, 1, mWallet?.balance!!)
            }
        }
        findViewById<ImageView>(R.id.tv_withdraw_cash).setOnClickListener {
            if (mWallet != null) {
                WithdrawCashShoppingActivity.start(
                    this@WithdrawTypeSelectActivity,
                    4,
                    mWallet?.cashRedPacketAmount!!
                )
            }
        }
        // Not gated on mWallet, because WithdrawShareActivity loads the wallet itself.
        findViewById<ImageView>(R.id.tv_withdraw_share).setOnClickListener {
            WithdrawShareActivity.start(this@WithdrawTypeSelectActivity)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawTypeSelectActivity::class.java))
        }
    }
}
