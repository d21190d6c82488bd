/*
 * Runs the carousel with one self-reposting Runnable on the main-thread Handler. startCarousel
 * stores the pager and sets running. schedule() clears any pending post and posts again only while
 * running and attached. Touch, attach and detach either call schedule() or remove the post.
 */
package com.pelnolin.bingfen.home.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Root of the home carousel row. startCarousel turns the given pager one page on every
 * INTERVAL_MS while the row is on screen; a finger on the row pauses it until it is lifted.
 */
class CarouselConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val INTERVAL_MS = 3000L
    }

    private val carouselHandler = Handler(Looper.getMainLooper())
    private var viewPager: ViewPager2? = null
    /**
     * Set by startCarousel and never cleared, so only attachment decides whether the carousel runs
     * after that.
     */
    private var running = false

    private val nextPage = object : Runnable {
        override fun run() {
            val pager = viewPager ?: return
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) {
                // Example: with 4 pages, item 3 goes to 0; one page or none stays put.
                pager.currentItem = (pager.currentItem + 1) % count
            }
            // Reposts itself even when nothing moves, keeping the loop going until the callback is
            // removed.
            carouselHandler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun startCarousel(viewPager: ViewPager2) {
        this.viewPager = viewPager
        running = true
        schedule()
    }

    private fun schedule() {
        // Removing first keeps at most one post queued, so repeated start or attach calls do not
        // speed up the turning.
        carouselHandler.removeCallbacks(nextPage)
        if (running && isAttachedToWindow) {
            carouselHandler.postDelayed(nextPage, INTERVAL_MS)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> carouselHandler.removeCallbacks(nextPage)
            // Lifting the finger restarts a full interval.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> schedule()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        schedule()
    }

    override fun onDetachedFromWindow() {
        carouselHandler.removeCallbacks(nextPage)
        super.onDetachedFromWindow()
    }
}
