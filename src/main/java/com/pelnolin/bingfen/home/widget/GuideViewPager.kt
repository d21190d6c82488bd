package com.pelnolin.bingfen.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager of the guide dialog. A swipe to the left on the last page, where the pager itself
 * cannot move any further, is reported to the LeftFlashListener.
 */
class GuideViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    interface LeftFlashListener {
        fun flash()
    }

    private var flashListener: LeftFlashListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    fun setFlashListener(listener: LeftFlashListener?) {
        flashListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = downX - ev.x
                val dy = Math.abs(ev.y - downY)
                val count = adapter?.count ?: 0
                if (count > 0 && currentItem == count - 1 && dx > touchSlop * 3 && dx > dy) {
                    flashListener?.flash()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
