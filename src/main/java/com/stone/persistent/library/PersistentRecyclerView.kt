package com.stone.persistent.library

import android.content.Context
import android.util.AttributeSet
import com.stone.persistent.recyclerview.library.ParentRecyclerView

/**
 * Outer list of the nested home feed, as used by HomeFragment3; it behaves as a
 * ParentRecyclerView: ChildRecyclerViews in its last row take over the drag once it is scrolled
 * to its end.
 */
class PersistentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ParentRecyclerView(context, attrs, defStyleAttr)
