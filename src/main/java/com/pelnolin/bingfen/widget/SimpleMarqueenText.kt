package com.pelnolin.bingfen.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.xuexiang.xui.widget.textview.marqueen.MarqueeFactory

/**
 * Lines of the winners' marquee on the point-cash page (a MarqueeView flips through them): each
 * string becomes one single-line text, cut with an ellipsis when too long.
 */
class SimpleMarqueenText(private val itemContext: Context) : MarqueeFactory<TextView, String>(itemContext) {

    override fun generateMarqueeItemView(data: String): TextView {
        val view = TextView(itemContext)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.gravity = Gravity.CENTER_VERTICAL
        view.maxLines = 1
        view.ellipsize = TextUtils.TruncateAt.END
        view.setTextColor(Color.parseColor("#333333"))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        view.text = data
        return view
    }
}
