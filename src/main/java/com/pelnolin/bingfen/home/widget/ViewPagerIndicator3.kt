/*
 * Draws a row of rounded bars, one for each real page, and marks the bar for the ViewPager's
 * current item by painting it wider and in the selected color. The init block reads colors and
 * sizes from theme attributes and converts the sizes from dp to pixels, so onMeasure and onDraw
 * both use pixel values. setViewPager stores the pager and the bar count and registers a listener
 * that only redraws when a page is selected. The current item is reduced modulo the bar count, so
 * a pager with more pages than bars still maps to one bar.
 */
package com.pelnolin.bingfen.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.DimenUtil

class ViewPagerIndicator3 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attributeSet, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var largerWidth = 10f //较大矩形宽度
    private var smallerWidth = 10f //较小矩形宽度
    private var rectHeight = 4f //矩形高度
    private var interval = 4f //矩形间距
    private var selectedColor = Color.WHITE //选中时的颜色
    private var normalColor = Color.parseColor("#afdddddd") //背景颜色
    private var dotsCount //显示的矩形个数
            = 0

    private var viewPager: ViewPager? = null
    fun setViewPager(viewPager: ViewPager, realCount: Int) {
        dotsCount = realCount
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                invalidate()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With two or more bars, the width is one large bar plus count-1 small bars, each with a
        // gap. For example, 3 bars with small 7, large 12 and interval 4 give 2*11+12 = 34 px. The
        // height adds 1 px to the bar height. With 0 or 1 bars, the default measurement applies.
        if (dotsCount > 1) {
            setMeasuredDimension(
                ((dotsCount - 1) * (smallerWidth + interval) + largerWidth).toInt(),
                (rectHeight + 1).toInt()
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a pager with an adapter is attached. With dotsCount 0 the loop
        // body never runs, so the modulo below never divides by zero.
        if (viewPager == null || viewPager!!.adapter == null) return
        var left = 0f
        for (i in 0 until dotsCount) {
            val width: Float
            // currentItem 5 with 3 bars gives 5 % 3 = 2, so the third bar is the wide, selected
            // one.
            if (i == viewPager!!.currentItem % dotsCount) {
                paint.color = selectedColor
                width = largerWidth
            } else {
                paint.color = normalColor
                width = smallerWidth
            }
            val right = left + width
            val top = 0f
            val bottom = rectHeight

            val bgPaint = Paint()
            bgPaint.color = Color.parseColor("#ffffff")

            //绘制矩形
            canvas.drawRoundRect(
                left, top, right, bottom,
                rectHeight / 2,
                rectHeight / 2,
                paint
            )
            // The next bar starts one interval past this bar's right edge, matching the width
            // formula in onMeasure.
            left = right + interval
        }
    }

    init {
        paint.style = Paint.Style.FILL
        // The spacing is not read from attributes; only its 4 dp default is converted to pixels.
        interval = DimenUtil.dp2px(context, interval).toFloat()
        val array = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.indicator, defStyleAttr, 0
        )
        // Attributes are read by position in the indicator styleable, so reordering that array
        // changes which value lands in each field. The float defaults are in dp before conversion.
        normalColor = array.getColor(1, normalColor)
        selectedColor = array.getColor(3, selectedColor)
        largerWidth = DimenUtil.dp2px(
            context,
            array.getFloat(0, 12f).toFloat()
        ).toFloat()
        smallerWidth = DimenUtil.dp2px(
            context,
            array.getFloat(4, 7f).toFloat()
        ).toFloat()
        rectHeight = DimenUtil.dp2px(
            context,
            array.getFloat(2, 2f).toFloat()
        ).toFloat()
        array.recycle()
    }
}
