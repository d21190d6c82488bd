/*
 * Runs the launch screen: each start records the app version and the WebView user agent, then
 * either waits briefly or shows a consent dialog, depending on whether consent is already saved.
 * Once consent exists, startApp initialises the SDKs and registers the device. A first launch then
 * goes to BinfenActivity, while later launches fetch a splash-ad config and show one of two ad
 * providers before HomeActivity. Agreeing in the dialog may first request phone-state and storage
 * permissions, then reaches startApp through trackAppInstall; denials are stored in the "binfen"
 * preferences so this dialog does not ask again. onekeyLogins is a separate public entry that
 * registers the device and exchanges a one-key login token for user info.
 */
package com.pelnolin.bingfen

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.NoticeDialog
import com.pelnolin.bingfen.dialog.TipsClickLisenter
import com.pelnolin.bingfen.home.bean.UploadDevicePost
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.login.bean.PostDevice
import com.pelnolin.bingfen.login.bean.PostLogin
import com.pelnolin.bingfen.signin.bean.WatchVideoBean
import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xutil.data.SPUtils
import org.json.JSONObject

/**
 * 启动页
 */
class SplashActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {
        MyApplication.appVersions = DimenUtil.getAppVersionName(this, packageName)
        // A temporary WebView is created only to read the default user-agent string into
        // MyApplication.mUa and is destroyed right after, so no view is kept.
        val webview = WebView(this)
        MyApplication.mUa = webview.settings.userAgentString
        webview.destroy()

        hasOnekeyLogin = true

