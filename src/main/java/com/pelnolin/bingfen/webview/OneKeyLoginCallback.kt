/*
 * Completes a login after the HTTP call succeeds. It parses the JSON reply into UserInfo, stores
 * it in the binfen preferences under userInfo, logs the analytics library in with the user id,
 * opens HomeActivity and closes the auth page. A failure only shows a toast, and only when it
 * carries a message.
 */
package com.pelnolin.bingfen.webview

import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.base.BaseHttpService
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.utils.XToastUtils
import com.google.gson.Gson
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xutil.data.SPUtils

/**
 * Description: 一键登录接口回调
 */
class OneKeyLoginCallback(
    private val androidInterface: JsWebFragment.AndroidInterface,
    private val mPhoneNumberAuthHelper: PhoneNumberAuthHelper?
) : BaseHttpService.LoginCallback {

    override fun callSuccess(json: String?) {
        val user = Gson().fromJson(json, UserInfo::class.java)
        SPUtils.putObject(SPUtils.getSharedPreferences("binfen"), "userInfo", user)
        // 用户登录
        SensorsDataAPI.sharedInstance().login(user.id)
        // Requires the interface's context to be non-null here, because the !! throws otherwise.
        HomeActivity.start(androidInterface.context!!)
        mPhoneNumberAuthHelper?.quitLoginPage()
    }

    /**
     * A failure reported without a message is ignored.
     */
    override fun callFail() {
    }

    override fun callFail(message: String?) {
        if (message != null) {
            XToastUtils.error(message)
        }
    }

}
