/*
 * Checks login and account flows end to end against the test server in app.store. It covers SMS
 * and WeChat login, binding a phone to a WeChat account and back, logging out, cancelling an
 * account and the server's session-expiry codes. Tests reach the login screen by opening settings
 * as a visitor. They check the outcome on both sides, reading the app's saved user through
 * storedUser and the server's records through app.store.
 */
package com.pelnolin.bingfen

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.login.MsmLoginActivity
import com.pelnolin.bingfen.mine.SetActivity
import com.xuexiang.xutil.data.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Logging in by SMS and WeChat, binding a phone, logging out, cancelling, session expiry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LoginTest {

    private fun home(): AppDriver = AppDriver().launch().toHome()

    /**
     * The login is persisted as a userInfo object in the "binfen" shared preferences; a null
     * result means no user is saved.
     */
    private fun storedUser(): UserInfo? =
        SPUtils.getObject(SPUtils.getSharedPreferences("binfen"), "userInfo", UserInfo::class.java)

    /** A login-gated tap: the one-tap login is unavailable here, so the SMS login opens. */
    private fun toLogin(app: AppDriver): AppDriver {
        // Settings need a login, so as a visitor the deep link ends on the SMS login.
        app.link("quanerex://setting")
        assertTrue(app.activity is MsmLoginActivity)
        return app
    }

    @Test
    fun smsLoginWithTheIssuedCodeLogsInAndAWrongCodeIsRefused() {
        // #cb is ticked before the code is requested.
        val app = toLogin(home()).type("#et_phone_number", "13800000005").tap("#cb").tap("获取验证码")
        // A wrong code keeps the login screen and toasts the error.
        app.type("#et_verify_code", "000000").tap("#btn_login")
        assertTrue(app.activity is MsmLoginActivity)
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())

        // store.smsCode returns the code the server issued for this phone.
        app.type("#et_verify_code", app.store.smsCode("13800000005")).tap("#btn_login")
        assertTrue(app.activity is HomeActivity)
        val server = app.store.userByPhone("13800000005")
        // The token the app saved must be the one the server holds for this user.
        assertEquals(server.get("token").asString, storedUser()!!.token)
        // Logged in, the settings screen opens and the server knows this user by the stored token.
        app.link("quanerex://setting")
        assertTrue(app.activity is SetActivity)
        // app.answer calls the server's user-info method with the saved token, so it proves the
        // session is live.
        assertEquals("13800000005", app.answer { getUserInfo() }?.data?.phone)
    }

    @Test
    fun weChatLoginLogsInAKnownUser() {
        val app = toLogin(home()).tap("微信登录").weChatAuthorises("wx-alice")
        assertTrue(app.activity is HomeActivity)
        assertEquals("13800000001", storedUser()!!.phone)
    }

    @Test
    fun aNewWeChatUserBindsAPhoneBySmsAndIsLoggedIn() {
        // A WeChat account with no linked phone is sent to bind one before the login completes.
        val app = toLogin(home()).tap("微信登录").weChatAuthorises("wx-bob")
        assertTrue(app.activity is BindPhoneFirstActivity)
        app.type("#et_phone_number", "13800000009").tap("#cb").tap("#btn_next")
        app.type("#ed_verify", app.store.smsCode("13800000009"))
        assertTrue(app.activity is HomeActivity)
        assertEquals("union-bob", app.store.userByPhone("13800000009").get("unionId").asString)
    }

    @Test
    fun bindingAPhoneThatHasAnotherWeChatAsksBeforeReplacingIt() {
        val app = toLogin(home()).tap("微信登录").weChatAuthorises("wx-bob")
        // This phone already has another WeChat account, so a confirmation appears before it is
        // replaced.
        app.type("#et_phone_number", "13800000001").tap("#cb").tap("#btn_next")
        app.type("#ed_verify", app.store.smsCode("13800000001")).tap("确认覆盖")
        assertTrue(app.activity is HomeActivity)
        assertEquals("union-bob", app.store.userByPhone("13800000001").get("unionId").asString)
    }

    @Test
    fun bindingAWeChatHeldByAnotherAccountMovesItAfterConfirming() {
        val app = home().smsLogin("13800000005")
        app.link("quanerex://setting").tap("#rl_wechat_bind").weChatAuthorises("wx-alice", "bindPhoneByWX")
        app.tap("确认覆盖")
        assertEquals("union-alice", app.store.userByPhone("13800000005").get("unionId").asString)
        // Moving the account clears the previous holder's unionId to an empty string rather than
        // removing the field.
        assertEquals("", app.store.userByPhone("13800000001").get("unionId").asString)
    }

    @Test
    fun logOutEndsTheSessionAndKeepsConsent() {
        val app = home().smsLogin("13800000005")
        val token = storedUser()!!.token
        app.link("quanerex://setting").tap("退出登录").tap("确定")
        assertTrue(app.activity is HomeActivity)
        assertFalse(ResposeUtil.isLogin())
        // Logging out revokes the token on the server but keeps the saved consent flag.
        assertFalse(app.store.tokenLive(token))
        assertTrue(SPUtils.getSharedPreferences("binfen").getBoolean("isAgree", false))
    }

    @Test
    fun aCancelledAccountIsGoneFromTheServer() {
        val app = home().smsLogin("13800000005")
        app.link("quanerex://setting").tap("服务与帮助").tap("注销账号")
        // The request can be made once its 15 s notice has run out; then it is confirmed.
        app.waitSeconds(15.0).tap("我同意以上条款，并申请注销").tap("确认注销")
        app.tap("#iv_reason1").tap("下一步")
        app.tap("发送验证码").type("#ed_sms_code", app.store.smsCode("13800000005")).tap("确认注销")
        // The server returns no user for the phone once the account is cancelled.
        assertNull(app.store.userByPhone("13800000005"))
        app.tap("我知道了")
        assertTrue(app.activity is HomeActivity)
        assertFalse(ResposeUtil.isLogin())
    }

    @Test
    fun anExpiredSessionSendsTheUserToLogInAndA5109AlsoDropsTheTokenAndDevice() {
        val app = home().smsLogin("13800000005")
        // checkResult returns false for both codes and opens the login. A 5104 keeps the session,
        // while a 5109 also ends it and clears the userId from the device record.
        assertFalse(ResposeUtil.checkResult(app.activity, BaseResult("5104", "请先登录", null)))
        app.settle()
        assertTrue(app.activity is MsmLoginActivity)
        assertTrue(ResposeUtil.isLogin())
        app.back()

        assertFalse(ResposeUtil.checkResult(app.activity, BaseResult("5109", "账号已在其他设备登录", null)))
        app.settle()
        assertTrue(app.activity is MsmLoginActivity)
        assertFalse(ResposeUtil.isLogin())
        assertFalse(app.store.devices.values.single().has("userId") && app.store.devices.values.single().get("userId").asString.isNotEmpty())
    }
}
