package com.pelnolin.bingfen.home.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A GridLayoutManager that measures the RecyclerView to the height of its rows, so a
 * wrap_content list inside a scrolling parent shows every item.
 */
class AutoGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun isAutoMeasureEnabled(): Boolean = true
}
