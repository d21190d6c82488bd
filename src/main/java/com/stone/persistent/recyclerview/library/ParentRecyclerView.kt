package com.stone.persistent.recyclerview.library

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Outer list of a nested feed: its last row holds pages of ChildRecyclerViews. A vertical drag
 * that starts in a child first scrolls this list until its last row fills the screen; only then
 * does the child scroll. Dragging back down scrolls the child to its top before this list moves.
 */
open class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Set on ACTION_DOWN: the gesture belongs to the child lists of the last row. */
    private var childOwnsGesture = false

    /** True when this list is scrolled to its end, i.e. the child rows own the screen. */
    fun isScrolledToEnd(): Boolean = !canScrollVertically(1)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            childOwnsGesture = isScrolledToEnd() && isInLastRow(e.x, e.y)
        }
        // The child list scrolls and passes to this list, by nested scrolling, what it needs.
        return if (childOwnsGesture) false else super.onInterceptTouchEvent(e)
    }

    private fun isInLastRow(x: Float, y: Float): Boolean {
        val row = findChildViewUnder(x, y) ?: return false
        val count = adapter?.itemCount ?: 0
        return count > 0 && getChildAdapterPosition(row) == count - 1
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return target is ChildRecyclerView && (nestedScrollAxes and View.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        super.onNestedScrollAccepted(child, target, axes)
        stopScroll()
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val takeUp = dy > 0 && canScrollVertically(1)
        val takeDown = dy < 0 && !target.canScrollVertically(-1) && canScrollVertically(-1)
        if (takeUp || takeDown) {
            scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val takeUp = velocityY > 0 && canScrollVertically(1)
        val takeDown = velocityY < 0 && !target.canScrollVertically(-1) && canScrollVertically(-1)
        if (takeUp || takeDown) {
            fling(0, velocityY.toInt())
            return true
        }
        return false
    }
}
