package com.pelnolin.bingfen.login.config

import android.content.pm.ActivityInfo
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.pelnolin.bingfen.api.Contans
import com.pelnolin.bingfen.base.BaseActivity

/**
 * Look of the one-key login (number authentication) page: title bar, login button, the app's
 * user agreement and privacy policy, and the page orientation. configAuthPage hands it to the
 * helper before every getLoginToken.
 */
class BaseUIConfig private constructor(
    private val uiType: Int,
    private val activity: BaseActivity,
    private val authHelper: PhoneNumberAuthHelper?
) {

    companion object {
        /** Full-screen page in portrait; any type but TYPE_FULL_LAND is shown this way. */
        const val TYPE_FULL_PORT = 0
        /** Full-screen page in landscape. */
        const val TYPE_FULL_LAND = 1

        fun init(uiType: Int, activity: BaseActivity, authHelper: PhoneNumberAuthHelper?): BaseUIConfig {
            return BaseUIConfig(uiType, activity, authHelper)
        }
    }

    fun configAuthPage() {
        val helper = authHelper ?: return
        val orientation = if (uiType == TYPE_FULL_LAND) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        val appName = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        helper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setNavText(appName + "登录")
                .setLogBtnText("本机号码一键登录")
                .setAppPrivacyOne("《用户协议》", Contans.userAgreementUrl)
                .setAppPrivacyTwo("《隐私政策》", Contans.userPrivacyUrl)
                .setScreenOrientation(orientation)
                .create()
        )
    }
}
