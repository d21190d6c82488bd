/*
 * Draws dotsCount rounded bars in a row from the left edge, ignoring padding. The bar at
 * currentItem % dotsCount is drawn wide and in the selected colour. setViewPager2 moves the page
 * callback to the new pager, stores the count and asks for layout and redraw. The size comes from
 * the bar sizes in onMeasure, and onPageSelected only triggers a redraw.
 */
package com.pelnolin.bingfen.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.pelnolin.bingfen.R

/**
 * Page indicator for a ViewPager2, the ViewPager2 sibling of ViewPagerIndicator2/3: one rounded
 * bar per real page, the current one wider and in the selected colour. The pager may have more
 * pages than realCount (a looping carousel); its position is taken modulo realCount.
 */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewPager: ViewPager2? = null
    private var dotsCount = 0
    /**
     * Set in init from styled attributes given in dp; the width of the current bar.
     */
    private var largerWidth: Float
    private var smallerWidth: Float
    private var rectHeight: Float
    /**
     * Gap between bars, fixed at 4 dp.
     */
    private val interval: Float = dp(4f)
    private var selectedColor = Color.WHITE
    private var normalColor = Color.parseColor("#afdddddd")

    /**
     * Only redraws; onDraw reads the pager's currentItem itself.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            invalidate()
        }
    }

    init {
        paint.style = Paint.Style.FILL
        // The indicator styleable supplies both colours and the three sizes; any attribute left
        // out keeps the default.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.indicator, defStyleAttr, 0)
        normalColor = array.getColor(R.styleable.indicator_normalColor, normalColor)
        selectedColor = array.getColor(R.styleable.indicator_selectedColor, selectedColor)
        largerWidth = dp(array.getFloat(R.styleable.indicator_largerWidth, 12f))
        smallerWidth = dp(array.getFloat(R.styleable.indicator_smallerWidth, 7f))
        rectHeight = dp(array.getFloat(R.styleable.indicator_rectHeight, 2f))
        array.recycle()
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /** Follows viewPager and draws realCount bars. */
    fun setViewPager2(viewPager: ViewPager2, realCount: Int) {
        // Unregistering from the previous pager stops it from triggering redraws after a switch.
        this.viewPager?.unregisterOnPageChangeCallback(pageCallback)
        this.viewPager = viewPager
        dotsCount = realCount
        viewPager.registerOnPageChangeCallback(pageCallback)
        // The measured width depends on the count, so a new count needs a new layout.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (dotsCount > 1) {
            // Example with the default 12, 7 and 4 dp and 3 pages: 12 + (7 + 4) × 2 = 34 dp wide,
            // and rectHeight + 1 px high; the parent's measure specs are ignored.
            val width = largerWidth + (smallerWidth + interval) * (dotsCount - 1)
            setMeasuredDimension(width.toInt(), (rectHeight + 1).toInt())
        } else {
            // With one page or none the bars take no size of their own.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = viewPager ?: return
        // dotsCount of 0 would make the modulo below divide by zero.
        if (pager.adapter == null || dotsCount <= 0) return
        // Example: currentItem 7 with 3 real pages marks bar 1.
        val current = pager.currentItem % dotsCount
        var left = 0f
        for (i in 0 until dotsCount) {
            val width: Float
            if (i == current) {
                paint.color = selectedColor
                width = largerWidth
            } else {
                paint.color = normalColor
                width = smallerWidth
            }
            // A corner radius of half the height gives the bars round ends.
            canvas.drawRoundRect(left, 0f, left + width, rectHeight, rectHeight / 2, rectHeight / 2, paint)
            left += width + interval
        }
    }
}
