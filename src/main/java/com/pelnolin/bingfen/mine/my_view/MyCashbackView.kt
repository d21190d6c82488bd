/*
 * Draws the badge entirely in code from two TextViews placed side by side in a horizontal
 * LinearLayout: a fixed label on a filled red shape and the amount on a white shape with a red
 * stroke. The two shapes round only their outer corners, so the pair reads as one pill. The amount
 * view is private and only setMoneyText writes it, so until that call the right half is blank.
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
 * Cash-back badge of the product cards: a filled red "返" followed by the amount in red inside a
 * red outline, e.g. [返|¥1.50].
 */
class MyCashbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelView = TextView(context)
    private val moneyView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val red = Color.parseColor("#ED1111")
        val radius = dp(2f)
        val padH = dp(4f).toInt()
        val padV = dp(1f).toInt()

        labelView.text = "返"
        labelView.setTextColor(Color.WHITE)
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        labelView.setPadding(padH, padV, padH, padV)
        labelView.background = GradientDrawable().apply {
            setColor(red)
            // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
            // Only the left corners are rounded here, which leaves square the edge that meets the
            // amount.
            cornerRadii = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
        }

        moneyView.setTextColor(red)
        moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        moneyView.setPadding(padH, padV, padH, padV)
        moneyView.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            // Half a dp is below one pixel on low-density screens (0.5 at density 1, which toInt
            // makes 0), so the stroke is raised to at least 1 px to stay visible.
            setStroke(dp(0.5f).toInt().coerceAtLeast(1), red)
            cornerRadii = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        }

        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(moneyView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /** money is the amount as the server sends it, e.g. "1.50". */
    fun setMoneyText(money: String) {
        moneyView.text = "¥$money"
    }
}
