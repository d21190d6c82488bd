/*
 * Builds five TextViews in a row in code: three dark boxes for hours, minutes and seconds, with a
 * colon between each pair. The boxes start at 00 so they never show blank before the first update.
 * The view keeps no time of its own; the caller drives it by calling setTextContent on each tick.
 */
package com.pelnolin.bingfen.mine.my_view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Countdown of the flash sale: hours, minutes and seconds in three dark boxes separated by
 * colons, e.g. [01]:[05]:[09].
 */
class MyTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These initializers call box(), which reads resources through dp(). That works because the
     * LinearLayout constructor has finished before Kotlin runs property initializers, which run in
     * order ahead of init.
     */
    private val hourView = box()
    private val minuteView = box()
    private val secondView = box()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(hourView)
        addView(colon())
        addView(minuteView)
        addView(colon())
        addView(secondView)
        setTextContent("00", "00", "00")
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun box(): TextView {
        val view = TextView(context)
        val pad = dp(2f).toInt()
        view.setPadding(pad, 0, pad, 0)
        view.gravity = Gravity.CENTER
        // This keeps a box from shrinking below 18 dp when its text is narrow, so the row keeps
        // its width as the digits change.
        view.minWidth = dp(18f).toInt()
        view.setTextColor(Color.WHITE)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        view.background = GradientDrawable().apply {
            setColor(Color.parseColor("#333333"))
            cornerRadius = dp(2f)
        }
        return view
    }

    private fun colon(): TextView {
        val view = TextView(context)
        val pad = dp(2f).toInt()
        view.setPadding(pad, 0, pad, 0)
        view.text = ":"
        view.setTextColor(Color.parseColor("#333333"))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        return view
    }

    /** Shows the three parts as given; the caller pads them to two digits. */
    fun setTextContent(hour: String, minute: String, second: String) {
        hourView.text = hour
        minuteView.text = minute
        secondView.text = second
    }
}
