/*
 * Handles a turntable tap. A logged-in user is taken to the turntable's URL with its config type,
 * and anyone else is sent to the login flow. In either case the click is then passed to the
 * analytics helper.
 */
package com.pelnolin.bingfen.home

import android.view.View
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.Turntable
import com.pelnolin.bingfen.utils.JumpUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class TurntableClickListener(
    val turntable: Turntable,
    val homeFragment: HomeFragmentV160
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (ResposeUtil.isLogin()) {
            JumpUtil.bannerClick(
                turntable.url,
                turntable.configType,
                homeFragment.binfenViewModel,
                homeFragment.requireActivity()
            )
        } else {
            ResposeUtil.goOnkeyLogin(homeFragment.requireActivity())
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
