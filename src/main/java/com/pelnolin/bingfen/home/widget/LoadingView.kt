/*
 * Draws a 270° arc inside the padding, inset by half the stroke width, and the optional icon
 * centred at half the arc's smaller side. A looping ValueAnimator rotates the arc's start angle
 * once a second and redraws on each frame. updateAnimation starts or cancels it from attachment
 * and isShown, and the attach, detach and visibility callbacks call it.
 */
package com.pelnolin.bingfen.home.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Loading mark of the home page: an arc in the loading colour that turns around the loading icon,
 * drawn in the centre at half the view's size. It turns only while the view is attached and visible.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcRect = RectF()
    private var icon: Drawable? = null
    /**
     * Degrees, from 0 to 360, written by the animator.
     */
    private var startAngle = 0f

    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            // Each frame moves the arc and redraws.
            startAngle = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = dp(3f)
        paint.color = Color.GRAY
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    fun setLoadingColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setLoadingIcon(drawable: Drawable) {
        icon = drawable
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the whole stroke inside the padding.
        val half = paint.strokeWidth / 2
        arcRect.set(
            paddingLeft + half, paddingTop + half,
            width - paddingRight - half, height - paddingBottom - half
        )
        canvas.drawArc(arcRect, startAngle, 270f, false, paint)
        icon?.let {
            // Example: 100×100 px, no padding, 6 px stroke: the arc box is 94 px wide, so the icon
            // is 47 px, with left = 50 − 23 = 27.
            val size = (minOf(arcRect.width(), arcRect.height()) / 2).toInt()
            val left = (arcRect.centerX() - size / 2).toInt()
            val top = (arcRect.centerY() - size / 2).toInt()
            it.setBounds(left, top, left + size, top + size)
            it.draw(canvas)
        }
    }

    private fun updateAnimation() {
        // isShown also needs every ancestor to be visible, so hiding a parent stops the turning
        // too.
        if (isAttachedToWindow && isShown) {
            // The check keeps a running animation from restarting at 0°.
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        // Cancelling on detach stops further update callbacks and redraws on a detached view.
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Also called from View's constructor (android:visibility), before animator exists.
        if (isAttachedToWindow) updateAnimation()
    }
}
