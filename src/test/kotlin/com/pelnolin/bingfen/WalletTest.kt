package com.pelnolin.bingfen

import android.widget.TextView
import com.pelnolin.bingfen.dialog.InvRuleDialog
import com.pelnolin.bingfen.dialog.WithdrawApplyDialog
import com.pelnolin.bingfen.mine.BindPayAccoutActivity
import com.pelnolin.bingfen.mine.CashBackRecordActivity
import com.pelnolin.bingfen.mine.CashBackSuccessActivity
import com.pelnolin.bingfen.mine.FriendsCardActivity
import com.pelnolin.bingfen.mine.InvitationActivity
import com.pelnolin.bingfen.mine.WithDrawActivity
import com.pelnolin.bingfen.mine.WithdrawCashShoppingActivity
import com.pelnolin.bingfen.mine.WithdrawHundredActivity
import com.pelnolin.bingfen.mine.WithdrawRecordActivity
import com.pelnolin.bingfen.mine.WithdrawRecordV165Activity
import com.pelnolin.bingfen.mine.WithdrawShareActivity
import com.pelnolin.bingfen.mine.WithdrawTypeSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Withdraw and the payout account, invitation, give a card, cash-back card code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WalletTest {

    /** Logged in by SMS on the home tab, its popups closed. */
    private fun loggedIn(phone: String = "13800000001"): AppDriver = AppDriver().launch().loggedIn(phone)

    /**
     * Goes from the withdraw-type chooser to the shopping-rebate withdraw screen. It asserts at
     * each step, so a failure points to the step that went wrong.
     */
    private fun shopping(app: AppDriver): AppDriver {
        app.link("quanerex://tixian")
        assertTrue(app.describe(), app.activity is WithdrawTypeSelectActivity)
        app.tap("#tv_withdraw_shopping")
        assertTrue(app.describe(), app.activity is WithdrawCashShoppingActivity)
        return app
    }

    @Test
    fun aWithdrawalWithinTheBalanceIsRecordedAndLowersIt() {
        val app = shopping(loggedIn())
        // Shows the seeded balance of 12.50.
        assertTrue(app.texts().contains("12.50"))
        // Picks the 1 yuan option, submits and confirms. The server takes the balance from 12.50
        // to 11.50 and the apply dialog opens.
        app.tap("1元").tap("#iv_submit").tap("#sb_confirm")
        assertTrue(app.describe(), app.dialog is WithdrawApplyDialog)
        assertEquals("11.50", app.store.userByPhone("13800000001").get("balance").asString)

        app.back().back()
        // Back on the wallet screen, the balance has been reloaded to 11.50.
        assertTrue(app.describe(), app.texts().contains("11.50"))
        app.tap("提现记录")
        assertTrue(app.describe(), app.activity is WithdrawRecordV165Activity)
        // Newest first: this withdrawal, waiting to be paid, above the seeded ones.
        val texts = app.texts()
        // Keeps only these three texts in screen order and takes the first three. The new row's
        // title, amount and state must therefore come before any seeded row.
        assertEquals(listOf("购物返利提现", "1.0", "待入账"), texts.filter { it in setOf("购物返利提现", "待入账", "1.0") }.take(3))
    }

    @Test
    fun aWithdrawalAboveTheBalanceIsRefusedWithTheServersMessage() {
        val app = shopping(loggedIn())
        app.tap("20元")
        // 20 − 12.50 = 7.50, and that shortfall appears in the hint.
        assertTrue(app.texts().contains("还差7.50元即可提现哦！和好友分享特权赚现金"))
        app.tap("#iv_submit").tap("#sb_confirm")
        // The server refuses and its message names the 12.50 available; the stored balance is
        // unchanged.
        assertEquals(listOf("可提现金额不足，当前可提现12.50元"), app.newToasts())
        assertEquals("12.50", app.store.userByPhone("13800000001").get("balance").asString)
    }

    @Test
    fun theOlderFlowsWithdrawInviteRewardsAndListThemAndTheHundredWithdrawalNeedsTheBalance() {
        // The invitation screen's withdraw button opens the older WithDrawActivity.
        val app = loggedIn().link("quanerex://invitation").tap("去提现")
        assertTrue(app.describe(), app.activity is WithDrawActivity)
        app.tap("立即提现").tap("#sb_confirm")
        assertEquals(listOf("提现申请已提交，预计1-3个工作日到账"), app.newToasts())
        // The first amount, 5, is withdrawn from the 13.00 invite rewards, which leaves 8.00.
        assertEquals("8.00", app.store.userByPhone("13800000001").get("totalInviteRewards").asString)
        app.tap("提现记录")
        assertTrue(app.describe(), app.activity is WithdrawRecordActivity)
        // The older record list shows both a pending state and a paid state, with two rows of 5.0.
        assertTrue(app.describe(), app.texts().containsAll(listOf("待 审 核", "提现成功")) && app.texts().count { it == "5.0" } == 2)

        // Three backs return to home. The hundred withdrawal is then refused because the balance
        // is only 12.50.
        app.back().back().back().link("quanerex://hundredWithdraw")
        assertTrue(app.describe(), app.activity is WithdrawHundredActivity)
        app.tap("立即提现").tap("#sb_confirm")
        assertEquals(listOf("可提现金额不足，当前可提现12.50元"), app.newToasts())
    }

    @Test
    fun withoutAPayoutAccountTheUserBindsOneFirstThenMayChangeIt() {
        // This user starts with no payout account, so withdrawing is refused with a toast.
        val app = loggedIn("13800000006").link("quanerex://invitation").tap("去提现")
        app.tap("立即提现")
        assertEquals(listOf("未绑定提现账户"), app.newToasts())
        app.tap("绑定账号")
        assertTrue(app.describe(), app.activity is BindPayAccoutActivity)
        app.type("#met_name", "李小六").type("#met_account", "13800000006").type("#met_phone", "13800000006")
            .tap("#cb").tap("确认绑定")
        assertTrue(app.describe(), app.texts().contains("绑定成功"))
        app.tap("去提现")
        // The withdraw screen now shows the account that was just bound.
        assertTrue(app.describe(), app.activity is WithDrawActivity && app.texts().contains("13800000006"))

        // Changing the binding reuses the same form with a new account, and the server answers
        // with a different message.
        app.tap("修改绑定").type("#met_name", "李小六").type("#met_account", "liu@example.com")
            .type("#met_phone", "13800000006").tap("#cb").tap("确认绑定")
        assertEquals(listOf("修改成功"), app.newToasts())
        app.tap("去提现")
        assertTrue(app.describe(), app.texts().contains("liu@example.com"))
    }

    @Test
    fun theInvitationScreenListsTheServersInviteesOfEachRound() {
        val app = loggedIn().link("quanerex://invitation")
        assertTrue(app.describe(), app.activity is InvitationActivity)
        val texts = app.texts()
        // Shows the current round's masked invitees, their count and the reward total.
        assertTrue(app.describe(), texts.containsAll(listOf("139****5678", "137****4321", "4", "13.00")))
        // The countdown text starts with a fixed prefix followed by the remaining time, so only
        // the prefix is matched.
        assertTrue(app.describe(), texts.any { it.startsWith("活动时间仅剩：") })
        app.tap("历史邀请")
        // The history tab lists an earlier round's invitees and what that round earned.
        assertTrue(app.describe(), app.texts().containsAll(listOf("150****2222", "186****4444", "获得3.00元")))
        app.tap("活动规则")
        assertTrue(app.describe(), app.dialog is InvRuleDialog)
    }

    @Test
    fun givingACardHandsOutTheNextCardAndListsTheFriendsWhoActivatedOne() {
        val app = loggedIn().link("quanerex://giftCard")
        assertTrue(app.describe(), app.activity is FriendsCardActivity)
        // Shows the card's number, the friends who activated a card, and their state.
        assertTrue(app.describe(), app.texts().containsAll(listOf("卡号：BF20230001", "136****6666", "189****8888", "已激活")))
        app.tap("查看激活码")
        // The activation code appears only after it has been asked for.
        assertTrue(app.texts().contains("激活码：731905"))
        app.tap("分享给好友")
        // The card handed out waits for its friend to activate it, so sharing again gives the same one.
        assertEquals("BF20239001", app.answer { shareCard() }?.data?.cardNumber)
    }

    @Test
    fun aCashBackCardCodeAddsItsAmountOnceAndIsRefusedTheSecondTime() {
        val app = loggedIn().link("quanerex://cashBackCard")
        // Redeeming the code adds its 20 to the balance: 12.50 + 20 = 32.50.
        app.type("#ed_card_password", "CB7K2M9Q4X").tap("立即兑换")
        assertTrue(app.describe(), app.activity is CashBackSuccessActivity)
        assertEquals("32.50", app.store.userByPhone("13800000001").get("balance").asString)

        app.back().type("#ed_card_password", "CB7K2M9Q4X").tap("立即兑换")
        // The same code is refused a second time, and the balance stays at 32.50.
        assertEquals(listOf("该卡密已被使用"), app.newToasts())
        assertEquals("32.50", app.store.userByPhone("13800000001").get("balance").asString)
        app.tap("兑换记录")
        assertTrue(app.describe(), app.activity is CashBackRecordActivity)
        // The record lists the code used here next to a seeded one.
        assertTrue(app.describe(), app.texts().containsAll(listOf("CB7K2M9Q4X", "20元", "CB1A2B3C4D")))
    }

    @Test
    fun anInviteRewardWithdrawalShowsTheBalanceLeft() {
        val app = loggedIn().link("quanerex://invitation").tap("去提现").tap("立即提现").tap("#sb_confirm")
        // 13.00 less the first amount, 5.
        assertEquals(app.describe(), "8.0", app.activity.findViewById<TextView>(R.id.tv_has_money).text.toString())
    }

    @Test
    fun aLoneDotAsTheInviteRewardAmountAsksForTheAmount() {
        val app = loggedIn().link("quanerex://tixian").tap("#tv_withdraw_share")
        // A lone "." counts as no amount: a toast asks for one and no dialog opens.
        app.type("#ed_money", ".").tap("#iv_submit")
        assertEquals(listOf("请输入提现金额"), app.newToasts())
        assertTrue(app.describe(), app.activity is WithdrawShareActivity && app.dialog == null)
    }

    @Test
    fun theInvitationsMomentsRowSharesItsWebPage() {
        val app = loggedIn().link("quanerex://invitation").tap("#bt_friends").tap("#ll_weixin_circle")
        // app.outside records each hand-off to another app as its target followed by what was
        // sent. Here the moments row shares the invite page through WeChat.
        assertEquals("WECHAT http://www.invite.example/inviteFriend.html", app.outside.last())
    }
}