        // Consent saved on an earlier run skips the dialog; the 1000 ms delay keeps the splash
        // visible, and the isFinishing check stops startApp if the user left during the wait.
        if (SPUtils.getSharedPreferences("binfen").getBoolean("isAgree", false)) {
            Handler().postDelayed({ if (!isFinishing) startApp() }, 1000)
        } else {
            showNotice()
        }

    }

    override fun initImmersionBar() {
        // Keeps light status-bar text and leaves the layout out of full-screen mode.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(false, 0.2f).fullScreen(false).init()
    }


    /**
     * SDKs are initialised before push setup and the device report. The isFirst flag defaults to
     * true, so an install with no saved value counts as a first launch.
     */
    private fun startApp() {
        MyApplication.instances.initAllSDK()
        initJPush()
        addDevice()
        val isFirst = SPUtils.getSharedPreferences("binfen").getBoolean("isFirst", true)
        if (isFirst) {
            // The flag is cleared before leaving so the next launch takes the ad path; finish()
            // removes the splash from the back stack.
            SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"), "isFirst", false)
            BinfenActivity.start(this)
            finish()
        } else {
            // Reached only when isFirst is false, so the ad callbacks take the startMy branch from
            // this call.
            showAd(isFirst)
        }
    }

    override fun onRequestData() {
        // Repeats the version lookup from initView, so MyApplication.appVersions is set whichever
        // of the two runs.
        MyApplication.appVersions = DimenUtil.getAppVersionName(this, packageName)
    }


    private fun addDevice() {
        val channelNo = MyApplication.instances.channelNo
        val deviceBrand = Build.MANUFACTURER// 设备厂商
        val deviceModel = Build.MODEL// 设备型号
        val systemVersion = Build.VERSION.SDK// 系统版本
        // The empty observer ignores the result, so a failed device report does not hold up the
        // splash.
        binfenViewModel.addDevice(PostDevice("0", "0", deviceBrand, deviceModel, systemVersion, channelNo))
                .observe(this, Observer<BaseResult<Any>> { })

    }

    /**
     * 显示闪屏广告
     *
     * @param isFirst 是否首次启动
     */
    private fun showAd(isFirst: Boolean) {
        // If the response fails checkResult, the CSJ splash is shown as a fallback instead of
        // going straight home.
        binfenViewModel.flashAds().observe(this, Observer<BaseResult<WatchVideoBean>?> { baseResultWatchVideoBean ->
            if (ResposeUtil.checkResult(this@SplashActivity, baseResultWatchVideoBean)) {
                // A factory id of 1 picks the CSJ splash and 2 picks the YLH splash. Any other id
                // shows no ad and goes straight home.
                when (baseResultWatchVideoBean!!.data.videoFactoryId) {
                    1 -> showCSJAD(isFirst)
                    2 -> showYLHAD(isFirst)
                    else -> startMy()
                }
                // The interval is stored only on a successful response; a failed response leaves
                // the previous MyApplication.mPlayADIntervalTime.
                MyApplication.mPlayADIntervalTime = baseResultWatchVideoBean.data.flashInteval
            } else {
                showCSJAD(isFirst)
            }
        })
    }


    /**
     * 显示穿山甲广告
     *
     * @param isFirst 是否首次启动
     */
    private fun showCSJAD(isFirst: Boolean) {
        val mContaier = findViewById<LinearLayout>(R.id.cl)
        ADManageUtil.showCSJSplashAD(this, mContaier, object : ADManageUtil.ADListener {
            // Every callback except videoShow leaves the splash the same way: BinfenActivity when
            // isFirst is true, otherwise HomeActivity through startMy.
            override fun skipReward() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }

            override fun videoComplete() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }

            // Showing the ad takes no action; the splash stays until one of the other callbacks
            // fires.
            override fun videoShow() {

            }

            override fun barclick() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }

            override fun skipBarClick() {

                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }

            override fun error() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }
        })
    }

    /**
     * 显示优量汇广告
     *
     * @param isFirst 是否首次启动
     */
    private fun showYLHAD(isFirst: Boolean) {
        val mContaier = findViewById<LinearLayout>(R.id.cl)
        // Same routing as showCSJAD; only the YLH ad loader differs.
        ADManageUtil.showYLHSplashAD(this, mContaier, object : ADManageUtil.ADListener {
            override fun skipReward() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }

            override fun videoComplete() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }

            override fun videoShow() {

            }

            override fun barclick() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }

            override fun skipBarClick() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }

            override fun error() {
                if (isFirst) {
                    BinfenActivity.start(this@SplashActivity)
                    finish()
                } else {
                    startMy()
                }
            }
        })
    }


    private fun showNotice() {
        val noticeDialog = NoticeDialog(this, object : TipsClickLisenter {
            // Consent is saved before any permission work, so later launches skip the dialog and
            // take the delayed startApp path.
            override fun agree() {
                SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"), "isAgree", true)
                val sdkVersion = Build.VERSION.SDK_INT//Build这个类,我们可以通过Build.VERSION这个嵌套类来获取正在运行设备的Android版本号
                // Below API 23 permissions are granted at install time, so tracking and startup
                // run at once.
                if (sdkVersion >= 23) {

                    if (ActivityCompat.checkSelfPermission(this@SplashActivity, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this@SplashActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//已获得权限
                        trackAppInstall()
                    } else {//没有获得权限
                        // Both flags default to true and are set to false once the user denies
                        // that permission; after any denial the request is skipped and startup
                        // continues without it.
                        if (SPUtils.getBoolean(SPUtils.getSharedPreferences("binfen"), "phonestatepermission", true)
                                && SPUtils.getBoolean(SPUtils.getSharedPreferences("binfen"), "storagepermission", true)) {
                            // Request code 100 is matched in onRequestPermissionsResult, which
                            // continues startup once the user answers.
                            requestPermissions(
                                    arrayOf(
                                            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                        } else {
                            trackAppInstall()
                        }

                    }
                } else {
                    trackAppInstall()
                }
            }

            override fun no() {
                // Declining stores false and nothing else runs, so the app does not continue from
                // this choice.
                SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"), "isAgree", false)
            }
        })
        // Tapping outside cannot dismiss the dialog, so the user has to pick agree or no.
        noticeDialog.setCanceledOnTouchOutside(false)
        noticeDialog.show()
    }


    private fun startMy() {
        HomeActivity.start(this)

        // finish() keeps the splash out of the back stack.
        finish()
    }

    /**
     * 一键登录，后台服务端通过本地token换取用户手机号码。
     *
     * @param token
     */
    fun onekeyLogins(token: String, mPhoneNumberAuthHelper: PhoneNumberAuthHelper?) {
        // The device is registered again, and the token is exchanged only after that call passes
        // checkResult, so a failed device report stops the login.
        MyApplication.appVersions = DimenUtil.getAppVersionName(this, packageName)
        val deviceBrand = Build.MANUFACTURER// 设备厂商
        val deviceModel = Build.MODEL// 设备型号
        val systemVersion = Build.VERSION.SDK// 系统版本
        val channelNo = MyApplication.instances.channelNo
        binfenViewModel.addDevice(PostDevice("0", "0", deviceBrand, deviceModel, systemVersion, channelNo))
                .observe(this, Observer<BaseResult<Any>> { stringBaseResult -> if (ResposeUtil.checkResult(this@SplashActivity, stringBaseResult)) {
                    getResultWithToken(token, mPhoneNumberAuthHelper)
                }
                })

    }

    private fun getResultWithToken(token: String, mPhoneNumberAuthHelper: PhoneNumberAuthHelper?) {
        // saId falls back to an empty string when the analytics instance or its anonymous id is
        // null.
        var saId = ""
        val sensors = SensorsDataAPI.sharedInstance()
        if (sensors != null) {
            saId = sensors.anonymousId ?: ""
        }
        binfenViewModel.onekeyLoginGetNum(PostLogin(token, saId))
                .observe(this, Observer<BaseResult<UserInfo>> { userInfoBaseResult ->
                    if (userInfoBaseResult == null) return@Observer
                    // Only code "200" counts as success: user info is saved under "userInfo", the
                    // analytics user is logged in with its id, home opens and the one-key login
                    // page closes if a helper was given; any other code shows the server message.
                    if (userInfoBaseResult.code == "200") {
                        SPUtils.putObject(SPUtils.getSharedPreferences("binfen"), "userInfo", userInfoBaseResult.data)
                        SensorsDataAPI.sharedInstance().login(userInfoBaseResult.data.id)
                        HomeActivity.start(this)
                        mPhoneNumberAuthHelper?.quitLoginPage()
                    } else {
                        XToastUtils.error(userInfoBaseResult.message)
                    }
                }
                )

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 is the request from showNotice; grantResults follow its permission array, so
        // index 0 is READ_PHONE_STATE and index 1 is WRITE_EXTERNAL_STORAGE.
        if (requestCode == 100) {//获取电话状态和存储权限
            // An empty result, as when the request is interrupted, records nothing, but startup
            // still proceeds below.
            if (grantResults.isNotEmpty()) {
                var i = 0
                for (grantResult in grantResults) {
                    if (i == 0) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"), "phonestatepermission", false)
                        }
                        // The phone-state answer is also reported for
                        // MyApplication.instances.deviceid, with 2 when denied and 3 when granted;
                        // the result is ignored.
                        binfenViewModel.uploadDevice(UploadDevicePost(MyApplication.instances.deviceid, if (grantResult != PackageManager.PERMISSION_GRANTED) 2 else 3))
                                .observe(this, Observer<BaseResult<Boolean>> { })

                    }
                    if (i == 1) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"), "storagepermission", false)
                        }
                    }
                    i++
                }
            }
            // Called whatever the answers were, so startup does not depend on granted permissions.
            trackAppInstall()
        }
    }

    //APP安装上报
    private fun trackAppInstall() {
        // startApp runs before the install event is built, so an exception it throws skips the
        // analytics report; exceptions are caught and printed.
        try {
            startApp()
            val mProperties = JSONObject()
            // The channel number is sent as the DownloadChannel property of the install event.
            mProperties.put("DownloadChannel", MyApplication.instances.channelNo)
            SensorsDataAPI.sharedInstance().trackAppInstall(mProperties)
        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

}
