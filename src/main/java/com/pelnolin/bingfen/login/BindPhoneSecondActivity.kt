/*
 * Binds a phone number to a WeChat account given by unionId, using a code texted to the phone from
 * the intent. onRequestData asks the view model to send that code, shows the masked number and
 * starts a resend countdown that mHandler ticks once per second. When the code box is filled,
 * checkNoLoginWxBindPhone submits phone, code, unionId and the analytics anonymous id. Code "200"
 * finishes at once, while "33333" opens CoverAccountDialog and, if the user confirms,
 * BindPhoneNext sends the returned key. Both success paths save userInfo and then either refresh
 * the home screens or close every activity, depending on jumpToHome.
 */
package com.pelnolin.bingfen.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.dialog.CoverAccountDialog
import com.pelnolin.bingfen.login.bean.BindPhoneV145Post
import com.pelnolin.bingfen.login.bean.CheckWXorPhoneBean
import com.pelnolin.bingfen.login.bean.SendCode
import com.pelnolin.bingfen.utils.AppManager
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText
import com.xuexiang.xutil.data.SPUtils

class BindPhoneSecondActivity : BaseActivity(), View.OnClickListener {

    var mPhoneNumber = ""
    /**
     * Seconds left before a resend is allowed; onClick treats exactly 0 as "countdown over".
     */
    var mCountTime = 60
    var jumpToHome = true
    var unionId = ""

