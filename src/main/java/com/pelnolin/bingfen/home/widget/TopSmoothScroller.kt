/*
 * Smooth scroller that lands the target item flush with the list's start edge on both axes, not
 * just anywhere visible.
 */
package com.pelnolin.bingfen.home.widget

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

// 平滑滚动强制置顶的类
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
