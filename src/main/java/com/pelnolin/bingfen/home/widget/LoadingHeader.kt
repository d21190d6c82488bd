package com.pelnolin.bingfen.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Loading mark behind the home page's pull-to-refresh: three white dots in the centre. vibrator()
 * is the feedback when a pull triggers a refresh: a haptic tick and a short pulse of the dots.
 */
class LoadingHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = dp(3f)
    private val gap = dp(10f)

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        for (i in -1..1) {
            canvas.drawCircle(cx + i * (2 * radius + gap), cy, radius, paint)
        }
    }

    /** Haptic tick plus a 300 ms pulse of the dots. */
    fun vibrator() {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        animate().cancel()
        scaleX = 1f
        scaleY = 1f
        animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }.start()
    }
}
