package com.stone.persistent.recyclerview.library

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Inner list of a nested feed (a page in the last row of a ParentRecyclerView). It scrolls with
 * nested scrolling on, so the outer list can take the part of each drag and fling it needs first
 * (see ParentRecyclerView).
 */
class ChildRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = true
    }
}
