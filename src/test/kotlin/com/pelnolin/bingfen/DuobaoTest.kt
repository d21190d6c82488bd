/*
 * Drives the 0-yuan draw and the delivery addresses through AppDriver. It checks joining with and
 * without chances, filling a draw and claiming the prize, and adding, editing, making default and
 * deleting addresses. draws logs in and opens the draw list. addAddress fills the add screen and
 * saves, which leaves the app on the address list it was opened from. Each user's draw chances and
 * addresses come from the test server, so two joins by the first user fill a draw that needs two
 * participations.
 */
package com.pelnolin.bingfen

import com.pelnolin.bingfen.dialog.DbDetailSuccessDialog
import com.pelnolin.bingfen.dialog.DbSuccessDialog
import com.pelnolin.bingfen.home.duobao.DuobaoActivity
import com.pelnolin.bingfen.home.duobao.DuobaoDetailActivity
import com.pelnolin.bingfen.home.duobao.DuobaoRecordActivity
import com.pelnolin.bingfen.home.duobao.DuobaoSuccessActivity
import com.pelnolin.bingfen.mine.AddAddressActivity
import com.pelnolin.bingfen.mine.AddressManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The 0-yuan draw (duobao), delivery addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DuobaoTest {

    /** Logged in by SMS, the draw list opened from the home tab's menu. */
    private fun draws(phone: String = "13800000001"): AppDriver {
        val app = AppDriver().launch().loggedIn(phone).tap("夺宝")
        assertTrue(app.describe(), app.activity is DuobaoActivity)
        return app
    }

    /** Adds an address on the add screen: the first region of the picker, then the fields. */
    private fun addAddress(app: AppDriver, name: String, phone: String, detail: String): AppDriver {
        app.tap("#sb_add")
        assertTrue(app.describe(), app.activity is AddAddressActivity)
        // Confirming the region picker without a choice takes its first region; then the name,
        // phone and street are typed and saved.
        return app.tap("#met_address").tap("#tv_address_confirm").type("#met_name", name)
            .type("#met_phone", phone).type("#met_detail_address", detail).tap("#sb_keep")
    }

    @Test
    fun joiningADrawUsesAChanceAndListsTheCode() {
        val app = draws()
        // The remaining-chances counter starts at 10 for this user and drops by one for each join.
        assertEquals("10", app.activity.findViewById<android.widget.TextView>(R.id.tv_surplus_count).text.toString())
        app.tap("不锈钢保温杯")
        assertTrue(app.describe(), app.activity is DuobaoDetailActivity)
        app.tap("#bt_duobao")
        assertTrue(app.describe(), app.dialog is DbSuccessDialog)
        // Closing the success dialog leaves the detail screen, which now lists this user's draw
        // code.
        app.back()
        assertTrue(app.describe(), app.texts().containsAll(listOf("我的夺宝码", "10000001", "再次夺宝")))
        app.back()
        assertEquals("9", app.activity.findViewById<android.widget.TextView>(R.id.tv_surplus_count).text.toString())
    }

    @Test
    fun withoutChancesJoiningIsRefused() {
        // The second user has no chances, so joining only toasts and leaves the draw untouched.
        val app = draws("13800000002").tap("不锈钢保温杯").tap("#bt_duobao")
        assertEquals(listOf("夺宝机会不足，分享好友可获得更多机会"), app.newToasts())
        assertTrue(app.describe(), app.dialog == null)
        assertFalse(app.describe(), app.texts().contains("我的夺宝码"))
        // The draw counts as filled at two participations, which is why joining twice elsewhere
        // completes it.
        assertTrue(app.describe(), app.texts().contains("参与人数 0 | 2人次参与即达标"))
    }

    @Test
    fun aFilledDrawHasOneWinnerWhoseRecordOffersTheClaimWithTheChosenAddress() {
        val app = draws().tap("不锈钢保温杯").tap("#bt_duobao").back().tap("#bt_duobao")
        // The second join takes the last place: the draw is made and this user holds the only codes.
        while (app.dialog != null && app.dialog !is DbDetailSuccessDialog) app.back()
        assertTrue(app.describe(), app.dialog is DbDetailSuccessDialog)
        // Three back presses leave the dialog and the draw screens for the screen offering the
        // winning records.
        app.back().back().back().tap("中奖记录")
        assertTrue(app.describe(), app.activity is DuobaoRecordActivity)
        assertTrue(app.describe(), app.texts().containsAll(listOf("夺宝成功", "立即领奖")))
        app.tap("立即领奖")
        assertTrue(app.describe(), app.activity is DuobaoSuccessActivity)
        // The default address is offered; another is added and chosen in the address list.
        assertTrue(app.describe(), app.texts().contains("广东省广州市天河区体育西路 100 号 2 栋 301"))
        app.tap("#sb_change_address")
        // Saving returns to the address list, and tapping the new name picks it and goes back to
        // the claim screen.
        addAddress(app, "小艾妈妈", "13800000009", "人民路 8 号").tap("小艾妈妈")
        assertTrue(app.describe(), app.activity is DuobaoSuccessActivity)
        app.tap("#sb_address_receive")
        val texts = app.texts()
        assertTrue(app.describe(), texts.containsAll(listOf("已领取", "小艾妈妈", "13800000009")))
        // Only the end is checked, since the shown address carries the picked region before the
        // street.
        assertTrue(app.describe(), texts.any { it.endsWith("人民路 8 号") })
    }

    @Test
    fun addressesAddedEditedMadeDefaultAndDeletedShowInTheList() {
        val app = AppDriver().launch().loggedIn("13800000001")
        app.link("quanerex://setting").tap("收货地址")
        assertTrue(app.describe(), app.activity is AddressManagerActivity)
        addAddress(app, "小艾妈妈", "13800000009", "人民路 8 号")
        assertTrue(app.describe(), app.texts().containsAll(listOf("小艾", "小艾妈妈", "默认地址", "设为默认")))

        // The second row: edit its name, then make it the default (the only one).
        val rows = app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rc)
        // The second attached row is the added address; clicking its view directly bypasses the
        // driver, so settle is needed to reach the edit screen.
        rows.getChildAt(1).findViewById<android.view.View>(R.id.iv_edit).performClick()
        app.settle()
        assertTrue(app.describe(), app.activity is AddAddressActivity)
        app.type("#met_name", "小艾爸爸").tap("#sb_keep")
        assertTrue(app.describe(), app.texts().contains("小艾爸爸") && !app.texts().contains("小艾妈妈"))
        app.tap("设为默认")
        val texts = app.texts()
        // Filtering keeps the screen order, so this checks that the new default moved to the top
        // of the list.
        assertEquals(app.describe(), listOf("小艾爸爸", "默认地址", "小艾", "设为默认"),
            texts.filter { it in setOf("小艾", "小艾爸爸", "默认地址", "设为默认") })

        // Deleting asks first.
        rows.getChildAt(1).findViewById<android.view.View>(R.id.iv_del).performClick()
        app.settle()
        app.tap("确定")
        assertFalse(app.describe(), app.texts().contains("小艾"))
        assertTrue(app.describe(), app.texts().contains("小艾爸爸"))
    }

    @Test
    fun aFilledDrawsCountdownStopsAtZero() {
        val app = draws().tap("不锈钢保温杯").tap("#bt_duobao").back().tap("#bt_duobao")
        while (app.dialog != null && app.dialog !is DbDetailSuccessDialog) app.back()
        assertTrue(app.describe(), app.dialog is DbDetailSuccessDialog)
        // Once the draw is made, the countdown's seconds field stays at 00.
        assertEquals("00", app.activity.findViewById<android.widget.TextView>(R.id.tv_s).text.toString())
    }
}
