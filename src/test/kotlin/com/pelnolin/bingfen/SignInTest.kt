/*
 * Drives the sign-in tab and the reward screens reached from it, each test through a fresh
 * AppDriver and its own phone number. A test acts through the UI and then reads the user's record
 * in the driver's store, so it checks what the server kept rather than what the screen shows. It
 * then calls the same server method again through app.answer. This checks that a repeated claim is
 * refused with code "201" and that the totals stay as they were. The hourly tests take their slot
 * from the real clock.
 */
package com.pelnolin.bingfen

import com.pelnolin.bingfen.dialog.WithdrawLotteryDialog
import com.pelnolin.bingfen.signin.GetPointCashActivity
import com.pelnolin.bingfen.signin.PointCashActivity
import com.pelnolin.bingfen.signin.SignInEverydayActivity
import com.pelnolin.bingfen.signin.StepExchangeActivity
import com.pelnolin.bingfen.signin.bean.DoneTaskPost
import com.pelnolin.bingfen.signin.bean.VideoAwardPost
import com.pelnolin.bingfen.signin.dialog.GetBFBDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalTime

/** Sign-in tab (daily sign-in, tasks), reward videos, coins to cash, hourly cash, the withdraw lottery, the walk page, the video task's own page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SignInTest {

    /** A new user, logged in, on the sign-in tab. */
    private fun signInTab(phone: String): AppDriver {
        // Opens the sign-in tab after the driver's SMS login.
        return AppDriver().launch().loggedIn(phone).tap("#tv_tab_signin")
    }

    /**
     * Reads the coins from the server store's user record, not from any view.
     */
    private fun coins(app: AppDriver, phone: String) = app.store.userByPhone(phone).get("coins").asInt

    @Test
    fun signingInAddsTheDaysCoinsOnceAndAWatchedVideoDoublesThem() {
        // Opening the daily sign-in page signs the user in, which gives the day's 10 coins.
        val app = signInTab("13800000011").tap("#iv_qd")
        assertTrue(app.activity is SignInEverydayActivity)
        assertTrue(app.describe(), app.texts().contains("已签到"))
        assertEquals(10, coins(app, "13800000011"))

        // The double: a reward video (a stand-in that shows and reports complete), then the award.
        app.tap("#iv_submit").waitSeconds(3.0)
        assertTrue(app.describe(), app.texts().contains("已翻倍"))
        // The double award takes the coins from 10 to 50.
        assertEquals(50, coins(app, "13800000011"))

        // Signing in a second time and claiming the same video award again are both refused, and
        // the coins stay at 50.
        assertEquals("201", app.answer { newToSignIn() }!!.code)
        assertEquals("201", app.answer { receiveVideoAward(VideoAwardPost("3", "1", "1", "", "", "", "")) }!!.code)
        assertEquals(50, coins(app, "13800000011"))
    }

    @Test
    fun aDoneTaskIsClaimedOnceForItsCoins() {
        val app = signInTab("13800000012")
        // Not signed in yet: the sign-in tasks can't be claimed.
        assertEquals("201", app.answer { receiveByUser(DoneTaskPost(101)) }!!.code)
        // Signs in (10 coins) and goes back to the tab, so the sign-in task becomes claimable.
        app.tap("#iv_qd").back()
        assertEquals(10, coins(app, "13800000012"))
        // The first row button with this text claims task 101: the coins go from 10 to 110, so the
        // task is worth 100.
        app.tap("去完成")
        assertTrue(app.describe(), app.dialog is GetBFBDialog)
        assertEquals(110, coins(app, "13800000012"))
        assertEquals("201", app.answer { receiveByUser(DoneTaskPost(101)) }!!.code)
        assertEquals(110, coins(app, "13800000012"))
    }

    @Test
    fun exchangingCoinsLowersThemAndRaisesTheWalletByTheRate() {
        val app = signInTab("13800000013")
        // Seeds 12345 coins straight into the store, so the exchange screen shows them.
        app.store.userByPhone("13800000013").addProperty("coins", 12345)
        app.tap("#iv_collect_bfb")
        assertTrue(app.activity is StepExchangeActivity)
        assertTrue(app.describe(), app.texts().contains("12345"))
        app.tap("#sb_withdraw").tap("确认兑换")
        // Exchanging takes 10000 coins for 1.00: 12345 − 10000 = 2345 left, and the balance
        // becomes "1.00".
        assertEquals(2345, coins(app, "13800000013"))
        assertEquals("1.00", app.store.userByPhone("13800000013").get("balance").asString)
        assertTrue(app.describe(), app.texts().contains("2345"))
        // A second exchange with 2345 coins left is refused.
        assertEquals("201", app.answer { toExchange() }!!.code)
    }

    @Test
    fun anHourlySlotIsClaimedOnceInItsHour() {
        val app = signInTab("13800000014").link("quanerex://onTheHourPage")
        assertTrue(app.activity is PointCashActivity)
        // The slot is named by the next hour, for example "15" during 14:xx, so it follows the
        // real clock.
        val slot = (LocalTime.now().hour + 1).toString()
        // Picks the slot, grabs it, and waits 3 s for the reward video to report that it is done.
        app.tap("#rl_during").tap("#iv_qiang").waitSeconds(3.0)
        assertTrue(app.describe(), app.activity is GetPointCashActivity)
        assertEquals("0.30", app.store.userByPhone("13800000014").get("balance").asString)
        // Claiming the same slot again is refused, and the balance stays at 0.30.
        assertEquals("201", app.answer { receiveVideoAward(VideoAwardPost("5", "1", "1", slot, "", "", "")) }!!.code)
        assertEquals("0.30", app.store.userByPhone("13800000014").get("balance").asString)
    }

    @Test
    fun aLotterySlotShowsItsAmountOnlyOnceDrawn() {
        val app = signInTab("13800000015").tap("#iv_dh")
        assertTrue(app.describe(), app.dialog is WithdrawLotteryDialog)
        // Before any draw, no amount label is shown.
        assertTrue(app.describe(), "元" !in app.texts())
        app.tap("#iv_lottery2").waitSeconds(5.0)
        assertTrue(app.describe(), app.dialog is WithdrawLotteryDialog)
        // Drawing one slot shows exactly one amount label and adds 0.30 to the balance.
        assertEquals(app.describe(), 1, app.texts().count { it == "元" })
        assertEquals("0.30", app.store.userByPhone("13800000015").get("balance").asString)
    }

    @Test
    fun theWalkPageShowsTheStepsCountedOnceItsEntryStartsTheStepService() {
        // These 5 steps come before the walk page starts the step service, so they are not
        // counted: the page later shows 120, not 125.
        val app = signInTab("13800000016").walk(5)
        app.tap("#iv_zl").walk(120)
        // 120 steps come out as a distance of 90, that is 0.75 per step.
        assertEquals("""{"steps":120,"distance":90}""", app.js("healthData", emptyList()))
        // Opening the page again reaches the running service: each step still counts once.
        app.back().tap("#iv_zl").walk(30)
        // 120 + 30 = 150 steps, and 150 × 0.75 = 112.5 is shown as 112.
        assertEquals("""{"steps":150,"distance":112}""", app.js("healthData", emptyList()))
    }

    @Test
    fun theVideoTasksOwnPageVideoDoesTheTaskAndTellsThePage() {
        // Tapping the task's "+40" opens the task's own web page.
        val app = signInTab("13800000017").tap("+40")
        app.js("watchRewardVideo", emptyList())
        app.waitSeconds(5.0)
        // When the video ends, the page is told by loading this javascript: URL into the WebView.
        assertEquals("javascript:watchVideoResult()", shadowOf(app.webView).lastLoadedUrl)
        app.back().tap("去完成")
        // Claiming the task afterwards adds its 40 coins.
        assertEquals(40, coins(app, "13800000017"))
    }

    @Test
    fun anHourlySlotClaimedElsewhereLetsTheUserLeaveWithoutTheStayDialog() {
        val app = signInTab("13800000018").link("quanerex://onTheHourPage")
        assertTrue(app.activity is PointCashActivity)
        val slot = (LocalTime.now().hour + 1).toString()
        // Claims the slot straight on the server, as if from elsewhere, and the server accepts
        // with "200".
        assertEquals("200", app.answer { receiveVideoAward(VideoAwardPost("5", "1", "1", slot, "", "", "")) }!!.code)
        // Coming back to the page reloads its slots: none is left to claim.
        app.leaveFor(0.0).back()
        // Back now leaves the hourly page, with no dialog asking the user to stay.
        assertFalse(app.describe(), app.activity is PointCashActivity)
    }
}
