package com.stone.persistent.library

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * CoordinatorLayout of the home page that tells its OnInterceptTouchListener about every new
 * touch before handling it, so the page can stop a fling of the app bar that is still running.
 */
class PersistentCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    interface OnInterceptTouchListener {
        fun onIntercept()
    }

    private var onInterceptTouchListener: OnInterceptTouchListener? = null

    fun setOnInterceptTouchListener(listener: OnInterceptTouchListener?) {
        onInterceptTouchListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            onInterceptTouchListener?.onIntercept()
        }
        return super.onInterceptTouchEvent(ev)
    }
}
