/*
 * Covers web pages opened from deep links, the page's script bridge, card purchase and the message
 * list. A deep link carries the page address percent-encoded in url, with the title in name. Only
 * a page on the app's own site opens, and only such a page gets the user from the bridge. The
 * purchase test plays the page's part by calling the server directly with the app's own OkHttp
 * client. It then settles the order through the store and reads its status back from the server.
 */
package com.pelnolin.bingfen

import android.content.ClipboardManager
import android.view.View
import com.pelnolin.bingfen.api.RetrofitClient
import com.pelnolin.bingfen.home.MyMessageActivity
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.webview.JolnWebActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Web pages and their bridge, deep links; card purchase; messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WebTest {

    /** A new user on the home tab, logged in by SMS, no dialog left. */
    private fun loggedIn(phone: String): AppDriver = AppDriver().launch().loggedIn(phone)

    /**
     * The page's own query is encoded inside url, so it does not split the deep link's parameters.
     */
    private fun page(app: AppDriver) = app.open("quanerex://web?url=https%3A%2F%2Fh5.app.example%2Fmember%3Ffrom%3Dpush&name=会员日")

    @Test
    fun deepLinkOpensItsPageWithItsTitle() {
        val app = page(loggedIn("13800000002"))
        assertTrue(app.describe(), app.activity is JolnWebActivity)
        // The title comes from the link's name parameter.
        assertTrue(app.texts().contains("会员日"))
        // a deep link to another site's page opens nothing
        app.back().open("quanerex://web?url=https%3A%2F%2Fpages.other.test%2Foffer&name=Offer")
        // A link to another site leaves the user on home.
        assertTrue(app.describe(), app.activity is HomeActivity)
    }

    @Test
    fun bridgeHandsThePageTheUser() {
        val app = page(loggedIn("13800000002"))
        // getUserInfo returns a JSON string whose phone and userId match the store's record.
        val info = JSONObject(app.js("getUserInfo", listOf()) as String)
        assertEquals("13800000002", info.getString("phone"))
        assertEquals(app.store.userByPhone("13800000002").get("id").asString, info.getString("userId"))
        // another site's page, opened from the page, doesn't get the user
        app.js("jumpToUrl", listOf("3", "https://pages.other.test/offer"))
        // jumpToUrl with type "3" opens the other site in the same JolnWebActivity, and the bridge
        // there returns an empty string for the user.
        assertTrue(app.describe(), app.activity is JolnWebActivity)
        assertEquals("", app.js("getUserInfo", listOf()))
    }

    @Test
    fun bridgeOpensTheProduct() {
        val app = page(loggedIn("13800000002"))
        // Opens the product with this id, and the product's title is shown.
        app.js("jumpToProductInfo", listOf("620017", "1", ""))
        assertTrue(app.describe(), app.activity is ProductDetailActivity)
        assertTrue(app.texts().contains("不锈钢保温杯 500ml"))
    }

    @Test
    fun bridgeRewardVideoReachesTheAward() {
        val app = page(loggedIn("13800000002"))
        // A user without a coins field counts as 0.
        val before = app.store.userByPhone("13800000002").get("coins")?.asInt ?: 0
        app.js("watchRewardVideoV2", listOf("2"))   // the day's lucky coins
        app.waitSeconds(5.0)
        // After the video, the coins have risen above their earlier count.
        assertTrue(app.describe(), (app.store.userByPhone("13800000002").get("coins")?.asInt ?: 0) > before)
    }

    @Test
    fun messagesListedAndRead() {
        val app = loggedIn("13800000002")
        // The lambda looks the badge up again on each call, so it reads the activity that is
        // current after back.
        val badge = { app.activity.findViewById<View>(R.id.tv_message_count) }
        assertEquals(View.VISIBLE, badge().visibility)
        app.link("quanerex://noticePage")
        assertTrue(app.describe(), app.activity is MyMessageActivity)
        assertTrue(app.texts().containsAll(listOf("欢迎来到缤纷", "缤纷卡会员日")))
        app.back()
        // After the messages have been listed, the unread badge is gone.
        assertEquals(app.describe(), View.GONE, badge().visibility)
    }

    @Test
    fun cardPurchaseUnpaidUntilPaymentNotice() {
        val app = page(loggedIn("13800000009"))
        // The purchase page orders a card from the server and hands the pay request to the app.
        val order = pageCall("card-order/cardOrder/createOrder", "{\"cardType\":1}")
        app.js("wxPay", listOf(order.toString()))
        // Passing the order to wxPay hands it to WeChat.
        assertTrue(app.outside.toString(), app.outside.last().startsWith("WECHAT"))
        val query = "{\"orderNo\":\"${order.getString("orderNo")}\"}"
        assertEquals("unpaid", pageCall("card-order/cardOrder/getOrder", query).getString("status"))
        // The order stays unpaid until the store settles it by its prepayId. The server then
        // reports it paid and gives the user a card number.
        assertTrue(app.store.payOrder(order.getString("prepayId")))
        assertEquals("paid", pageCall("card-order/cardOrder/getOrder", query).getString("status"))
        assertTrue(app.store.userByPhone("13800000009").get("cardNumber").asString.isNotEmpty())
    }

    /** What the page's own script asks of the server, with the logged-in user's token (the app's client adds it). */
    private fun pageCall(path: String, body: String): JSONObject {
        // Reads the private field client of the RetrofitClient object by reflection, passing the
        // object itself as the instance. If the field is renamed, this throws
        // NoSuchFieldException.
        val field = RetrofitClient::class.java.getDeclaredField("client").apply { isAccessible = true }
        val client = field.get(RetrofitClient) as OkHttpClient
        val request = Request.Builder().url(BuildConfig.BASE_URL + "/" + path)
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
        // The call runs synchronously on the test thread. A reply whose code is not "200" fails
        // with the whole answer as the message.
        val answer = JSONObject(client.newCall(request).execute().body()!!.string())
        assertEquals(answer.toString(), "200", answer.getString("code"))
        return answer.getJSONObject("data")
    }

    @Test
    fun thePagesSharePanelCopiesTheLinkAndCloses() {
        val app = page(loggedIn("13800000002"))
        app.js("sharePrompt", listOf("""{"url":"https://h5.app.example/x","title":"t","content":"c"}"""))
        // sharePrompt opens the share panel as a popup.
        assertTrue(app.describe(), app.popup != null)
        app.tap("#ll_copy_link")
        assertTrue(app.describe(), app.activity is JolnWebActivity && app.popup == null)
        // The copied link is the url from the prompt's JSON.
        val clip = app.activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals("https://h5.app.example/x", clip.toString())
    }

    @Test
    fun aDeepLinkToAPageWithoutAQueryStillShowsItsTitle() {
        val app = loggedIn("13800000002").open("quanerex://web?url=https%3A%2F%2Fh5.app.example%2Fmember&name=会员日")
        assertTrue(app.describe(), app.activity is JolnWebActivity)
        assertTrue(app.describe(), app.texts().contains("会员日"))
    }
}
