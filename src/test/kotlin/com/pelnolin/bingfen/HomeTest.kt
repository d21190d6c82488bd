package com.pelnolin.bingfen

import android.net.Uri
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.dialog.ClipBoardDialog
import com.pelnolin.bingfen.dialog.ClipBoardNoResultDialog
import com.pelnolin.bingfen.dialog.FiveYuansDialog
import com.pelnolin.bingfen.dialog.GuideDialog
import com.pelnolin.bingfen.dialog.UpgradeDialog
import com.pelnolin.bingfen.login.MsmLoginActivity
import com.pelnolin.bingfen.mine.coupon.CouponActivity
import com.pelnolin.bingfen.signin.dialog.SigninEverydayDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/** Home feed, clipboard product link, update check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeTest {

    /** A new user on the home tab, the guide skipped and the popup closed. */
    private fun home(): AppDriver {
        val app = AppDriver().launch().toHome()
        assertTrue(app.describe(), app.dialog is GuideDialog)
        app.tap("跳过")
        assertTrue(app.describe(), app.dialog is FiveYuansDialog)
        return app.back()
    }

    /** A new user on the home tab, the guide skipped, offered version 1.1.0 (compulsory when 1). */
    private fun updateOffered(compulsory: Int): AppDriver {
        val app = AppDriver()
        app.store.releaseVersion("1.1.0", compulsory)
        return app.launch().toHome().tap("跳过")
    }

    @Test
    fun homeFeedShowsTheServersBannersAndPagesThroughTheChosenCategory() {
        val app = home()
        val texts = app.texts().map { it.trim() }
        // A visitor gets the new-user red packets on top, then the menu, the blocks and the products.
        assertTrue(app.describe(), texts.contains("[pic newcomer-packet]"))
        assertTrue(texts.containsAll(listOf("热门", "生活服务", "分类", "[pic middle-coupon]", "[pic bottom-invite]")))
        assertTrue(texts.containsAll(listOf("精选", "女装", "美食", "数码")))
        assertTrue(texts.contains("不锈钢保温杯 500ml"))
        assertFalse(texts.contains("法式碎花连衣裙"))

        // Scrolling to the end of the first page loads the next one (22 products in 精选).
        val list = app.activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.main_feeds_viewpager)
            .getChildAt(0).findViewById<RecyclerView>(R.id.rc)
        assertEquals(20, list.adapter!!.itemCount)
        app.scroll()
        assertEquals(22, list.adapter!!.itemCount)

        app.tap("女装")
        assertTrue(app.texts().map { it.trim() }.contains("法式碎花连衣裙"))
    }

    @Test
    fun aBannerLinkAsksAVisitorToLogInAndOpensItsScreenOnceLoggedIn() {
        val app = home().tap("middle-coupon")
        assertTrue(app.activity is MsmLoginActivity)
        app.back()
        app.smsLogin("13800000001")
        assertTrue(app.activity is HomeActivity)
        while (app.dialog != null) app.back()
        app.tap("middle-coupon")
        assertTrue(app.activity is CouponActivity)
    }

    @Test
    fun aCopiedProductLinkShowsThatProductAndOtherTextOffersTheSearch() {
        val app = home().copyAndReturn("好物分享 https://item.jd.com/620034.html 快来看")
        assertTrue(app.describe(), app.dialog is ClipBoardDialog)
        assertTrue(app.texts().contains("纯棉加厚毛巾 3条装"))
        app.tap("取消")

        app.copyAndReturn("今天天气不错")
        assertTrue(app.describe(), app.dialog is ClipBoardNoResultDialog)
        assertTrue(app.texts().contains("今天天气不错"))
        app.tap("取消")
    }

    @Test
    fun aCompulsoryNewVersionCannotBeDismissedAndDownloadsToTheInstaller() {
        val app = updateOffered(1)
        assertTrue(app.describe(), app.dialog is UpgradeDialog)
        assertTrue(app.texts().contains("V1.1.0"))
        assertFalse(app.texts().contains("稍后再说"))
        app.back()
        assertTrue(app.describe(), app.dialog is UpgradeDialog)

        app.tap("立即升级").waitSeconds(2.0)
        val handed = app.outside.last()
        // through the file provider: a file: link would stop the app on Android 7 and later
        assertTrue(handed, handed.startsWith("VIEW content://com.pelnolin.bingfen.fileprovider/") && handed.endsWith("application/vnd.android.package-archive"))
        val apk = Uri.parse(handed.removePrefix("VIEW ").substringBefore(' '))
        assertEquals("update package bingfen-1.1.0.apk", app.activity.contentResolver.openInputStream(apk)!!.reader().readText())
    }

    @Test
    fun theSameVersionOffersNoUpdateAndALoggedInUserGetsTheSignInPromptAfterTheUpdate() {
        // The server's version is the app's: no update dialog, the carousel popup comes instead.
        val app = home().smsLogin("13800000002")
        while (app.dialog != null) app.back()

        app.store.releaseVersion("1.1.0", 0)
        app.relaunch().waitSeconds(6.0)
        if (app.dialog is GuideDialog) app.tap("跳过")
        assertTrue(app.describe(), app.dialog is UpgradeDialog)
        app.tap("稍后再说")
        // Declining the update goes on to today's sign-in, which the server has just recorded.
        assertTrue(app.describe(), app.dialog is SigninEverydayDialog)
        assertTrue(app.texts().contains("+10"))
        app.tap("#iv_close")
        assertTrue(app.describe(), app.dialog is FiveYuansDialog)
    }

    @Test
    fun withTooLittleStorageTheCompulsoryUpdateStaysUpAndNothingOpensOverIt() {
        val app = updateOffered(1)
        // About 400 KB free on the data partition.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100)
        app.tap("立即升级").waitSeconds(2.0)
        assertEquals(listOf("手机内存空间不足，无法下载最新的安装包！"), app.newToasts())
        assertTrue(app.describe(), app.dialog is UpgradeDialog)
        assertTrue(app.outside.toString(), app.outside.none { it.endsWith("application/vnd.android.package-archive") })
    }

    @Test
    fun theUpdateDialogIsStillThereWhenTheUserComesBack() {
        val app = updateOffered(0)
        assertTrue(app.describe(), app.dialog is UpgradeDialog)
        app.leaveFor(0.0)
        while (app.dialog != null && app.dialog !is UpgradeDialog) app.back()
        assertTrue(app.describe(), app.dialog is UpgradeDialog)
    }
}
