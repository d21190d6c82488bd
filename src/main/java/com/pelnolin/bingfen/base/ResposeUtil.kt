/*
 * Handles server responses and the one-key login flow, and keeps the stored login state.
 * checkResult accepts only code "200". Codes 5104 and 5109 go to goOnkeyLogin, which gets a token
 * from OnekeyLoginUtil, switches to the UI thread and calls onekeyLogins to exchange the token
 * through Userservice. The login state is the UserInfo saved in the "binfen" shared preferences
 * under "userInfo". onekeyLogins writes it, isLogin reads it and setIsLoginFalse blanks its token.
 */
package com.pelnolin.bingfen.base

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.login.MsmLoginActivity
import com.pelnolin.bingfen.login.OnekeyLoginUtil
import com.pelnolin.bingfen.service.Userservice
import com.pelnolin.bingfen.utils.ThreadManager
import com.pelnolin.bingfen.utils.XToastUtils
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xutil.data.SPUtils

class ResposeUtil {
    companion object {
        /**
         * Returns true only for code "200", and a null result returns false with no toast. Codes
         * 500, 5104 and 5109 show nothing, while any other code shows its message as an error
         * toast. For example, "5109" clears the token, unbinds the device, starts one-key login
         * and returns false.
         */
        fun <T> checkResult(
            activity: Activity,
            baseResult: BaseResult<T>?
        ): Boolean {
            baseResult ?: return false
            if (baseResult.code == "200") {
                return true
            } else if (baseResult.code == "500" || baseResult.code == "5104" || baseResult.code == "5109") {
            } else {
                XToastUtils.error(baseResult.message)
            }
            // Codes 5109 and 5104 send the user back to one-key login; 5109 also clears the login state
            if (baseResult.code == "5109" || baseResult.code == "5104") {
                if (baseResult.code == "5109") {
                    setIsLoginFalse()
                    unbindDevice(activity)
                }
                goOnkeyLogin(activity)
                return false
            }

            return false

        }

        /**
         * Needs activity to be a FragmentActivity, because it is cast both for the ViewModel and
         * as the LifecycleOwner; the observer does nothing with the unbind result.
         */
        private fun unbindDevice(activity: Activity) {
            ViewModelProviders.of(activity as FragmentActivity)
                .get(BinfenViewModel::class.java)
                .unbindDevice()
                .observe(activity as LifecycleOwner, Observer {
                })
        }

        /**
         * Once the listener gets a token, onekeyLogins is posted to the UI thread, since that path
         * starts activities and closes the auth page.
         */
        fun goOnkeyLogin(activity: Activity) {
            OnekeyLoginUtil.getInstance()
                .getLoginToken(1000, object : OnekeyLoginUtil.LoginListener {
                    override fun goLogin(
                        token: String,
                        mPhoneNumberAuthHelper: PhoneNumberAuthHelper?
                    ) {
                        ThreadManager.runOnUiThread {
                            onekeyLogins(token, mPhoneNumberAuthHelper, activity)
                        }
                    }

                })
        }

        /**
         * Same body as goOnkeyLogin.
         */
        fun goOnKeyLoginV130(activity: Activity) {
            OnekeyLoginUtil.getInstance()
                .getLoginToken(1000, object : OnekeyLoginUtil.LoginListener {
                    override fun goLogin(
                        token: String,
                        mPhoneNumberAuthHelper: PhoneNumberAuthHelper?
                    ) {
                        ThreadManager.runOnUiThread {
                            onekeyLogins(token, mPhoneNumberAuthHelper, activity)
                        }
                    }

                })
        }

        internal fun onekeyLogins(
            token: String,
            mPhoneNumberAuthHelper: PhoneNumberAuthHelper?,
            activity: Activity
        ) {
            Userservice().onekeyLogin(token, object : BaseHttpService.LoginCallback {
                override fun callSuccess(json: String?) {
                    // The parsed UserInfo is saved under the same "binfen"/"userInfo" entry that
                    // isLogin reads, so the user counts as logged in once that token is non-empty.
                    val mUserInfo = Gson().fromJson(json, UserInfo::class.java)
                    SPUtils.putObject(
                        SPUtils.getSharedPreferences("binfen"),
                        "userInfo",
                        mUserInfo
                    )
                    SensorsDataAPI.sharedInstance().login(mUserInfo.id);
                    // Posts to six LiveEventBus channels, MineFragment with 1 and the rest with an
                    // empty string, before opening the home screen and closing the auth page.
                    LiveEventBus.get<Any>("HomeFragment4").post("")
                    LiveEventBus.get<Any>("SignInFragment").post("")
                    LiveEventBus.get<Any>("VIPFragment").post("")
                    LiveEventBus.get<Any>("DiscountFragment").post("")
                    LiveEventBus.get<Any>("MineFragment").post(1)
                    LiveEventBus.get<Any>("HomeLottery").post("")
                    HomeActivity.start(activity)
                    mPhoneNumberAuthHelper?.quitLoginPage()
                }

                // Both failure overloads fall back to SMS login and close the one-key auth page.
                override fun callFail(message: String?) {
                    MsmLoginActivity.start(activity)
                    mPhoneNumberAuthHelper?.quitLoginPage()
                }

                override fun callFail() {
                    MsmLoginActivity.start(activity)
                    mPhoneNumberAuthHelper?.quitLoginPage()
                }

            })
        }

        /**
         * Logged in means a stored UserInfo exists and its token is neither null nor empty.
         */
        fun isLogin(): Boolean {
            val sp = SPUtils.getSharedPreferences("binfen")
            val obj = SPUtils.getObject(sp, "userInfo", UserInfo::class.java)
            if (obj == null) {
                return false
            }
            if (obj.token.isNullOrEmpty()) return false
            return true
        }

        /**
         * Keeps the stored UserInfo but blanks its token, which makes isLogin return false; if
         * nothing is stored it does nothing.
         */
        fun setIsLoginFalse() {
            val sp = SPUtils.getSharedPreferences("binfen")
            val obj = SPUtils.getObject(sp, "userInfo", UserInfo::class.java)
            if (obj != null) {
                obj.token = ""
                SPUtils.putObject(sp, "userInfo", obj)

            }

        }
    }
}
