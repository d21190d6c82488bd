package com.stone.persistent.recyclerview.library

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Home list that reports whether it is at its top: Top() once the list comes back to the top,
 * Down() once it leaves it.
 */
class HomeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface TopListener {
        fun Top()
        fun Down()
    }

    private var topListener: TopListener? = null
    private var atTop = true

    fun setTopListener(listener: TopListener?) {
        topListener = listener
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val top = !canScrollVertically(-1)
        if (top != atTop) {
            atTop = top
            if (top) topListener?.Top() else topListener?.Down()
        }
    }
}