    /**
     * Message 0 is one countdown tick and message 1 focuses the code box and raises the keyboard;
     * both touch views, so onDestroy clears them.
     */
    private val mHandler: Handler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                // From 60 this shows "60s", stores 59 and reposts; after showing "1s" the value is
                // 0, so the next tick shows the resend text and stops reposting.
                0 -> if (mCountTime > 0) {
                    val tvTime = findViewById<TextView>(R.id.tv_input_hint)
                    tvTime.text = "${mCountTime}s 后重新发送"
                    mCountTime--
                    sendEmptyMessageDelayed(0, 1000)
                } else {
                    val tvTime = findViewById<TextView>(R.id.tv_input_hint)
                    tvTime.text = "重新获取"
                }
                1 -> {
                    findViewById<VerifyCodeEditText>(R.id.ed_verify).requestFocus()
                    val manager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.showSoftInput(
                        findViewById<VerifyCodeEditText>(R.id.ed_verify),
                        InputMethodManager.SHOW_FORCED
                    )
                    manager.toggleSoftInput(
                        InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY
                    )
                }
            }
        }
    }

    override fun onRequestData() {
        // The !! throws if the caller did not put "phone" or "unionId" in the intent.
        mPhoneNumber = intent.getStringExtra("phone")!!
        unionId = intent.getStringExtra("unionId")!!
        binfenViewModel.sendCode(SendCode(mPhoneNumber, 12)).observe(this, Observer {
            it ?: return@Observer
            // The countdown starts whether sending succeeded or failed, so a failed send still has
            // to wait out the 60 seconds.
            if (it.code == "200") {
                val tvPhone = findViewById<TextView>(R.id.tv_phonenumber)
                // Keeps the first and last four characters, e.g. "13812345678" becomes
                // "1381****5678"; a number shorter than four characters makes substring throw.
                tvPhone.text =
                    "验证码已发送至" + mPhoneNumber.substring(0, 4) + "****" + mPhoneNumber.substring(
                        mPhoneNumber.length - 4,
                        mPhoneNumber.length
                    )
                mHandler.sendEmptyMessage(0)
            } else {
                val tvPhone = findViewById<TextView>(R.id.tv_phonenumber)
                tvPhone.text = "验证码发送失败:" + it.message
                mHandler.sendEmptyMessage(0)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bindphone_second
    }

    override fun initView() {
        // Defaults to true when the extra is absent, so the success paths then open HomeActivity.
        jumpToHome = intent.getBooleanExtra("jumpToHome", true)
        // Focus and keyboard are requested 500 ms later through message 1, not directly.
        mHandler.sendEmptyMessageDelayed(1, 500)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_input_hint).setOnClickListener(this)
        findViewById<VerifyCodeEditText>(R.id.ed_verify).setOnInputListener(object :
            VerifyCodeEditText.OnInputListener {
            override fun onComplete(input: String?) {
                // Runs once all code boxes are filled, so every completed entry sends one check
                // request.
                checkNoLoginWxBindPhone(input!!)
            }

            override fun onChange(input: String?) {
            }

            override fun onClear() {
            }
        })
    }

    private fun checkNoLoginWxBindPhone(code: String) {
        binfenViewModel.checkNoLoginWxBindPhone(
            BindPhoneV145Post(
                mPhoneNumber,
                code,
                unionId,
                SensorsDataAPI.sharedInstance()?.anonymousId ?: ""
            )
        ).observe(this, Observer {
            it ?: return@Observer
            // "33333" returns a tip, the phone or nick and a key; cancel does nothing and leaves
            // the user on this screen to try again.
            if (it.code == "33333") {
                hideInput()
                CoverAccountDialog(this, it.data.confirmTip, it.data.phoneOrNick,
                    object : CoverAccountDialog.DialogListener {
                        override fun submit() {
                            BindPhoneNext(it.data.key)
                        }

                        override fun cancel() {

                        }
                    }).show()
            } else if (it.code == "200") {
                SPUtils.putObject(SPUtils.getSharedPreferences("binfen"), "userInfo", it.data)
                hideInput()
                // MineFragment gets 1 while the other channels get an empty string; BindPhoneNext
                // repeats this same sequence.
                if (jumpToHome) {
                    LiveEventBus.get<Any>("HomeFragment4").post("")
                    LiveEventBus.get<Any>("SignInFragment").post("")
                    LiveEventBus.get<Any>("VIPFragment").post("")
                    LiveEventBus.get<Any>("DiscountFragment").post("")
                    LiveEventBus.get<Any>("MineFragment").post(1)
                    LiveEventBus.get<Any>("HomeLottery").post("")
                    HomeActivity.start(this)
                } else {
                    // Without the home jump, AppManager closes every activity and this one
                    // finishes too.
                    AppManager.getAppManager().finishAllActivity()
                    finish()
                }
            } else {
                ToastUtil.showToast(this, it.message)
            }
        })
    }

    /**
     * Confirms the binding with the key from the "33333" reply; failures use XToastUtils.error
     * rather than ToastUtil.
     */
    private fun BindPhoneNext(key: String) {
        binfenViewModel.configBindWxOrPhone(CheckWXorPhoneBean(key, "", ""))
            .observe(this, Observer {
                it ?: return@Observer
                if (it.code == "200") {
                    SPUtils.putObject(SPUtils.getSharedPreferences("binfen"), "userInfo", it.data)
                    hideInput()
                    if (jumpToHome) {
                        LiveEventBus.get<Any>("HomeFragment4").post("")
                        LiveEventBus.get<Any>("SignInFragment").post("")
                        LiveEventBus.get<Any>("VIPFragment").post("")
                        LiveEventBus.get<Any>("DiscountFragment").post("")
                        LiveEventBus.get<Any>("MineFragment").post(1)
                        LiveEventBus.get<Any>("HomeLottery").post("")
                        HomeActivity.start(this)
                    } else {
                        AppManager.getAppManager().finishAllActivity()
                        finish()
                    }
                } else {
                    XToastUtils.error(it.message)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is compared with views looked up again by id, which works because
            // findViewById returns the same instances.
            findViewById<ImageView>(R.id.btn_back) ->{
                hideInput()
                finish()
            }
            findViewById<TextView>(R.id.tv_input_hint) -> {
                // Clicks during the countdown are ignored; at 0 the timer resets to 60 and
                // onRequestData sends a new code and restarts the ticks.
                if (mCountTime == 0) {
                    mCountTime = 60
                    onRequestData()
                }
            }
        }
    }

    fun hideInput() {
        val localInputMethodManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView can return null before the window has a decor view, and then no keyboard
        // is hidden.
        val localView = this.window.peekDecorView()
        if (localView != null) {
            localInputMethodManager.hideSoftInputFromWindow(localView.windowToken, 0)
        }
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .fullScreen(false)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideInput()
        // Drops pending ticks and the delayed focus message so none run after the views are gone.
        mHandler.removeCallbacksAndMessages(null)
    }
}
