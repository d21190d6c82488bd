/*
 * Shows the user's point balance and daily, total and exchanged counts, lets them turn points into
 * cash, and switches between two detail lists in a pager. Data arrives through LiveData observers
 * from the view model: onRequestData loads the point summary and wallet, initUserBFB fills the
 * header, and the cached point total decides whether the exchange button opens a confirm dialog.
 * That dialog's submit calls toExchange, which reloads everything on success. Tab clicks, swipes
 * and switchUI share the rule that page 0 is the cost list and page 1 is the exchange list.
 */
package com.pelnolin.bingfen.signin

import android.graphics.Color
import android.content.Intent
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseDialogListener
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.mine.bean.Wallet
import com.pelnolin.bingfen.signin.bean.UserBFBBean
import com.pelnolin.bingfen.signin.dialog.ExchangeConfirmDialog
import com.pelnolin.bingfen.signin.dialog.ExchangeRuleDialog
import com.pelnolin.bingfen.signin.fm.CostDetailFm
import com.pelnolin.bingfen.signin.fm.ExchangeDetailFm
import com.pelnolin.bingfen.utils.ToastUtil
import com.xuexiang.xui.adapter.FragmentAdapter
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.data.SPUtils

import androidx.fragment.app.Fragment

class StepExchangeActivity : BaseActivity() {
    /**
     * Point total from the last summary response. It stays 0 until data arrives, so the exchange
     * button shows the threshold toast until then.
     */
    var mBinfenbi: Long = 0
    /**
     * Created on the first tap of the rule row and reused after that.
     */
    var mExchangeRuleDialog: ExchangeRuleDialog? = null
    /**
     * Read from the "binfen" shared preferences under "userInfo" in initView.
     */
    var user: UserInfo? = null
    /**
     * Wallet balance as returned by the server. It stays empty until getBalance's observer
     * receives a result that passes checkResult.
     */
    var hasMoney: String = ""
    /**
     * Replaced by a new instance each time the button is tapped while it is not showing.
     */
    var mExchangeConfirmDialog: ExchangeConfirmDialog? = null


    /**
     * Starts two requests that do not depend on each other: the point summary and the wallet. Each
     * observer is bound to this activity's lifecycle and uses data only after
     * ResposeUtil.checkResult accepts the result.
     */
    override fun onRequestData() {
        getBinfenViewModel().webSelectByUserId().observe(this,
            Observer<BaseResult<UserBFBBean>> { result ->
                if (ResposeUtil.checkResult(this@StepExchangeActivity, result)) {
                    this@StepExchangeActivity.initUserBFB(result.data)
                }
            })
        getBalance()
    }

    private fun getBalance() {
        getBinfenViewModel().getWallet().observe(this,
            Observer<BaseResult<Wallet>> { result ->
                if (ResposeUtil.checkResult(this@StepExchangeActivity, result)) {
                    val wallet: Wallet = result.data
                    hasMoney = wallet.balance
                }
            })
    }

    /**
     * Runs only from the confirm dialog's submit. A null result is ignored. Success is detected by
     * comparing code with the string "200", and any other code shows the server message.
     */
    fun toExchange() {
        getBinfenViewModel().toExchange().observe(
            this
        ) { result ->
            if (result == null) {
                return@observe
            }
            if (result.code == "200") {
                ToastUtil.showShortToastCenter(this@StepExchangeActivity, "兑换成功")
                // Reloads the summary and wallet so the header and mBinfenbi show the balance
                // after the exchange.
                onRequestData()
            } else {
                ToastUtil.showShortToastCenter(this@StepExchangeActivity, result.message)
            }
        }
    }

    /**
     * Writes four counters into their TextViews and caches money for the threshold check in the
     * exchange button handler.
     */
    private fun initUserBFB(userBFBBean: UserBFBBean) {
        val tvBalance: TextView = findViewById(R.id.tv_balance)
        tvBalance.setText(userBFBBean.money.toString())
        mBinfenbi = userBFBBean.money
        val tvCoupon: TextView = findViewById(R.id.tv_coupon)
        tvCoupon.setText(userBFBBean.todatyMoney.toString())
        val tvToTal: TextView = findViewById(R.id.tv_be_withdrawn)
        tvToTal.setText(userBFBBean.accumulateMoney.toString())
        val tvExchangeed: TextView = findViewById(R.id.tv_reflexion)
        tvExchangeed.setText(userBFBBean.exchangeMoney.toString())
    }

