/*
 * Sends a tap to the response icon's URL through JumpUtil.bannerClick, always with config type 1
 * and the fragment's view model and activity. It then passes the view to the analytics click
 * tracker, and does not check login state.
 */
package com.pelnolin.bingfen.home

import android.view.View
import com.pelnolin.bingfen.home.bean.FreeResponse
import com.pelnolin.bingfen.utils.JumpUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FreeResponseIconClickListener(
    val response: FreeResponse,
    val homeFragment: HomeFragmentV160
) : View.OnClickListener {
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
