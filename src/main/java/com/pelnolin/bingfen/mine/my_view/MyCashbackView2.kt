package com.pelnolin.bingfen.mine.my_view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Cash-back label of the search and similar-goods lists: one rounded pill, white text on a
 * red-to-pink gradient, e.g. (返¥1.50).
 */
class MyCashbackView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val padH = dp(6f).toInt()
        val padV = dp(1f).toInt()
        setPadding(padH, padV, padH, padV)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        maxLines = 1
        background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#ED1111"), Color.parseColor("#FD1478"))
        ).apply { cornerRadius = dp(8f) }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /** money is the amount as the server sends it, e.g. "1.50". */
    fun setMoneyText(money: String) {
        text = "返¥$money"
    }
}
