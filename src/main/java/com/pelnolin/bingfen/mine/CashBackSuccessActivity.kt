/*
 * Shows a confirmation screen after a cash-back request. Its submit button routes the user to the
 * mine page through JumpUtil, posts a RefreshWallet event on the "MineFragment" bus channel so
 * that listener can reload the wallet, and then closes this screen.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.utils.JumpUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_cashback_success.*

class CashBackSuccessActivity : BaseActivity() {

    companion object {
        /**
         * Launches with a bare intent, because this screen reads no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CashBackSuccessActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cashback_success
    }

    override fun initView() {
        this.stv_title.setLeftImageViewClickListener { finish() }

        tv_submit.setOnClickListener {
            JumpUtil.bannerClick("quanerex://minePage",1,binfenViewModel,this)
            LiveEventBus.get<Any>("MineFragment").post(RefreshWallet())
            finish()
        }

    }
}
