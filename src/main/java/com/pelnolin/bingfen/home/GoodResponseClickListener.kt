/*
 * Handles taps on a good-response entry. A logged-in user is sent to the URL and config type of
 * its activityHomeVo, and anyone else is sent to the login flow. The click is recorded for
 * analytics in both cases.
 */
package com.pelnolin.bingfen.home

import android.view.View
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.GoodResponse
import com.pelnolin.bingfen.utils.JumpUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class GoodResponseClickListener(val response: GoodResponse, val homeFragment: HomeFragmentV160) :
    View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (ResposeUtil.isLogin()) {
            // When activityHomeVo is null, a logged-in tap does nothing except the analytics call
            // below.
            response.activityHomeVo?.let {
                JumpUtil.bannerClick(
                    it.url,
                    it.configType,
                    homeFragment.binfenViewModel,
                    homeFragment.requireActivity()
                )
            }
        } else {
            ResposeUtil.goOnkeyLogin(homeFragment.requireActivity())
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
