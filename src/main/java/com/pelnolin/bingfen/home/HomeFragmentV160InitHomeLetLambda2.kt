/*
 * Handles a tap on a banner whose items are CarouselVoList. A banner_click event describing the
 * tapped item goes to Sensors analytics first; then a logged-in user is routed by
 * JumpUtil.bannerClick using the item's url and configType, and anyone else is sent to
 * ResposeUtil.goOnkeyLogin. Each use casts the list to List<CarouselVoList>, so it must hold only
 * that type.
 */
package com.pelnolin.bingfen.home

import android.view.View

import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.CarouselVoList
import com.pelnolin.bingfen.utils.JumpUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner

import java.util.List

import org.json.JSONObject

internal class HomeFragmentV160InitHomeLetLambda2(
    private val list: List<*>,
    private val fragment: HomeFragmentV160
) : XBanner.OnItemClickListener {
    override fun onItemClick(banner: XBanner?, obj: Any?, view: View?, position: Int) {
        // Exceptions from building or sending the event are swallowed, so a tracking failure alone
        // never blocks the navigation below.
        try {
            this.run {
                val bannerClickData = JSONObject()
                bannerClickData.put("current_page", "首页")
                bannerClickData.put("banner_name", (list as List<CarouselVoList>).get(position).name)
                bannerClickData.put("banner_id", (list as List<CarouselVoList>).get(position).id)
                // banner_rank is the list index, so the first slide reports 0.
                bannerClickData.put("banner_rank", position)
                bannerClickData.put("url", (list as List<CarouselVoList>).get(position).url)
                bannerClickData.put("banner_type", (list as List<CarouselVoList>).get(position).bannerType)
                bannerClickData.put("banner_module", (list as List<CarouselVoList>).get(position).bannerModule)
                SensorsDataAPI.sharedInstance().track("banner_click", bannerClickData)
            }
        } catch (e: Exception) {
        }
        // Tracking happens before this check, so taps are counted for logged-out users too.
        if (ResposeUtil.isLogin()) {
            JumpUtil.bannerClick((list as List<CarouselVoList>).get(position).url, (list as List<CarouselVoList>).get(position).configType, this.fragment.binfenViewModel, this.fragment.requireActivity())
        } else {
            ResposeUtil.goOnkeyLogin(this.fragment.requireActivity())
        }
    }
}
