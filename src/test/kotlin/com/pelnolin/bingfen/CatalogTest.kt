/*
 * Robolectric tests that drive the app through an AppDriver on a fixed screen size. Each test
 * builds its own driver, launches it and logs in by SMS. It then taps views by id ("#...") or by
 * visible text, types, follows deep links or calls page scripts. Checks read the current activity
 * or dialog, the item names in a list's adapter, toasts, what the app handed to other apps
 * (app.outside) and the server's store.
 */
package com.pelnolin.bingfen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.dialog.PDDAuthDialog
import com.pelnolin.bingfen.dialog.TaobaoAuthDialog
import com.pelnolin.bingfen.home.HomeCategoryActivity
import com.pelnolin.bingfen.home.PinkageActivity
import com.pelnolin.bingfen.home.ProductActivity
import com.pelnolin.bingfen.home.seckill.SeckkillActivity
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.taobao.ZeroPriceDetailActivity
import com.pelnolin.bingfen.webview.JolnWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Categories, search, product detail, buying and sharing, 0-price product, flash sale, 9.9 shops. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CatalogTest {

    /** A new user on the home tab, the guide and the popup closed, logged in by SMS. */
    private fun home(): AppDriver = AppDriver().launch().loggedIn("13800000002")

    /** The names of the products a list (by id) holds. */
    private fun names(app: AppDriver, list: Int): List<String?> =
        (app.activity.findViewById<RecyclerView>(list).adapter as BaseQuickAdapter<*, *>).data.map {
            // Reads each adapter item's getName by reflection, so one helper serves lists of
            // different item types; an item without that method throws, and a null name stays
            // null.
            it.javaClass.getMethod("getName").invoke(it) as String?
        }

    /**
     * Opens search from the home tab and submits the word; the result list is on whichever
     * activity the submit leads to.
     */
    private fun search(app: AppDriver, word: String): AppDriver {
        app.tap("#main_search_layout")
        // The search bar must first show the fragment tagged "SearchFragment" inside HomeActivity;
        // the cast itself fails if the home tab is not the current activity.
        assertTrue(app.describe(), (app.activity as HomeActivity).supportFragmentManager.findFragmentByTag("SearchFragment") is SearchFragment)
        return app.type("#et_search_keyword", word).tap("#tv_search_submit")
    }

    @Test
    fun aSubCategoryListsExactlyItsProductsAndOpensTheirDetail() {
        // The category page lists top categories and their sub-categories together, so both kinds
        // are checked by visible text.
        val app = home().tap("#iv_category")
        assertTrue(app.describe(), app.activity is HomeCategoryActivity)
        assertTrue(app.texts().containsAll(listOf("精选", "女装", "居家日用", "连衣裙", "肉干零食")))

        app.tap("肉干零食")
        assertTrue(app.describe(), app.activity is ProductActivity)
        // assertEquals on the whole list checks both membership and order: exactly these two
        // products, nothing else from the category.
        assertEquals(listOf("四川麻辣牛肉干 250g", "麻辣辣条 20包"), names(app, R.id.rc_bottom))
        app.tap("麻辣辣条 20包")
        assertTrue(app.activity is ProductDetailActivity)
        assertTrue(app.texts().contains("麻辣辣条 20包"))
    }

    @Test
    fun sortingBySalesTurnsTheOrderOnTheSecondTap() {
        val app = home().tap("#iv_category").tap("居家日用").tap("#ll_sales_count")
        // Ascending by sales first (3370, 3410, ...), then descending (12030, 8120, ...).
        assertEquals(listOf("厨房置物架 三层", "家用电热水壶 1.7L"), names(app, R.id.rc_bottom).take(2))
        app.tap("#ll_sales_count")
        // The second tap on the same header reverses the order, so the top two are now the largest
        // sellers.
        assertEquals(listOf("抽纸 30包整箱", "纯棉加厚毛巾 3条装"), names(app, R.id.rc_bottom).take(2))
    }

    @Test
    fun aSearchListsTheProductsWhoseTitleHoldsTheWordOnTheChosenPlatform() {
        val app = search(home(), "耳机")
        assertTrue(app.describe(), app.activity is SearchActivity)
        assertEquals(listOf("无线蓝牙耳机 降噪版", "蓝牙耳机收纳包"), names(app, R.id.rc_bottom))
        // With results present, the empty-result note stays hidden; isShown also requires every
        // parent to be visible.
        assertFalse(app.activity.findViewById<View>(R.id.tv_no_search_result).isShown)

        // Pinduoduo has none: the page says so and offers that platform's best sellers.
        app.tap("#tv_switch_pdd")
        assertTrue(app.activity.findViewById<View>(R.id.tv_no_search_result).isShown)
        // The fallback list is not empty; only its first entry is pinned.
        assertEquals("麻辣辣条 20包", names(app, R.id.rc_bottom).first())
    }

    @Test
    fun buyingOnTaobaoAsksForAuthorisationThenHandsTheLinkToTaobaoAndSharingHandsTheTextToWeChat() {
        val app = search(home(), "降噪").tap("无线蓝牙耳机 降噪版")
        assertTrue(app.describe(), app.activity is ProductDetailActivity)
        val texts = app.texts()
        // The checked prices agree with each other: 199.00 less 50 is 149.00.
        assertTrue(app.describe(), texts.containsAll(listOf("¥199.00", "50", "149.00", "下单返现 ￥6.00")))

        // The server has no Taobao authorisation for this user: the app asks for it first.
        app.tap("#bt_purchase")
        assertTrue(app.describe(), app.dialog is TaobaoAuthDialog)
        app.tap("#iv_submit")
        // app.outside records each hand-off to another app as "<action> <target>"; last() is the
        // most recent, here the Taobao item page for id 620051.
        assertEquals("VIEW https://item.taobao.com/item.htm?id=620051", app.outside.last())
        // Confirming the dialog also stores the Taobao link on that user in the server store.
        assertTrue(app.store.userByPhone("13800000002").has("taobao"))

        // Sharing asks the server for the share text (with the user's 淘口令) and sends it to WeChat.
        app.tap("#bt_addShopping").tap("微信")
        val sent = app.outside.last()
        // The sent text doubles as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(sent, sent.startsWith("WECHAT") && sent.contains("【无线蓝牙耳机 降噪版】") && sent.contains("￥BF620051U2￥"))
    }

    @Test
    fun declinedTaobaoAuthorisationOpensNothing() {
        // The coupon button (#sb_get) raises the same authorisation dialog as buying; #iv_close
        // declines it.
        val app = search(home(), "降噪").tap("无线蓝牙耳机 降噪版").tap("#sb_get")
        app.tap("#iv_close")
        assertEquals("未完成授权，请您完成授权获得返现金", ShadowToast.getTextOfLatestToast())
        // Declining hands nothing to any other app.
        assertTrue(app.outside.isEmpty())
    }

    @Test
    fun aPinduoduoCouponAsksAnUnlinkedUserToLinkTheAccountFirst() {
        val app = search(home(), "牛肉干").tap("#tv_switch_pdd").tap("四川麻辣牛肉干 250g").tap("#sb_get")
        assertTrue(app.describe(), app.dialog is PDDAuthDialog)
        app.tap("#iv_submit")
        assertTrue(app.activity is JolnWebActivity)
        // The link page receives its address in the "url" extra, carrying the product's goodsId.
        assertEquals("https://h5.app.example/pddAuth?goodsId=620442", app.activity.intent.getStringExtra("url"))
    }

    @Test
    fun theFlashSaleShowsTheRunningSessionAndAnotherOnItsTab() {
        // The deep link opens the flash sale on its running session.
        val app = home().link("quanerex://secondKill", 0)
        assertTrue(app.describe(), app.activity is SeckkillActivity)
        assertEquals(listOf("无线蓝牙耳机 降噪版", "坚果大礼包 1.5kg", "充电宝 20000mAh"), names(app, R.id.rc_seckill))
        // Tapping the session tab by its label swaps the list to that session's products.
        app.tap("20:00")
        assertEquals(listOf("电动牙刷 声波款", "智能手环 心率血氧"), names(app, R.id.rc_seckill))
    }

    @Test
    fun theNinePointNinePageShowsItsBannerAndTheShopsUnderThePrice() {
        val app = home().link("quanerex://9.9Page", 0)
        assertTrue(app.describe(), app.activity is PinkageActivity)
        // The page's banner picture appears among the driver's texts as this marker.
        assertTrue(app.texts().contains("[pic pinkage-top]"))
        assertEquals(listOf("麻辣辣条 20包", "蓝牙耳机收纳包"), names(app, R.id.rv_shops))
    }

    @Test
    fun aZeroPriceProductShowsItsDetailAndFindsTheBuyersOrder() {
        // Uses a different account from home(), the one whose order the status check finds.
        val app = AppDriver().launch().loggedIn("13800000001")
        // The 0-price page's script opens the product.
        app.open("quanerex://web?url=https%3A%2F%2Fh5.app.example%2FzeroPrice&name=0元购")
        // Calls the page script's function with three string arguments, as the web page would.
        app.js("jumpToZeroProductInfo", listOf("620136", "1", "g1-620136"))
        assertTrue(app.describe(), app.activity is ZeroPriceDetailActivity)
        assertTrue(app.texts().containsAll(listOf("儿童益智拼图 200片", "领券购买22.90元", "首单全额返22.90元")))
        app.tap("获取订单状态")
        assertEquals("订单已更新，请前往我的＞商城订单查看", ShadowToast.getTextOfLatestToast())
        // Once the order is updated, the order-status row is hidden entirely (GONE, not merely
        // INVISIBLE).
        assertEquals(View.GONE, app.activity.findViewById<View>(R.id.rl_order_status).visibility)
    }
}
