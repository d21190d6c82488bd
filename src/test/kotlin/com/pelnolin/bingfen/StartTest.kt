package com.pelnolin.bingfen

import com.pelnolin.bingfen.dialog.NoticeDialog
import com.xuexiang.xutil.data.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start, from the launcher, as a new user and on a later launch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartTest {

    @Test
    fun newUserAgreesSeesTheIntroAndReachesHome() {
        val app = AppDriver().launch()
        assertTrue(app.activity is SplashActivity)
        assertTrue(app.dialog is NoticeDialog)

        app.tap("#tv_agree").answerPermissions(true)
        val device = app.store.devices.values.single()
        assertEquals(3, device.get("authType").asInt)
        assertEquals(1, device.get("launches").asInt)
        assertTrue(app.activity is BinfenActivity)

        app.tap("#sb_jump")
        assertTrue(app.activity is HomeActivity)

        // A later launch asks the server which splash ad to show, shows it, then goes home.
        app.relaunch().waitSeconds(1.5)
        assertEquals(2, device.get("launches").asInt)
        assertEquals(1, device.get("splashShown").asInt)
        app.waitSeconds(6.0)
        assertTrue(app.activity is HomeActivity)
    }

    @Test
    fun comingBackAfterTheSplashAdIntervalShowsAnAdFirst() {
        val app = AppDriver().launch().toHome().relaunch().waitSeconds(8.0)
        if (app.dialog != null) app.back()
        assertTrue(app.activity is HomeActivity)
        // The server's interval between splash ads is 30 s: a short absence shows none.
        app.leaveFor(10.0)
        assertTrue(app.activity is HomeActivity)
        app.leaveFor(31.0)
        assertTrue(app.describe(), app.activity is ADPlayActivity)
        app.waitSeconds(3.0)
        assertTrue(app.activity is HomeActivity)
    }

    @Test
    fun refusingConsentStaysOnTheSplash() {
        val app = AppDriver().launch()
        app.tap("#tv_no")
        assertTrue(app.activity is SplashActivity)
        assertFalse(SPUtils.getSharedPreferences("binfen").getBoolean("isAgree", true))
        assertTrue(app.store.devices.isEmpty())
    }

    @Test
    fun deniedPermissionsAreReportedAndNotAskedAgain() {
        val app = AppDriver().launch()
        app.tap("#tv_agree").answerPermissions(false)
        assertEquals(2, app.store.devices.values.single().get("authType").asInt)
        assertFalse(SPUtils.getSharedPreferences("binfen").getBoolean("phonestatepermission", true))
        assertTrue(app.activity is BinfenActivity)
    }

    @Test
    fun backOnTheIntrosLastPageBeforeItMovesOnDoesNotOpenHomeLater() {
        val app = AppDriver().launch().tap("#tv_agree").answerPermissions(true)
        assertTrue(app.activity is BinfenActivity)
        // The last page moves on to home after 3 s; back before then ends the app for good.
        app.swipe().swipe().back().waitSeconds(4.0)
        assertTrue(app.describe(), app.ended)
    }
}
