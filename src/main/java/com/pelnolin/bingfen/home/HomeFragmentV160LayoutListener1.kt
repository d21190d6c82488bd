/*
 * Tab listener whose only work is reporting tab selections to Sensors analytics through
 * SensorsDataAutoTrackHelper.trackTabLayoutSelected.
 */
package com.pelnolin.bingfen.home

import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class HomeFragmentV160LayoutListener1 : TabLayout.OnTabSelectedListener {
    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab?) {
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    /**
     * Reselecting or leaving a tab triggers no tracking.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        
    }
}
