package com.pelnolin.bingfen.home.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A GridLayoutManager that never scrolls vertically: the grid takes the height of all its rows
 * and its parent does the scrolling.
 */
class NoScrollGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean = false

    override fun isAutoMeasureEnabled(): Boolean = true
}
