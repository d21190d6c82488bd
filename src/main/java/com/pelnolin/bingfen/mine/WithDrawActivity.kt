/*
 * Runs the withdrawal screen. The balance comes either from the "money" extra or, when that is
 * empty, from the wallet request, where `type` picks the balance or the invite rewards. The
 * account binding is reloaded on every resume and sets `payType`, `isBind`, the account labels and
 * the bind button text. Withdrawal amounts load into a two-column grid whose clicks set
 * `withdrawMoney`. The withdraw button needs `isBind`, opens a confirm dialog, and on confirm
 * sends `withdrawMoney`, `payType` and `type`; after a "200" reply, binding and wallet are both
 * reloaded.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.view.View

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.WithdrawConfirmDialog
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.mine.bean.AccountInfo
import com.pelnolin.bingfen.mine.bean.WithDrawListPost
import com.pelnolin.bingfen.mine.bean.WithdrawChoose
import com.pelnolin.bingfen.mine.bean.WithdrawPost
import com.pelnolin.bingfen.utils.XToastUtils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.activity_with_draw.*

class WithDrawActivity : BaseActivity() {

    // Assigned only in initPayMoney; the item click callback reads it, and clicks can only happen
    // after that assignment.
    lateinit var adapters: WithdrawAdapter

    // 拥有的金币
    var hasMoney = 0.00
    // Set only by the account-info result; it decides whether the withdraw button opens the dialog
    // and is passed to the bind screen.
    var isBind = false

    // 选中的提现金额位置
    var isChooseType = 0

    //提现的金币
    var withdrawMoney = 0.00
    // The value 2 selects the Alipay branch in initAccount and upChoosePay, and any other value
    // the WeChat branch; it is also sent in WithdrawPost.
    var payType = 2
    var alipayAccount = "未绑定"
    var weChatAccount = "未绑定"

    // 1 为余额提现，其他为邀请奖励提现
    var type = 1
    // Raw "money" extra; an empty value means the balance has to be fetched from the wallet
    // instead.
    var moenys = ""

    companion object {
        /**
         * `money` is kept as text; passing an empty string makes the screen load the balance
         * itself, and `type` 1 means balance, any other value invite rewards.
         */
        fun start(context: Context, money: String, type: Int) {

            val intent = Intent(context, WithDrawActivity::class.java)
            intent.putExtra("money", money)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    // Runs from onResume, so coming back from the bind screen refreshes the account, and again
    // after a successful withdrawal; each call registers another observer with this activity as
    // owner.
    private fun updateBind() {
        getBinfenViewModel().getAccoutInfo().observe(this, androidx.lifecycle.Observer {

            if (ResposeUtil.checkResult(this, it)) {
                // No data means no bound account, so both labels return to the unbound text and
                // isBind is cleared.
                if (it.data == null) {
                    alipayAccount = "未绑定"
                    weChatAccount = "未绑定"
                    isBind = false
                } else {
                    initAccount(it.data!!)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_with_draw
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(false, 0.2f)
            .statusBarColor(R.color.mainColor)
            .fullScreen(false)
            .init()
    }

    override fun onResume() {
        super.onResume()
        updateBind()
    }

    private fun initAccount(data: AccountInfo) {
        // A null accountType or accountNumber throws NullPointerException here.
        payType = data.accountType!!
        if (payType == 2) {
            alipayAccount = data.accountNumber!!
        } else {
            weChatAccount = data.accountNumber!!
        }
        // Binding state needs an Alipay account type with a non-empty Alipay account text.
        isBind = payType == 2 && alipayAccount.isNotEmpty()
        sb_bind.text = if (isBind) "修改绑定" else "绑定账号"
        upChoosePay()
    }

    private fun initWallet() {


        getBinfenViewModel().getWallet().observe(this, androidx.lifecycle.Observer {

            if (ResposeUtil.checkResult(this, it)) {
                // Same `type` rule as the launch extra: 1 reads balance, anything else
                // totalInviteRewards, which throws if null.
                if (type == 1) {
                    hasMoney = it.data.balance.toDouble()
                } else {
                    hasMoney = it.data.totalInviteRewards!!.toDouble()
                }
                tv_has_money.text = hasMoney.toString()
            }
        })
    }

    override fun initView() {



        // A missing extra becomes "" and triggers the wallet request; a non-empty value must parse
        // as a double, e.g. "12.5" shows 12.5, and non-numeric text throws NumberFormatException.
        moenys = intent.getStringExtra("money") ?: ""
        type = intent.getIntExtra("type", 1)

        if (moenys.isEmpty()) {
            initWallet()
        } else {
            hasMoney = moenys.toDouble()
            tv_has_money.text = hasMoney.toString()
        }
        stv_title.setLeftImageViewClickListener {
            finish()
        }
        stv_title.setRightTvClickListener {
            WithdrawRecordActivity.start(this, type)
        }

        // Only this click changes payType from the UI; the WeChat option just shows a toast and
        // leaves payType as it is.
        stv_ali.setOnClickListener {
            payType = 2
            upChoosePay()
        }
        stv_wechat.setOnClickListener {
            XToastUtils.info("小缤正在努力接入中")
        }

        sb_bind.setOnClickListener {
            BindPayAccoutActivity.start(this, isBind)
        }

        getWithDrawMoneyList()
        sb_withdraw.setOnClickListener {
            if (isBind) {
                showConfrimDialog()
            } else {
                XToastUtils.info("未绑定提现账户")
            }

        }
        iv_customer.setOnClickListener {
            JolnWebActivity.start(this,"https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID")
        }


    }

    // The amount is sent as Double.toString, so 10.0 goes as "10.0"; a null result is ignored and
    // success is the string code "200".
    private fun withdraw() {
        getBinfenViewModel().withdraw(WithdrawPost(withdrawMoney.toString(), payType,type)).observe(this, androidx.lifecycle.Observer {

            if (it == null) return@Observer
            if (it.code == "200") {
                XToastUtils.success(it.message)
                // Reloading both after success refreshes the shown balance and account state
                // without leaving the screen.
                updateBind()
                initWallet()
            } else {
                XToastUtils.error(it.message)
            }
        })
    }

    private fun getWithDrawMoneyList() {
        getBinfenViewModel().queryWithdrawMoneyList(WithDrawListPost(type))
            .observe(this, androidx.lifecycle.Observer {
                if (ResposeUtil.checkResult(this, it)) {
                    val moenys = it.data!!
                    initPayMoney(moenys)
                }
            })
    }

    private fun showConfrimDialog() {
        // The dialog gets the account text currently shown by upChoosePay, payType as text and the
        // chosen amount; its confirm callback is the only path into withdraw().
        val dialog = WithdrawConfirmDialog(
            this,
            tv_type_statue.text.toString(),
            payType.toString(),withdrawMoney.toString(),
            object : WithdrawConfirmDialog.ConfirmListener {
                override fun confirm() {
                    withdraw()
                }
            })
        // Touching outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


    // Example: ["10","50"] gives labels "10元" and "50元", selects the first one and sets
    // withdrawMoney to 10.0. An empty list leaves the amounts unset.
    private fun initPayMoney(moneys: ArrayList<String>) {
        if (moneys.isEmpty()) return

        val stringsList = java.util.ArrayList<String>()

        for (i in moneys) {
            stringsList.add("$i" + "元")
        }
        withdrawMoney = moneys[0].toDouble()


        val chooseList = java.util.ArrayList<WithdrawChoose>()

        for (s in stringsList) {
            chooseList.add(WithdrawChoose(false, s))
        }
        chooseList[0].isChoose = true
        // Options are laid out two per row.
        val layoutManager = AutoGridLayoutManager(this, 2)
        layoutManager.isSmoothScrollbarEnabled = true
        rc_d.layoutManager = layoutManager
        adapters = WithdrawAdapter(R.layout.withdraw_item, chooseList, object : WithdrawAdapter.WithdrawClickListener {
            // The flags are reset on the shared chooseList and the list is handed back to the
            // adapter so it redraws. The amount is read from the unlabelled `moneys` entry at the
            // same position, so tapping "50元" sets 50.0.
            override fun itemClick(position: Int) {
                isChooseType = position
                for (i in chooseList) {
                    i.isChoose = false
                }
                chooseList[position].isChoose = true
                adapters.replaceData(chooseList)
                withdrawMoney = moneys[position].toDouble()

            }

        })
        rc_d.adapter = adapters

    }

    /**
     * 显示选中的支付状态
     */
    private fun upChoosePay() {


        // Toggles which check icon is visible and shows the matching account text, which
        // showConfrimDialog later reads back from tv_type_statue.
        if (payType == 2) {
            iv_ali_choose.visibility = View.VISIBLE
            iv_wechat_choose.visibility = View.GONE
            tv_type.text = "支付宝账号"
            tv_type_statue.text = alipayAccount
        } else {
            iv_wechat_choose.visibility = View.VISIBLE
            iv_ali_choose.visibility = View.GONE
            tv_type.text = "微信账号"
            tv_type_statue.text = weChatAccount
        }
        if (isBind) {

        } else {

        }
    }

}
