/*
 * Forwards the token from the one-tap login step, together with the auth helper, to onekeyLogins
 * on the shared AndroidInterface.
 */
package com.pelnolin.bingfen.webview

import com.pelnolin.bingfen.login.OnekeyLoginUtil
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * Description: 一键登录取得 token 后进行登录
 */
class ReloginListener(private val androidInterface: JsWebFragment.AndroidInterface) : OnekeyLoginUtil.LoginListener {

    override fun goLogin(token: String, mPhoneNumberAuthHelper: PhoneNumberAuthHelper?) {
        androidInterface.onekeyLogins(token, mPhoneNumberAuthHelper);
    }
}
