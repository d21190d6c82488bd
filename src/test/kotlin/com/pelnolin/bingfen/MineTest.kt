package com.pelnolin.bingfen

import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.dialog.FreeCardDialog
import com.pelnolin.bingfen.dialog.GuideDialog
import com.pelnolin.bingfen.dialog.LogoutConfirmDialog
import com.pelnolin.bingfen.login.MsmLoginActivity
import com.pelnolin.bingfen.mine.IncomeRecordActivity
import com.pelnolin.bingfen.mine.LogoutStep1Activity
import com.pelnolin.bingfen.mine.SetActivity
import com.pelnolin.bingfen.mine.coupon.CouponActivity
import com.pelnolin.bingfen.webview.JolnWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** VIP tab, mine tab, income records, order pages, free-card posters, coupons. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MineTest {

    /** A user on the home tab, logged in by SMS, nothing covering it. */
    private fun loggedIn(phone: String): AppDriver = AppDriver().launch().loggedIn(phone)

    private fun list(app: AppDriver, id: Int) = app.activity.findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun theMineTabShowsTheUsersWalletAndEachToolOpensItsScreen() {
        val app = loggedIn("13800000001").tap("我的")
        // Balance (the tab adds the shopping balance 12.50, the invite rewards 13.00 and the cash red packets 1.20),
        // in withdrawal, total earned: the server's figures for this user.
        assertTrue(app.describe(), app.texts().containsAll(listOf("26.70", "10.00", "86.30", "猜你喜欢")))

        app.tap("优惠券")
        assertTrue(app.activity is CouponActivity)
        // The third coupon's last day has passed: the server counts it expired.
        assertTrue(app.describe(), app.texts().containsAll(listOf("未使用(1)", "已使用(1)", "已过期(1)")))
        app.back().tap("收入记录")
        assertTrue(app.activity is IncomeRecordActivity)
        app.back().tap("设置")
        assertTrue(app.activity is SetActivity)
        app.back().tap("商城订单")
        assertTrue(app.activity is JolnWebActivity)
        assertEquals("https://h5.app.example/mallOrderList?", app.activity.intent.getStringExtra("url"))
    }

    @Test
    fun incomeRecordsListTheServersRecordsOfEachTabPageByPage() {
        val app = loggedIn("13800000001").tap("我的").tap("#tv_be_withdrawn")
        assertTrue(app.activity is IncomeRecordActivity)
        assertEquals(20, list(app, R.id.rc))
        app.scroll("#rc")
        assertEquals(23, list(app, R.id.rc))
        app.tap("#rl_cash")
        assertEquals(3, list(app, R.id.rc_cash))
        assertTrue(app.texts().contains("提现到支付宝"))
        app.tap("#rl_share")
        assertEquals(2, list(app, R.id.rc_share))
        assertTrue(app.texts().contains("邀请奖励"))
    }

    @Test
    fun theVipTabListsTheServersCategoriesAndOpensAnItemByItsLinkType() {
        val app = loggedIn("13800000001").tap("特权")
        val texts = app.texts()
        assertTrue(app.describe(), texts.containsAll(listOf("[pic vip-top-video]", "腾讯视频", "饿了么", "话费充值")))
        assertTrue(texts.containsAll(listOf("视频会员", "音乐阅读", "美食外卖", "优酷会员", "QQ音乐", "美团外卖")))
        // A partner link (configType above 9) opens the address the server makes for this user.
        app.tap("饿了么")
        assertTrue(app.activity is JolnWebActivity)
        assertEquals("https://h5.app.example/eleme?uid=1&channel=11", app.activity.intent.getStringExtra("url"))
        // Its search box opens the search.
        app.back().tap("搜索会员特权")
        assertTrue(app.describe(), app.texts().containsAll(listOf("搜索", "取消")))
    }

    @Test
    fun aVisitorOnTheMineTabIsAskedToLogIn() {
        val app = AppDriver().launch().toHome()
        if (app.dialog is GuideDialog) app.tap("跳过")
        while (app.dialog != null) app.back()
        // The wallet is the user's: the server refuses it without a login, and the app asks for one.
        app.tap("我的")
        assertTrue(app.describe(), app.activity is MsmLoginActivity)
    }

    @Test
    fun aCardHolderSharesTheFreeCardPosterInViewToWeChatAsAPicture() {
        val app = loggedIn("13800000001").tap("我的").tap("#tv_free_card")
        assertTrue(app.describe(), app.dialog is FreeCardDialog)
        // The posters in use; the one the server has taken down is not among them.
        assertTrue(app.describe(), app.texts().containsAll(listOf("[pic poster-1]")) && !app.describe().contains("poster-3"))
        app.swipe().tap("#ll_weixin")
        // The share picture downloads on a thread of its own; WeChat gets it a moment later.
        var waited = 0
        while (app.outside.none { it.startsWith("WECHAT") } && waited++ < 20) app.waitSeconds(0.5)
        assertTrue(app.outside.toString(), app.outside.last().startsWith("WECHAT image "))
        assertTrue(java.io.File(app.outside.last().substringAfter("image ")).length() > 0)
        // The picture is the server's share picture of the second poster, made for this user.
        val share = app.store.userByPhone("13800000001").getAsJsonArray("freeCardShares").last().asJsonObject
        assertTrue(share.toString(), share.get("finalUrl").asString.endsWith("/pic/poster-2-share-u1.png"))
    }

    @Test
    fun theCancellationCountdownGoesOnAfterTheUserComesBackAndThenSubmitAsksToConfirm() {
        val app = loggedIn("13800000001").link("quanerex://setting").tap("#stv_service").tap("#stv_logout")
        assertTrue(app.describe(), app.activity is LogoutStep1Activity)
        app.leaveFor(3.0).waitSeconds(15.0).tap("#tv_submit")
        assertTrue(app.describe(), app.dialog is LogoutConfirmDialog)
    }
}
