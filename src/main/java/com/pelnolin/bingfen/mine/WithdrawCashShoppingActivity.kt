/*
 * A withdrawal screen that lets the user choose an amount, either one of the server's grid amounts
 * or a one-off quick amount, and send it to a bound account. initView reads the type and the
 * starting balance from the launching Intent, onRequestData loads the amount list and the wallet,
 * and onResume refreshes the binding and quick-withdraw availability. Selection state is shared
 * through isQuickDrawSelect, withdrawMoney and mQuickDrawMoney, and every selection path
 * recomputes the shortfall hint against money. Submitting goes through a confirm dialog to
 * withdraw, which on success clears the quick selection and reloads.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseClickListener
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.WithdrawApplyDialog
import com.pelnolin.bingfen.dialog.WithdrawConfirmDialog
import com.pelnolin.bingfen.dialog.WithdrawLotteryDialog
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.mine.bean.AccountInfo
import com.pelnolin.bingfen.mine.bean.WithDrawListPost
import com.pelnolin.bingfen.mine.bean.WithdrawChoose
import com.pelnolin.bingfen.mine.bean.WithdrawV165Post
import com.pelnolin.bingfen.utils.XToastUtils
import com.pelnolin.bingfen.webview.JolnWebActivity
import kotlinx.android.synthetic.main.activity_withdraw_cash_shopping.*

class WithdrawCashShoppingActivity : BaseActivity() {
    // Backing list for the amount grid; at most one entry is chosen, and none while the quick
    // amount is selected.
    private var list = ArrayList<WithdrawChoose>()
    lateinit var adapters: WithdrawAdapter
    private var isChooseType = 0
    private var isBind = false
    private var type = 1 //  1:购物返利 2:现金红包
    var money = ""
    private var alipayAccount = "未绑定"
    // Amount of the chosen grid entry; initPayMoney sets it to the first entry.
    private var withdrawMoney = 0.0
    // Quick amount from the server, reset to 0.0 after a successful withdrawal.
    var mQuickDrawMoney = 0.0
    // Decides which amount the shortfall hint, the confirm dialog and the request use.
    private var isQuickDrawSelect = false

    // Created on first use and reused on later taps.
    private var lotteryDialog: WithdrawLotteryDialog? = null

    // The two requests finish in no fixed order, so initPayMoney may compare against the Intent
    // balance first; the wallet handler then recomputes the hint with the fresh balance.
    override fun onRequestData() {
        getBinfenViewModel().queryWithdrawMoneyList(WithDrawListPost(type)).observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                // This local shadows the money field and holds the amount list, not the balance.
                var money = result.data
                initPayMoney(money)
            }
        })

        //获取钱包信息
        getBinfenViewModel().getWallet().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                val wallet = result.data
                if (type == 1) {
                    tv_money.text = wallet.balance
                    money = wallet.balance
                } else {
                    tv_money.text = wallet.cashRedPacketAmount
                    money = wallet.cashRedPacketAmount
                }
                // Example: selected 10.0 and balance "3.5" give a hint with 6.50 and show the
                // invite row; an equal balance hides it.
                val selectedMoney = if (isQuickDrawSelect) mQuickDrawMoney else withdrawMoney
                if (selectedMoney > money.toDouble()) {
                    tv_leave_hint.text = "还差" + String.format(
                        "%.2f",
                        selectedMoney.minus(money.toDouble())
                    ) + "元即可提现哦！和好友分享特权赚现金"
                    ll_show_margin.visibility = View.VISIBLE
                } else {
                    ll_show_margin.visibility = View.GONE
                }
            }
        })

    }

    // Runs two requests: one for the quick amount and its label, one for whether the
    // quick-withdraw entry row is shown.
    private fun getFastDrawMoneyChance() {
        getBinfenViewModel().getFastDrawMoneyChance().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                if (result.data.hasFastDrawMoneyChance) {
                    // The check mark stays hidden until the delayed auto-select shows it.
                    iv_quick_withdraw.visibility = View.GONE
                    mQuickDrawMoney = result.data.fastDrawMoneyTotalMoney
                    tv_quick_withdraw_money.text =
                        "${result.data.fastDrawMoneyTotalMoney}元极速提现"
                    rl_quick_withdraw_money.visibility = View.VISIBLE
                    // After 300 ms the quick amount is auto-selected, clearing every grid choice.
                    Handler().postDelayed({
                        isQuickDrawSelect = true
                        rl_quick_withdraw_money.setBackgroundResource(R.drawable.border_ed1111_5)
                        iv_quick_withdraw.visibility = View.VISIBLE
                        for (item: WithdrawChoose in list) {
                            item.isChoose = false
                        }
                        // The grid adapter is absent if the amount list has not arrived yet or was
                        // empty.
                        if (::adapters.isInitialized) adapters.replaceData(list)
                        if (mQuickDrawMoney > money.toDouble()) {
                            tv_leave_hint.text = "还差" + String.format(
                                "%.2f",
                                mQuickDrawMoney.minus(money.toDouble())
                            ) + "元即可提现哦！和好友分享特权赚现金"
                            ll_show_margin.visibility = View.VISIBLE
                        } else {
                            ll_show_margin.visibility = View.GONE
                        }
                    }, 300)
                } else {
                    rl_quick_withdraw_money.visibility = View.GONE
                }
            }
        })
        getBinfenViewModel().checkCashOpportunity().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                // Values other than 0 or 1 leave the row's visibility as it was.
                when (result.data) {
                    0 -> {
                        rl_quick_withdraw.visibility = View.GONE
                    }
                    1 -> {
                        rl_quick_withdraw.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    // Called from onResume, so coming back from BindPayAccoutActivity refreshes the label and
    // button.
    private fun updateBind() {
        getBinfenViewModel().getAccoutInfo().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                // A null account resets the binding state, the account label and the button text.
                if (result.data == null) {
                    alipayAccount = "未绑定"
                    isBind = false
                    tv_type_statue.text = alipayAccount
                    sb_bind.text = "绑定账号"
                } else {
                    initAccount(result.data)
                }
            }
        })
    }

    private fun initAccount(item: AccountInfo) {
        // The label shows the raw account number even when the rule below counts it as unbound.
        alipayAccount = item.accountNumber
        tv_type_statue.text = alipayAccount
        // Bound only for an Alipay account (accountType 2) whose number is non-empty. A non-null
        // but blank account still counts as unbound.
        isBind = item.accountType == 2 && alipayAccount.isNotEmpty()
        sb_bind.text = if (isBind) "修改绑定" else "绑定账号"
    }


    // Turns the server amounts into labelled grid entries, preselects the first and installs a
    // fresh layout manager and adapter. An empty list returns before the adapter is created.
    private fun initPayMoney(moneys: java.util.ArrayList<String>) {
        if (moneys.isEmpty()) return
        // Local list of labels; it shadows the field, which is filled from it below.
        var list = arrayListOf<String>()
        moneys.forEach { item->
            list.add("$item" + "元")
        }
        //初始化提现入款
        withdrawMoney = moneys[0].toDouble()
        if (withdrawMoney > money.toDouble()) {
            tv_leave_hint.text = "还差" + String.format("%.2f",
                    withdrawMoney.minus(money.toDouble()))
                    .toString() + "元即可提现哦！和好友分享特权赚现金"
            ll_show_margin.visibility = View.VISIBLE

        }else{
            ll_show_margin.visibility = View.GONE
        }
        // Cleared first so a reload after a successful withdrawal does not append duplicates.
        this.list.clear()
        list.forEach {
            this.list.add(WithdrawChoose(false, it))
        }
        this.list[0].isChoose = true
        var gridLayoutManager = AutoGridLayoutManager(this, 2)
        gridLayoutManager.isSmoothScrollbarEnabled = true
        rv_withdraw_list.layoutManager = gridLayoutManager
        adapters =
            WithdrawAdapter(R.layout.withdraw_item_v160, this.list, object : WithdrawAdapter.WithdrawClickListener {
                // Positions match indexes in moneys because the entries were built in the same
                // order; picking a grid entry clears the quick selection.
                override fun itemClick(position: Int) {
                    isChooseType = position
                    for (item: WithdrawChoose in this@WithdrawCashShoppingActivity.list) {
                        item.isChoose = false
                    }
                    this@WithdrawCashShoppingActivity.list[position].isChoose = true
                    iv_quick_withdraw.visibility = View.GONE
                    isQuickDrawSelect = false
                    rl_quick_withdraw_money.setBackgroundResource(R.drawable.border_707070_5)
                    adapters.replaceData(this@WithdrawCashShoppingActivity.list)
                    withdrawMoney = moneys[position].toDouble()
                    if (withdrawMoney > money.toDouble()) {
                        tv_leave_hint.text = "还差" + String.format(
                            "%.2f",
                            withdrawMoney.minus(money.toDouble())
                        ) + "元即可提现哦！和好友分享特权赚现金"
                        ll_show_margin.visibility = View.VISIBLE
                    } else {
                        ll_show_margin.visibility = View.GONE
                    }
                }
            })
        rv_withdraw_list.adapter = adapters
    }

    companion object {
        /**
         * The extras are read back in initView.
         */
        fun start(context: Context, type: Int, money: String) {
            var intent = Intent(context, WithdrawCashShoppingActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("money", money)
            context.startActivity(intent)
        }
    }
    override fun initView() {
        // Missing extras default to type 1 and a balance of "0.00".
        type = intent.getIntExtra("type", 1)
        money = intent.getStringExtra("money") ?: "0.00"
        stv_title.setCenterString(if (type == 1) "购物返利提现" else "现金红包提现")
        tv_money.text = money
        stv_title.setLeftImageViewClickListener { finish() }
        stv_title.setRightTvClickListener {
            JolnWebActivity.start(
                this,
                "https://h5.shop.example/withDrawalRule"
            )
        }
        rl_wechat_withdraw.setOnClickListener {
            XToastUtils.info("小缤正在努力接入中")
        }
        sb_bind.setOnClickListener {
            BindPayAccoutActivity.start(this,isBind)
        }
        // Manual selection of the quick amount, doing the same steps as the delayed auto-select.
        rl_quick_withdraw_money.setOnClickListener {
            iv_quick_withdraw.visibility = View.VISIBLE
            isQuickDrawSelect = true
            rl_quick_withdraw_money.setBackgroundResource(R.drawable.border_ed1111_5)
            for (item: WithdrawChoose in list) {
                item.isChoose = false
            }
            if (::adapters.isInitialized) adapters.replaceData(list)
            if (mQuickDrawMoney > money.toDouble()) {
                tv_leave_hint.text = "还差" + String.format(
                    "%.2f",
                    mQuickDrawMoney.minus(money.toDouble())
                ) + "元即可提现哦！和好友分享特权赚现金"
                ll_show_margin.visibility = View.VISIBLE
            } else {
                ll_show_margin.visibility = View.GONE
            }
        }
        tv_get_quickdraw.setOnClickListener {
            showLotteryDialog()
        }
        // Submitting needs a bound account; otherwise only a toast is shown.
        iv_submit.setOnClickListener {
            if (isBind)
                showConfrimDialog()
            else
                XToastUtils.info("未绑定提现账户")
        }
        ll_show_margin.setOnClickListener {
            JolnWebActivity.start(this, "https://h5.shop.example/newInvition")
        }
    }

    // Runs on every return to the screen, so binding and quick-withdraw state stay current.
    override fun onResume() {
        super.onResume()
        updateBind()
        getFastDrawMoneyChance()
    }

    private fun showConfrimDialog() {
        // Captured when the dialog opens, so later selection changes do not alter the confirmed
        // amount; Double.toString gives text such as "10.0".
        val tempMoney =
            if (isQuickDrawSelect) mQuickDrawMoney.toString() else withdrawMoney.toString()
        val confirmDialog = WithdrawConfirmDialog(
            this,
            tv_type_statue.text.toString(),
            "2",
            tempMoney,
            object : WithdrawConfirmDialog.ConfirmListener {
                override fun confirm() {
                    withdraw(tempMoney)
                }
            })
        confirmDialog.setCanceledOnTouchOutside(false)
        confirmDialog.show()
    }

    // Sends the amount with the screen type and a flag of 1 when the quick amount is chosen, else
    // 0.
    private fun withdraw(money: String) {
        getBinfenViewModel().withdraw_v165(
            WithdrawV165Post(
                money,
                2,
                type,
                if (isQuickDrawSelect) 1 else 0
            )
        ).observe(this, Observer {
            // A null response is ignored; only code "200" counts as success, and any other code
            // shows the server message.
            if (it == null) return@Observer
            if (it.code == "200") {
                WithdrawApplyDialog(this, money).show()
                // Cleared before the reloads so the hint and the next request fall back to the
                // grid amount.
                isQuickDrawSelect = false
                this.mQuickDrawMoney = 0.0
                onRequestData()
                getFastDrawMoneyChance()
            } else {
                XToastUtils.error(it.message)
            }
        })
    }

    // A callback with a null or empty value refreshes the quick-withdraw chance; other values do
    // nothing here.
    private fun showLotteryDialog() {
        if (lotteryDialog == null) {
            lotteryDialog = WithdrawLotteryDialog(this, this, object : BaseClickListener {
                override fun click(value: String?) {
                    if (value.isNullOrEmpty()) {
                        getFastDrawMoneyChance()
                    }
                }
            })
        }
        lotteryDialog?.show()
    }

    override fun getLayoutId() = R.layout.activity_withdraw_cash_shopping
}
