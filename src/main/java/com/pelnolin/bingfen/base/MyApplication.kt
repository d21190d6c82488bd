package com.pelnolin.bingfen.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelnolin.bingfen.ADPlayActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.ProductCategoryVoPagingPopular
import com.pelnolin.bingfen.utils.AppManager
import com.pelnolin.bingfen.utils.CrashHandler
import com.pelnolin.bingfen.utils.DimenUtil
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.XUI
import com.xuexiang.xutil.XUtil
import com.xuexiang.xutil.data.SPUtils
import java.util.UUID

/**
 * The application: keeps the app-wide values, starts the SDKs once the privacy consent is given
 * (initAllSDK), and tells the main screen when the app comes back to the foreground.
 */
class MyApplication : Application() {

    /** The channel the app was distributed through, reported to the server. */
    @JvmField
    var channelNo = "official"

    /** This install's id, kept across launches. */
    @JvmField
    var deviceid = ""

    override fun onCreate() {
        super.onCreate()
        instances = this
        XUtil.init(this)
        XUI.init(this)
        CrashHandler.getInstance().init(this)
        val sp = SPUtils.getSharedPreferences("device")
        deviceid = sp.getString("deviceid", null) ?: UUID.randomUUID().toString().also {
            SPUtils.putString(sp, "deviceid", it)
        }
        appVersions = DimenUtil.getAppVersionName(this, packageName)
        registerActivityLifecycleCallbacks(ForegroundCallbacks())
    }

    fun getChannelNo(): String = channelNo

    fun getVersion(): String = appVersions

    /** The picture shared with the invitation links. */
    fun getBackBitmap(): Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

    /**
     * Starts the SDKs; called once the user has agreed to the privacy notice.
     */
    fun initAllSDK() {
        SensorsDataAPI.startWithConfigOptions(this, SAConfigOptions(""))
    }

    fun exitApp() {
        AppManager.getAppManager().finishAllActivity()
        Process.killProcess(Process.myPid())
    }

    /**
     * Counts the started activities: going from none to one after a launch means the app came back
     * from the background, which the main screen hears on its "HomeActivity" channel. Back after
     * at least mPlayADIntervalTime seconds away (the splash ad interval the server gives), the app
     * shows an ad first (ADPlayActivity).
     */
    private class ForegroundCallbacks : ActivityLifecycleCallbacks {
        private var startedActivities = 0
        private var wasInBackground = false
        private var backgroundSince = 0L

        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            if (startedActivities == 1 && wasInBackground) {
                wasInBackground = false
                LiveEventBus.get<Any>("HomeActivity").post(IsBackToUp())
                val away = (SystemClock.elapsedRealtime() - backgroundSince) / 1000
                if (mPlayADIntervalTime > 0 && away >= mPlayADIntervalTime && activity !is ADPlayActivity) {
                    activity.startActivity(Intent(activity, ADPlayActivity::class.java))
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
            if (startedActivities == 0) {
                wasInBackground = true
                backgroundSince = SystemClock.elapsedRealtime()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        @JvmStatic
        lateinit var instances: MyApplication

        @JvmField
        var appVersions = ""

        @JvmField
        var productCategoryVoPagingPopular: ProductCategoryVoPagingPopular? = null

        /** The browser user agent, sent to the web pages. */
        @JvmField
        var mUa = ""

        /** Seconds between two splash ads, from the server's flashAds answer. */
        @JvmField
        var mPlayADIntervalTime = 0

        /** Today's steps (StepService). */
        @JvmField
        var mSetpCount = 0

        @JvmField
        var mCurrentDate = ""

        @JvmStatic
        fun setAppVersions(version: String) {
            appVersions = version
        }

        @JvmStatic
        fun setProductCategoryVoPagingPopular(popular: ProductCategoryVoPagingPopular?) {
            productCategoryVoPagingPopular = popular
        }
    }
}
