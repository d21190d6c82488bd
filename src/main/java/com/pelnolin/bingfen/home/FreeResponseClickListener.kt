/*
 * On a tap, opens the URL of the response's icon through JumpUtil.bannerClick with a fixed config
 * type of 1, then reports the click to the analytics helper. No login check is made before
 * navigating.
 */
package com.pelnolin.bingfen.home

import android.view.View
import com.pelnolin.bingfen.home.bean.FreeResponse
import com.pelnolin.bingfen.utils.JumpUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FreeResponseClickListener(
    val response: FreeResponse,
    val homeFragment: HomeFragmentV160
) :
    View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        JumpUtil.bannerClick(
            response.icon.url,
            1,
            homeFragment.binfenViewModel, homeFragment.requireActivity()
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