    /**
     * Fragment order sets the page indexes: 0 is CostDetailFm and 1 is ExchangeDetailFm, matching
     * switchUI and the tab click handlers.
     */
    override fun initView() {
        val adapter = FragmentAdapter<Fragment>(
            supportFragmentManager
        )
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(CostDetailFm())
        fragments.add(ExchangeDetailFm())
        adapter.setFragments(fragments)
        val v: ViewPager = findViewById(R.id.viewpager)
        v.setAdapter(adapter)
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(0, false)
        // The page listener is only added later in initListener, so the first tab highlight is set
        // directly here.
        switchUI(0)
        user = SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo",
            UserInfo::class.java
        )
        // Listeners are attached after the adapter is set, so the page listener never sees an
        // empty pager.
        initListener()
    }

    /**
     * Highlights the title and shows the underline of the selected tab, and greys out the other
     * tab. A position other than 0 or 1 leaves the tabs unchanged.
     */
    private fun switchUI(position: Int) {
        when (position) {
            0 -> {
                var tabTitle: TextView = findViewById(R.id.tv_cost_title)
                tabTitle.setTextColor(Color.parseColor("#ed1111"))
                findViewById<View>(R.id.v_cost).visibility =
                    View.VISIBLE
                tabTitle = findViewById(R.id.tv_exchange_title)
                tabTitle.setTextColor(Color.parseColor("#333333"))
                findViewById<View>(R.id.v_exchange).visibility =
                    View.GONE
            }
            1 -> {
                var tabTitle: TextView = findViewById(R.id.tv_cost_title)
                tabTitle.setTextColor(Color.parseColor("#333333"))
                findViewById<View>(R.id.v_cost).visibility =
                    View.GONE
                tabTitle = findViewById(R.id.tv_exchange_title)
                tabTitle.setTextColor(Color.parseColor("#ed1111"))
                findViewById<View>(R.id.v_exchange).visibility =
                    View.VISIBLE
            }
        }
    }

    private fun initListener() {
        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_rule).setOnClickListener {
            // If the dialog already exists and is showing, a tap does nothing, so it is never
            // shown twice.
            if (mExchangeRuleDialog == null) {
                mExchangeRuleDialog = ExchangeRuleDialog(this@StepExchangeActivity)
                mExchangeRuleDialog!!.show()
            } else if (!mExchangeRuleDialog!!.isShowing) {
                mExchangeRuleDialog!!.show()
            }
        }
        findViewById<LinearLayout>(R.id.ll_cost).setOnClickListener {
            // Tapping the tab that is already selected does nothing. Otherwise the highlight
            // changes at once and the pager scrolls with animation.
            if (findViewById<ViewPager>(R.id.viewpager).currentItem != 0) {
                switchUI(0)
                findViewById<ViewPager>(R.id.viewpager)
                    .setCurrentItem(0, true)
            }
        }
        findViewById<LinearLayout>(R.id.ll_exchange).setOnClickListener {
            if (findViewById<ViewPager>(R.id.viewpager).currentItem != 1) {
                switchUI(1)
                findViewById<ViewPager>(R.id.viewpager)
                    .setCurrentItem(1, true)
            }
        }
        // Checks in this order: the threshold, then first use, then whether the dialog is hidden.
        // For example, 9999 points shows the toast, while 10000 opens the dialog. Tapping while
        // the dialog is visible does nothing.
        findViewById<ImageView>(R.id.sb_withdraw).setOnClickListener {
            when {
                mBinfenbi < 10000 -> {
                    ToastUtil.showToast(this@StepExchangeActivity, "满10000才可兑换1元现金")
                }
                mExchangeConfirmDialog == null -> {
                    mExchangeConfirmDialog = ExchangeConfirmDialog(
                        this@StepExchangeActivity,
                        object : BaseDialogListener {
                            override fun submit(value: String?) {
                                toExchange()
                            }

                            override fun cancel() {}
                        })
                    mExchangeConfirmDialog!!.show()
                }
                // A hidden dialog is not reused. A new one with the same listener takes its place.
                !mExchangeConfirmDialog!!.isShowing
                -> {
                    mExchangeConfirmDialog = ExchangeConfirmDialog(
                        this@StepExchangeActivity,
                        object : BaseDialogListener {
                            override fun submit(value: String?) {
                                toExchange()
                            }

                            override fun cancel() {}
                        })
                    mExchangeConfirmDialog!!.show()
                }
            }
        }
        // 滑动事件监听
        findViewById<ViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Keeps the tabs in step with swipes. After a tab click this repeats the switchUI
                // call already made and sets the same state.
                override fun onPageSelected(position: Int) {
                    //                当页卡改变的时候，指示器也要改变。
                    switchUI(position)
                }
            })
    }

    companion object {
        /**
         * Launches the screen with a plain explicit intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    StepExchangeActivity::class.java
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_step_exchange
    }
}
