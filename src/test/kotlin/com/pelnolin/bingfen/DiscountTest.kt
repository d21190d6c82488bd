/*
 * Drives the app under Robolectric to check the nearby-discounts tab. It covers the city shown,
 * the paged shop list, city search and history, region and category filters, a shop's deals, the
 * store map and a city search cleared before it runs. Each test starts from discountTab, and shops
 * and city then read the current activity's list adapter and address label directly. install
 * registers a package with Robolectric's package manager, so whether a tap opens a web page or
 * hands a link outside depends on earlier installs in the same test. app.outside records each link
 * handed outside, in order.
 */
package com.pelnolin.bingfen

import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.home.DiscountMapActivity
import com.pelnolin.bingfen.home.DiscountMapDetailActivity
import com.pelnolin.bingfen.home.DiscountShopDetailActivity
import com.pelnolin.bingfen.home.LocationSelectV170Activity
import com.pelnolin.bingfen.home.adapter.DiscountShopsListV170Adapter
import com.pelnolin.bingfen.home.bean.CityInfo
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The nearby-discounts tab (city, filters, shops, a shop's deals), the store map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DiscountTest {

    /** A logged-in user opens the tab (at the location stand-in's default, central Beijing) and answers its location request. */
    private fun discountTab(allow: Boolean = true): AppDriver {
        val app = AppDriver().launch().loggedIn("13800000002").tap("#tv_tab_discount")
        // Each back press closes one dialog, so the permission is answered only after nothing
        // covers the tab.
        while (app.dialog != null) app.back()
        return app.answerPermissions(allow)
    }

    /**
     * Reads the adapter's loaded data rather than the visible rows, so the count covers every page
     * loaded so far, on screen or not.
     */
    private fun shops(app: AppDriver): List<String> =
        (app.activity.findViewById<RecyclerView>(R.id.rv_shops).adapter as DiscountShopsListV170Adapter).data.map { it.shopName }

    private fun city(app: AppDriver): String = app.activity.findViewById<TextView>(R.id.tv_address).text.toString()

    /**
     * A PackageInfo carrying only its package name is enough for the package manager to report
     * that package as installed.
     */
    private fun install(pkg: String) =
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    @Test
    fun theTabListsTheLocatedCitysShopsNearestFirstAPageAtATime() {
        val app = discountTab()
        assertEquals(app.describe(), "北京", city(app))
        // The first page holds 20 shops; scrolling the list to its end loads the rest, 24 in all,
        // with the farthest shop last.
        assertEquals(20, shops(app).size)
        assertEquals(listOf("四季民福烤鸭店(前门店)", "呷哺呷哺(前门店)", "星巴克(王府井店)"), shops(app).take(3))
        app.scroll("#rv_shops")
        assertEquals(24, shops(app).size)
        assertEquals("文峰美发(望京店)", shops(app).last())
    }

    @Test
    fun withoutTheLocationTheDefaultCitysShopsShow() {
        // Refusing the permission shows a notice but still lists the default city's first page.
        val app = discountTab(allow = false)
        assertTrue(app.describe().contains("未获取到位置权限"))
        assertEquals("北京", city(app))
        assertEquals(20, shops(app).size)
    }

    @Test
    fun choosingAnotherCityListsItsShopsAndKeepsItInTheHistory() {
        val app = discountTab().tap("#tv_address")
        assertTrue(app.activity is LocationSelectV170Activity)
        // The search runs only after a pause in typing, so the 1.5 s wait lets it finish before
        // its results are read.
        app.type("#ed_search", "hang").waitSeconds(1.5)
        @Suppress("UNCHECKED_CAST")
        val found = (app.activity.findViewById<RecyclerView>(R.id.rv_search_city).adapter as BaseQuickAdapter<Any, *>).data
        assertEquals(listOf("杭州"), found.map { (it as CityInfo).name })
        // Emptying the field first brings back the city list, where the city is tapped by its
        // name.
        app.type("#ed_search", "").tap("上海")
        assertEquals("上海", city(app))
        assertEquals(setOf("小南国(南京东路店)", "星巴克臻选(外滩店)", "好乐迪KTV(陆家嘴店)", "新元素(陆家嘴店)",
            "永琪美容美发(徐家汇店)", "海底捞火锅(徐家汇店)"), shops(app).toSet())

        // Reopening the picker shows the history, which now holds only the city just chosen.
        app.tap("#tv_address")
        @Suppress("UNCHECKED_CAST")
        val history = (app.activity.findViewById<RecyclerView>(R.id.rv_history).adapter as BaseQuickAdapter<Any, *>).data
        assertEquals(listOf("上海"), history.map { (it as CityInfo).name })
    }

    @Test
    fun aRegionThenACategoryNarrowTheListToExactlyTheirShops() {
        val app = discountTab().tap("热门商圈")
        app.tap("朝阳区").tap("三里屯")
        // The region alone leaves four shops; adding the category keeps only the one that matches
        // both.
        assertEquals(setOf("麦乐迪KTV(三里屯店)", "良子健身足疗(三里屯店)", "CGV影城(三里屯店)", "喜茶(三里屯店)"), shops(app).toSet())
        app.tap("全部分类").tap("咖啡甜点")
        assertEquals(listOf("喜茶(三里屯店)"), shops(app))
    }

    @Test
    fun aShopsDetailListsItsDealsWhichOpenInMeituanOrItsWebPage() {
        val app = discountTab().tap("四季民福烤鸭店(前门店)")
        assertTrue(app.activity is DiscountShopDetailActivity)
        assertTrue(app.describe(), app.texts().containsAll(listOf("四季民福烤鸭店(前门店)", "招牌烤鸭4人餐", "200元代金券")))
        // With no deal app installed, buying opens the deal's web page inside the app.
        app.tap("抢购")
        assertTrue(app.activity is JolnWebActivity)
        assertTrue(app.activity.intent.getStringExtra("url")!!.startsWith("https://h5.app.example/meituan/deal?dealId=30"))
        app.back()
        install("com.sankuai.meituan")
        // After the package is installed, the same tap hands a VIEW link for the same deal to that
        // app.
        app.tap("抢购")
        assertTrue(app.outside.last(), app.outside.last().startsWith("VIEW imeituan://www.meituan.com/gc/deal/detail?did=30"))
    }

    @Test
    fun theStoreMapListsTheStoresAndHandsOneToAMapApp() {
        val app = discountTab()
        // A deal's page lists its stores through the page's script.
        app.open("quanerex://web?url=https%3A%2F%2Fh5.app.example%2Fmeituan%2Fdeal%3FdealId%3D30&name=团购")
        // The page's script passes the store ids as one comma-separated string, which opens the
        // store list.
        app.js("surroundingProductShops", listOf("1,5,13"))
        assertTrue(app.activity is DiscountMapActivity)
        assertTrue(app.describe(), app.texts().containsAll(listOf("海底捞火锅(王府井店)", "星巴克(王府井店)", "巴奴毛肚火锅(国贸店)")))
        app.tap("查看地图")
        assertTrue(app.activity is DiscountMapDetailActivity)
        assertTrue(app.texts().contains("北京王府井大街88号乐天银泰百货8层"))
        app.tap("#iv_map_navigation")
        // With no map app installed, navigation only shows a notice; once one is installed, the
        // chooser offers it and gets a route to the store's coordinates.
        assertTrue(app.describe().contains("未检测到地图程序"))
        install("com.baidu.BaiduMap")
        app.tap("#iv_map_navigation").tap("百度地图")
        assertTrue(app.outside.last(), app.outside.last().startsWith("VIEW baidumap://map/direction?destination=latlng:39.9151,116.4112"))
    }

    @Test
    fun clearingTheCitySearchBeforeItRunsGivesNoError() {
        val app = discountTab().tap("#tv_address")
        // Drains earlier toasts so the later call returns only those raised by the search.
        app.newToasts()
        app.type("#ed_search", "hang")
        // The user deletes it in the field (the keyboard edits the same text) within the second the search waits.
        app.activity.findViewById<EditText>(R.id.ed_search).text.clear()
        app.waitSeconds(1.5)
        val toasts = app.newToasts()
        assertFalse(toasts.toString(), toasts.contains("请输入城市名称"))
        // No search ran on the empty text, so the results list stays hidden.
        assertEquals(View.GONE, app.activity.findViewById<View>(R.id.rv_search_city).visibility)
    }
}
