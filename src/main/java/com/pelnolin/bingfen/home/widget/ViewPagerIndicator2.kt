/*
 * Draws a row of rounded bars for a ViewPager's current page, with the selected bar wider and in
 * its own color. Colors and sizes come from the indicator XML attributes. setViewPager supplies
 * the pager and the bar count; after that the view sizes itself from the count and redraws on each
 * page selection.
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

// viewPager 指示器的设定
class ViewPagerIndicator2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager? = null
    /**
     * The number of bars may be smaller than the adapter's page count, because the current page is
     * mapped onto it with a modulo.
     */
    private var dotsCount = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 大矩形的宽度
    private var largerWidth = 10f
    // 小矩形的宽度
    private var smallerWidth = 10f
    // 矩形的高度
    private var rectHeight = 4F
    // 矩形间隔
    private var interval = 4f
    // 选中项的颜色
    private var selectedColor = Color.WHITE
    // 正常项的颜色
    private var normalColor = Color.parseColor("#afdddddd")

    init {
        paint.style = Paint.Style.FILL
        interval = DimenUtil.dp2px(context, 4f).toFloat()
        // xml 中设置自定义属性
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.indicator, defStyleAttr, 0)
        // 根据 xml 中设置的值，初始化相关的值
        normalColor = typedArray.getColor(R.styleable.indicator_normalColor, normalColor)
        // The size attributes below are read as dp floats and converted to pixels. Defaults are
        // 12dp for the selected width, 7dp for the unselected width and 2dp for the height.
        selectedColor = typedArray.getColor(R.styleable.indicator_selectedColor, selectedColor)

        // 转化为 px 的值
        largerWidth =
            DimenUtil.dp2px(context, typedArray.getFloat(R.styleable.indicator_largerWidth, 12f))
                .toFloat()
        smallerWidth =
            DimenUtil.dp2px(context, typedArray.getFloat(R.styleable.indicator_smallerWidth, 7f))
                .toFloat()

        // 转化为 px 的值
        rectHeight =
            DimenUtil.dp2px(context, typedArray.getFloat(R.styleable.indicator_rectHeight, 2f))
                .toFloat()
        // 回收
        typedArray.recycle()
    }

    // 设定 viewPager 及指示点个数
    fun setViewPager(viewPager: ViewPager, realCount: Int) {
        dotsCount = realCount
        this.viewPager = viewPager
        // viewPager 的事件监听，进行界面刷新
        this.viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only a selection change triggers a redraw; dragging between pages does not move the
            // highlight.
            override fun onPageSelected(position: Int) {
                // 刷新界面，调用 onDraw 的操作
                invalidate()
            }
        })
    }

    // 重写 onMeasure 函数
    // 使用 viewPagerIndicator 时候，必须要加 viewPager
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 3 bars with widths of 12dp and 7dp and a 4dp gap give 12 + (7 + 4) × 2 =
        // 34dp wide; the float sizes are truncated to whole pixels.
        if (dotsCount > 1) {
            // 宽度为大宽度 + （小宽度 + 间隔）* (总个数 - 1)
            val width =
                largerWidth + (smallerWidth + interval) * (dotsCount - 1)
            // 高度为矩形高度，外加 1
            val height = rectHeight + 1
            setMeasuredDimension(width.toInt(), height.toInt())
        } else {
            // With 0 or 1 bar, the ordinary View measurement is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var width: Float
        // Nothing is drawn until a pager with an adapter has been set.
        if (viewPager?.adapter == null) {
            return
        }

        // 记录坐标区间
        var start = 0f
        for (i in 0 until dotsCount) {
            // 根据当前指定和循环计数的选定值，设定画笔
            // 选定值
            if (i == viewPager!!.currentItem % dotsCount) {
                paint.color = selectedColor
                width = largerWidth
            } else {
                // 未选定值
                paint.color = normalColor
                width = smallerWidth
            }

            // 画圆角矩形
            val rectLeft = start
            val rectRight = start + width
            val borderPaint = Paint().apply {
                color = Color.parseColor("#ffffff")
            }
            canvas.drawRoundRect(
                rectLeft, 0f, rectRight, rectHeight,
                rectHeight / 2, rectHeight / 2, paint
            )
            // Unselected bars get a white fill inset 2px on each side, which leaves a normalColor
            // outline. The check is by color, so equal colors would outline the selected bar too.
            if (paint.color == normalColor) {
                canvas.drawRoundRect(
                    rectLeft + 2, 0f + 2, rectRight - 2, rectHeight - 2,
                    rectHeight / 2, rectHeight / 2, borderPaint
                )
            }
            // The next bar starts one gap after this bar's right edge, matching the width measured
            // in onMeasure.
            start = rectRight + interval
        }

    }

}
