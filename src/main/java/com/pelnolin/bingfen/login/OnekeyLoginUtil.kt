/*
 * Wraps the one-tap phone authentication SDK as a single shared instance, so the activity, SDK
 * helper, listeners and dialog carry over between screens. sdkInit must run first: it binds the
 * activity, creates the helper with an environment-check callback that starts a number pre-fetch,
 * and builds the auth page UI config. getLoginToken then configures and opens the auth page. On
 * success it passes the token to a LoginListener, and on failure it falls back to SMS login.
 * onRequestData reports device details first and then calls getResultWithToken, which exchanges
 * the token, saves the user and opens the home screen.
 */
package com.pelnolin.bingfen.login

import android.app.ProgressDialog
import android.os.Build
import android.util.Log
import androidx.lifecycle.Observer
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.login.bean.PostDevice
import com.pelnolin.bingfen.login.bean.PostLogin
import com.pelnolin.bingfen.login.config.BaseUIConfig
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xutil.data.SPUtils
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is private, so the only instance comes from getInstance.
 */
class OnekeyLoginUtil {
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private var mProgressDialog: ProgressDialog? = null
    private var mTokenListener: TokenResultListener? = null
    private var mCheckListener: TokenResultListener? = null
    private var mUIConfig: BaseUIConfig? = null

    private constructor()

