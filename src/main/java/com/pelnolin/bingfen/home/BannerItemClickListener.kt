/*
 * Handles a tap on a carousel banner. It first reports a banner_click analytics event built from
 * the carousel's fields and the tapped position. It then opens the carousel's URL for a logged-in
 * user, or starts the login flow otherwise. The carousel is fixed for each listener, so only
 * banner_rank changes between taps on the same banner.
 */
package com.pelnolin.bingfen.home

import android.view.View
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.NewCarousel
import com.pelnolin.bingfen.utils.JumpUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner
import org.json.JSONObject

class BannerItemClickListener(
    val carousel: NewCarousel,
    val homeFragment: HomeFragmentV160
) : XBanner.OnItemClickListener {

    override fun onItemClick(banner: XBanner?, o: Any?, view: View?, position: Int) {
        // Any failure while building or sending the event is swallowed, so the navigation below
        // still runs.
        try {
            val properties = JSONObject()
            properties.put("current_page", "首页")
            properties.put("banner_name", carousel.name)
            properties.put("banner_id", carousel.id)
            properties.put("banner_rank", position)
            properties.put("url", carousel.url)
            properties.put("banner_type", carousel.bannerType)
            properties.put("banner_module", carousel.bannerModule)
            SensorsDataAPI.sharedInstance().track("banner_click", properties)
        } catch (e: Exception) {
        }
        if (ResposeUtil.isLogin()) {
            JumpUtil.bannerClick(carousel.url, carousel.configType, homeFragment.binfenViewModel,homeFragment.requireActivity())
        } else {
            ResposeUtil.goOnkeyLogin(homeFragment.requireActivity())
        }
    }
}
