/*
 * Runs a sign-in screen with two routes: a phone number plus a one-time code sent to that number,
 * and WeChat authorization. Every action is gated by the agreement checkbox, whose state is kept
 * in isAgree. Text watchers keep the login button's enabled state and the clear icons in step with
 * the two fields. WeChat results arrive later on the "MsmLoginActivity" event-bus channel: an auth
 * code String goes to wxLogin and a WXBean profile goes to wechatLogin. Every successful login
 * stores the user in shared preferences, links the analytics id to the user, notifies several
 * screens over the event bus, opens the home screen and finishes.
 */
package com.pelnolin.bingfen.login

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer

import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.login.bean.BindWechatPost
import com.pelnolin.bingfen.login.bean.CodeLogin
import com.pelnolin.bingfen.login.bean.SendCode
import com.pelnolin.bingfen.login.bean.WechatLoginPost
import com.pelnolin.bingfen.mine.bean.WXBean
import com.pelnolin.bingfen.search.utils.KeyBoardUtils
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.utils.XToastUtils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.gyf.barlibrary.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xuexiang.xui.utils.CountDownButtonHelper
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xutil.data.SPUtils

/**
 * binfenViewModel, api, mLoadingDialog and mImmersionBar are used here but not declared in this
 * class, so they come through BaseActivity.
 */
class MsmLoginActivity : BaseActivity() {
    /**
     * Built in initView around the get-code button. It stays nullable so onDestroy can skip
     * recycling when initView never ran.
     */
    private var mCountDownHelper: CountDownButtonHelper? = null
    /**
     * Starts false and is only set by the checkbox listener, so both the get-code and login
     * buttons show an error toast until the box is checked. It is public, so code outside this
     * class can also read or set it.
     */
    public var isAgree = false
    override fun getLayoutId(): Int {
        return R.layout.activity_msm_login
    }