    lateinit var context: BaseActivity
    private var sdkAvailable = true // 控制sdk是否能够使用
    private var mUIType = 6
    fun sdkInit(activity: BaseActivity) {
        // Switching to a different activity drops the old dialog reference so the next
        // showLoadingDialog builds one tied to the new activity.
        if (this::context.isInitialized && context !== activity) {
            mProgressDialog = null
        }
        context = activity
        // 1. 创建检查环境的回调 mCheckListener
        mCheckListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                try {
                    Log.i("TAG", "checkEnvAvailable：$s")
                    val ret: TokenRet = TokenRet.fromJson(s)
                    // Only code 600024 starts a pre-fetch, with a 10000 ms timeout; any other
                    // success code is only logged.
                    if ("600024" == ret.code) {
                        accelerateLoginPage(10000)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(s: String) {
                sdkAvailable = false
                Log.e("TAG", "checkEnvAvailable：$s")
            }
        }
        // The helper reports the environment check to mCheckListener; getLoginToken later swaps in
        // its own listener through setAuthListener.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this.context, mCheckListener)
        mPhoneNumberAuthHelper?.apply {
            reporter.setLoggerEnable(true)
            // true 输出debug级别日志，false,不输出debug级别日志
            this.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")

            // The check result comes back later, through mCheckListener rather than as a return
            // value.
            checkEnvAvailable(2)
        }

        // The UI config is built after the helper so it receives the helper instance created just
        // above.
        mUIConfig = BaseUIConfig.init(mUIType, context, mPhoneNumberAuthHelper)
    }


    /**
     * 预取号，预取号成功后调用 getLoginToken 速度更快
     *
     * @param timeout 接口超时时间，单位ms
     */
    fun accelerateLoginPage(timeout: Int) {
        // The not-null assertion throws if sdkInit has not run yet.
        mPhoneNumberAuthHelper!!.accelerateLoginPage(timeout, object : PreLoginResultListener {
            override fun onTokenSuccess(vendor: String) {
                Log.e("Tag", "预取号成功: $vendor")
            }

            override fun onTokenFailed(vendor: String, ret: String) {
                Log.e("Tag", "预取号失败：, $ret")
            }
        })
    }

    /**
     * 获取一键登录的token
     *
     * @param timeout      超时时间
     * @param loginListener 监听回调
     */
    fun getLoginToken(timeout: Int, loginListener: LoginListener) {
        // 2. 设置登录监听器
        mUIConfig?.configAuthPage()
        // A new listener is made on every call, replacing the one from the previous call.
        mTokenListener = object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                // The dialog is hidden on every success callback, including 600001, which only
                // reports that the page opened.
                hideLoadingDialog()
                try {
                    val tokenRet: TokenRet = TokenRet.fromJson(ret)
                    if ("600001" == tokenRet.code) {
                        Log.e("xiaolitest", "唤起授权页成功：$ret")
                    }
                    if ("600000" == tokenRet.code) {
                                            Log.e("xiaolitest", "获取token成功：$ret")
                        loginListener.goLogin(tokenRet.token, mPhoneNumberAuthHelper)
                        // Clearing the listener after the hand-off stops later callbacks from
                        // calling goLogin again.
                        mPhoneNumberAuthHelper?.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(ret: String) {
                Log.e("xiaolitest", "获取token失败：$ret")
                hideLoadingDialog()
                try {
                    val tokenRet: TokenRet? = TokenRet.fromJson(ret)
                    // A null parse result also differs from 700000, so the SMS login screen opens;
                    // only 700000 skips it.
                    if ("700000" != tokenRet?.code) {
                        MsmLoginActivity.start(context)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This still runs when parsing throws, so the auth page always closes on failure.
                mPhoneNumberAuthHelper?.quitLoginPage()
                mPhoneNumberAuthHelper?.setAuthListener(null)
            }

        }
        // The listener is installed before the page is requested so that no result is lost.
        mPhoneNumberAuthHelper?.setAuthListener(mTokenListener)
        //3. 拉起授权页
        mPhoneNumberAuthHelper?.getLoginToken(context, timeout)
    }

    /**
     * 显示⾃带加载框
     *
     * @param hint 提示文字
     */
    fun showLoadingDialog(hint: String?) {
        // Created once per activity given to sdkInit and then reused. Later calls only change the
        // message and show it again.
        if (mProgressDialog == null) {
            // The dialog is tied to whichever activity context holds at first use.
            mProgressDialog = ProgressDialog(context)
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        mProgressDialog!!.setMessage(hint)
        mProgressDialog!!.setCancelable(true)
        mProgressDialog!!.show()
    }

    /**
     * Dismissing keeps the instance, so showLoadingDialog can reuse it.
     */
    fun hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
    }

    companion object {
        /**
         * The instance is created once, on the first getInstance call, with creation synchronized
         * across threads.
         */
        private val mInstance: OnekeyLoginUtil by  lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OnekeyLoginUtil() }
        fun getInstance() = mInstance
    }

    /**
     * An implementation gets the SDK token and helper and can pass the token on to
     * getResultWithToken or onRequestData.
     */
    interface LoginListener {
        //在这个方法里调登录接⼝
        fun goLogin(token: String, mPhoneNumberAuthHelper: PhoneNumberAuthHelper?)
    }


    /**
     * 用阿里云token，交换自己的token接口
     */
    fun getResultWithToken(token:String){
        // Needs sdkInit first, because reading an unset lateinit context throws.
        val viewModel = context.getBinfenViewModel()

        viewModel.onekeyLoginGetNum(PostLogin(
            token,
            SensorsDataAPI.sharedInstance()?.anonymousId ?: "")).observe(context) { result ->
                if (result == null) return@observe
                if ("200" == result.code) {
                    // The user data is saved under "userInfo" in the "binfen" preferences before
                    // the analytics login and navigation.
                    SPUtils.putObject(SPUtils.getSharedPreferences("binfen"), "userInfo", result.data)
                    SensorsDataAPI.sharedInstance().login(result.data.id)
                    HomeActivity.start(context)
                    // The auth page closes only after the home screen has been started.
                    mPhoneNumberAuthHelper?.quitLoginPage()
                } else {
                    // A non-200 code leaves the auth page open and shows the server message.
                    XToastUtils.error(result.message)
                }
            }
    }
    /**
     * 上报设备信息后，用阿里云token交换自己的token
     */
    fun onRequestData(token:String){
        // The stored app version is refreshed on every call.
        MyApplication.appVersions = DimenUtil.getAppVersionName(context, context.packageName)
        val viewModel = context.getBinfenViewModel()

        viewModel.addDevice(PostDevice(
            "0", "0",
            Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK, MyApplication.instances.channelNo)).observe(context, Observer { result ->
                if (ResposeUtil.checkResult(context, result)) {
                    // The token exchange runs only when ResposeUtil.checkResult accepts the device
                    // report.
                    getResultWithToken(token)
                }
            })

    }

}