    override fun initView() {
        SensorsDataAPI.sharedInstance().track("App_PhoneVerificationCodeLoginPage")
        // The helper is only configured here for 60 seconds. The countdown starts in
        // getVerifyCode, and only after the server answers "200".
        mCountDownHelper = CountDownButtonHelper(findViewById(R.id.btn_get_verify_code), 60)
        findViewById<TextView>(R.id.btn_get_verify_code).setOnClickListener {
            if (!isAgree) {
                XToastUtils.error("请同意并勾选隐私政策")
                return@setOnClickListener
            }
            // An empty phone field is ignored with no message. Any non-empty text is sent as is,
            // with no format check.
            if (findViewById<EditText>(R.id.et_phone_number).text.toString().isNotEmpty()) {
                getVerifyCode(findViewById<EditText>(R.id.et_phone_number).text.toString())
            }
        }
        findViewById<SuperButton>(R.id.btn_login).setOnClickListener {
            SensorsDataAPI.sharedInstance().track("App_PhoneVerificationCodeLoginButtonClick")
            if (!isAgree) {
                XToastUtils.error("请同意并勾选隐私政策")
                return@setOnClickListener
            }
            // The button's enabled state already follows the two fields, but the click handler
            // checks both again. Both keyboards are closed before the request so the IME does not
            // cover the result toast.
            if (findViewById<EditText>(R.id.et_phone_number).text.toString().isNotEmpty()) {
                if (findViewById<EditText>(R.id.et_verify_code).text.toString().isNotEmpty()) {
                    KeyBoardUtils.closeKeyboard(this, findViewById<EditText>(R.id.et_phone_number))
                    KeyBoardUtils.closeKeyboard(this, findViewById<EditText>(R.id.et_verify_code))
                    loginByVerifyCode(findViewById<EditText>(R.id.et_phone_number).text.toString(), findViewById<EditText>(R.id.et_verify_code).text.toString())
                }
            }
        }
        findViewById<XUIAlphaTextView>(R.id.tv_user_protocol).setOnClickListener {
            JolnWebActivity.start(this, "https://h5.app.example/useragreement", "", "", "")
        }
        findViewById<XUIAlphaTextView>(R.id.tv_privacy_protocol).setOnClickListener {
            JolnWebActivity.start(this, "https://h5.app.example/userPrivacy", "", "", "")
        }
        // This is the only place isAgree changes. buttonView is unused.
        findViewById<AppCompatCheckBox>(R.id.cb).setOnCheckedChangeListener { buttonView, isChecked ->
            isAgree = isChecked
        }
        findViewById<TextView>(R.id.tv_wechat).setOnClickListener {
            SensorsDataAPI.sharedInstance().track("App_WXLoginButtonClick")
            getWeChatInfo()
        }
        // Leaving this screen always goes to HomeActivity rather than just popping back, with the
        // keyboard hidden first.
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            hideInput()
            HomeActivity.start(this)
            finish()
        }
        mCountDownHelper?.setOnCountDownListener(object : CountDownButtonHelper.OnCountDownListener {
            // Called on each tick with the seconds left, for example 59 gives the label "59 s".
            // The text is grayed for the whole countdown.
            override fun onCountDown(time: Int) {
                findViewById<TextView>(R.id.btn_get_verify_code).text = time.toString() + " s"
                findViewById<TextView>(R.id.btn_get_verify_code).setTextColor(resources.getColor(R.color.textGrayColor))
            }

            // Restores the red-bordered style and the retry label, so the user can ask for another
            // code.
            override fun onFinished() {
                findViewById<TextView>(R.id.btn_get_verify_code).background = resources.getDrawable(R.drawable.border_ed1111_16)
                findViewById<TextView>(R.id.btn_get_verify_code).text = "重新获取"
                findViewById<TextView>(R.id.btn_get_verify_code).setTextColor(resources.getColor(R.color.mainColor))
            }
        })
        findViewById<EditText>(R.id.et_phone_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Login is enabled only when both fields have text. For example, phone "138" with
                // an empty code leaves the button disabled until one code character is typed.
                findViewById<SuperButton>(R.id.btn_login).isEnabled = s.isNotEmpty() && findViewById<EditText>(R.id.et_verify_code).length() > 0
                if (s.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_phone_number_close).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_phone_number_close).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // When the field loses focus its clear icon is hidden. When it gains focus the icon shows
        // only if the field already holds text.
        findViewById<EditText>(R.id.et_phone_number).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                findViewById<ImageView>(R.id.iv_phone_number_close).visibility = View.GONE
            } else {
                if (findViewById<EditText>(R.id.et_phone_number).text.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_phone_number_close).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_phone_number_close).visibility = View.VISIBLE
                }
            }
        }
        findViewById<ImageView>(R.id.iv_phone_number_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // setText("") fires the text watcher above, which disables login and hides the
                // icon. The focus request then puts the cursor back in this field.
                findViewById<EditText>(R.id.et_phone_number).setText("")
                findViewById<EditText>(R.id.et_phone_number).requestFocus()
                findViewById<ImageView>(R.id.iv_phone_number_close).visibility = View.GONE
                // This is an anonymous listener object rather than a lambda, so the click is
                // reported to the analytics SDK by hand.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        findViewById<EditText>(R.id.et_verify_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This mirrors the phone watcher: both fields must be non-empty, so clearing
                // either one disables login.
                findViewById<SuperButton>(R.id.btn_login).isEnabled = s.isNotEmpty() && findViewById<EditText>(R.id.et_phone_number).length() > 0
                if (s.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_verify_code_close).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_verify_code_close).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Same focus rule as the phone field, applied to the code field's own clear icon.
        findViewById<EditText>(R.id.et_verify_code).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                findViewById<ImageView>(R.id.iv_verify_code_close).visibility = View.GONE
            } else {
                if (findViewById<EditText>(R.id.et_verify_code).text.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_verify_code_close).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_verify_code_close).visibility = View.VISIBLE
                }
            }
        }
        findViewById<ImageView>(R.id.iv_verify_code_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same clearing sequence as the phone clear icon, but for the verification code
                // field.
                findViewById<EditText>(R.id.et_verify_code).setText("")
                findViewById<EditText>(R.id.et_verify_code).requestFocus()
                findViewById<ImageView>(R.id.iv_verify_code_close).visibility = View.GONE
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Observing with this activity as lifecycle owner ties delivery to the screen's lifecycle.
        // A WXBean leads to the profile-based login, a String is treated as an auth code, and any
        // other payload is ignored.
        LiveEventBus.get<Any>("MsmLoginActivity").observe(this, Observer {
            if (it is WXBean) {
                wechatLogin(it.gender, it.openid, it.unionid, it.name, it.iconurl, it.city, it.province, it.country, it.language)
            }
            if (it is String) {
                wxLogin(it)
            }
        })
    }

    /**
     * editValue is the phone and editValue1 the code. The analytics anonymous id is sent with
     * them, or "" when none is available.
     */
    private fun loginByVerifyCode(editValue: String, editValue1: String) {
        binfenViewModel.codeLogin(CodeLogin(editValue, editValue1, SensorsDataAPI.sharedInstance()?.anonymousId
                ?: "")).observe(this, Observer {
            // A null emission is dropped with no message, so the screen simply stays as it is.
            if (it == null) {
                return@Observer
            }
            // The status is compared as the string "200", not as a number.
            if (it.code == "200") {
                val sp: SharedPreferences = SPUtils.getSharedPreferences("binfen")
                // The whole data object is saved under "userInfo" in the "binfen" preferences
                // before any listener is notified. That lets the screens refreshed below read the
                // new user.
                SPUtils.putObject(sp, "userInfo", it.data)
                SensorsDataAPI.sharedInstance().login(it.data.id)
                LiveEventBus.get<Any>("HomeFragment4").post("")
                LiveEventBus.get<Any>("SignInFragment").post("")
                LiveEventBus.get<Any>("VIPFragment").post("")
                LiveEventBus.get<Any>("DiscountFragment").post("")
                // MineFragment gets 1 while the other channels get an empty string, so its handler
                // receives a different payload type.
                LiveEventBus.get<Any>("MineFragment").post(1)
                LiveEventBus.get<Any>("HomeLottery").post("")
                HomeActivity.start(this)
                finish()
            } else {
                XToastUtils.error(it.message)
            }
        })
    }


    /**
     * peekDecorView returns null if the window has no decor yet. In that case nothing is hidden
     * and no error is raised.
     */
    fun hideInput() {
        val inputMethodManager = this
                .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val v: View? = window.peekDecorView()
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    private fun getVerifyCode(editValue: String) {
        // The code request always passes 2 as its second argument, whatever phone number is given.
        binfenViewModel.sendCode(SendCode(editValue, 2)).observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (it.code == "200") {
                // The non-null assertion holds because initView creates the helper before this
                // button can be clicked.
                mCountDownHelper!!.start()
                findViewById<TextView>(R.id.btn_get_verify_code).background = resources.getDrawable(R.drawable.border_cccccc_16)
                findViewById<TextView>(R.id.btn_get_verify_code).setTextColor(resources.getColor(R.color.textGrayColor))
                findViewById<EditText>(R.id.et_verify_code).requestFocus()
                Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show()
            } else {
                // On failure no countdown starts, so the user can request again at once. The
                // server message is appended to the toast.
                Toast.makeText(this, "发送失败 " + it.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun initImmersionBar() {
        // Gives a white status bar with dark icons and keeps the layout from drawing under it.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .fullScreen(false)
                .init()
    }

    /**
     * 获取微信授权信息code
     */
    private fun getWeChatInfo() {
        // The WeChat app package must be installed; otherwise only a toast appears. If api is
        // null, nothing happens and no message is shown.
        if (Utils.checkHasInstalledApp(this, "com.tencent.mm")) {
            api?.let {
                val req = SendAuth.Req()
                // The request scope and a fixed state are set here. The reply is not handled in
                // this method; it comes back later through the event-bus channel observed in
                // initView.
                req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact"
                req.state = "none"
                it.sendReq(req)
            }
        } else {
            ToastUtil.showToast(this, "未安装微信")
        }
    }

    /**
     * Handles an auth code. On "200" it follows the same success sequence as the phone login.
     */
    private fun wxLogin(code: String) {
        binfenViewModel.wechatLoginV2(BindWechatPost(code)).observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (it.code == "200") {
                val sp: SharedPreferences = SPUtils.getSharedPreferences("binfen")
                SPUtils.putObject(sp, "userInfo", it.data)
                SensorsDataAPI.sharedInstance().login(it.data.id)
                LiveEventBus.get<Any>("HomeFragment4").post("")
                LiveEventBus.get<Any>("SignInFragment").post("")
                LiveEventBus.get<Any>("VIPFragment").post("")
                LiveEventBus.get<Any>("DiscountFragment").post("")
                LiveEventBus.get<Any>("MineFragment").post(1)
                LiveEventBus.get<Any>("HomeLottery").post("")
                HomeActivity.start(this)
                finish()
            } else {
                // "44444" sends the response's unionId to BindPhoneFirstActivity and closes this
                // screen. Any other failure shows the error and also closes it, so a failed code
                // login never leaves the user here.
                if (it.code == "44444") {
                    ToastUtil.showToast(this, "微信新用户需要绑定手机号")
                    val intent = Intent(this, BindPhoneFirstActivity::class.java)
                    intent.putExtra("unionId", it.data.unionId)
                    this.startActivity(intent)
                    finish()
                    return@Observer
                }
                XToastUtils.error(it.message)
                finish()
            }
        })
    }

    /**
     * The arguments are reordered for WechatLoginPost: gender moves after iconurl, and two fixed
     * trailing values, "" and "0", are appended.
     */
    private fun wechatLogin(gender: String, openid: String, unionid: String, name: String, iconurl: String, city: String, province: String, country: String, language: String) {
        val wechatLoginPost = WechatLoginPost(openid, unionid, name, iconurl, gender, city, province, country,
                language, "", "0")
        binfenViewModel.wechatLogin(wechatLoginPost).observe(this, Observer {
            // The loading dialog is closed before the null check, so even a null emission
            // dismisses it.
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
            if (it == null) {
                return@Observer
            }
            // Success follows the same sequence as the other two login methods: save, analytics
            // login, six bus posts, then home.
            if (it.code == "200") {
                val sp: SharedPreferences = SPUtils.getSharedPreferences("binfen")
                SPUtils.putObject(sp, "userInfo", it.data)
                SensorsDataAPI.sharedInstance().login(it.data.id)
                LiveEventBus.get<Any>("HomeFragment4").post("")
                LiveEventBus.get<Any>("SignInFragment").post("")
                LiveEventBus.get<Any>("VIPFragment").post("")
                LiveEventBus.get<Any>("DiscountFragment").post("")
                LiveEventBus.get<Any>("MineFragment").post(1)
                LiveEventBus.get<Any>("HomeLottery").post("")
                HomeActivity.start(this)
                finish()
            } else {
                // Unlike wxLogin, this screen stays open after the redirect. "44444" passes the
                // response's unionId, while "10006" passes the unionid from the request instead.
                if (it.code == "44444") {
                    ToastUtil.showToast(this, "微信新用户需要绑定手机号")
                    val intent = Intent(this, BindPhoneFirstActivity::class.java)
                    intent.putExtra("unionId", it.data.unionId)
                    this.startActivity(intent)
                    return@Observer
                }
                if (it.code == "10006") {
                    val intent = Intent(this, BindPhoneFirstActivity::class.java)
                    intent.putExtra("unionId", unionid)
                    this.startActivity(intent)
                    return@Observer
                }
                // Codes other than "200", "44444" and "10006" only show the server message. The
                // screen stays open so the user can try again.
                XToastUtils.error(it.message)
            }
        })
    }

    companion object {
        /**
         * Starts this screen with a plain intent, with no extras or flags.
         */
        fun start(context: Context) {
            val intent = Intent(context, MsmLoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // The countdown helper is released before the base class teardown runs.
        if (mCountDownHelper != null) {
            mCountDownHelper!!.recycle()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first opens the home screen. The event still goes to super, so the default back
        // handling also runs, and super's result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HomeActivity.start(this)
        }
        return super.onKeyDown(keyCode, event)
    }
}
