package com.pelnolin.bingfen.mine.my_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnolin.bingfen.R

/**
 * Notice bar of the invitation page: one line (tv_context, from view_notice.xml) that the page
 * fills with the next notice on each tick; addList then slides that line up into view, so the
 * notices scroll past one after another.
 */
class NoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // A member, so callers read notice_view.tv_context without importing view_notice's synthetics.
    val tv_context: TextView

    private val notices = mutableListOf<String>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_notice, this, true)
        tv_context = findViewById(R.id.tv_context)
    }

    /**
     * Takes the current notices (copied, the caller keeps its list) and slides the shown line in.
     * When nothing is shown yet, the first notice is shown.
     */
    fun addList(list: MutableList<String>) {
        notices.clear()
        notices.addAll(list)
        if (tv_context.text.isNullOrEmpty() && notices.isNotEmpty()) {
            tv_context.text = notices[0]
        }
        val slideIn = AnimationSet(true).apply {
            addAnimation(TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f
            ))
            addAnimation(AlphaAnimation(0f, 1f))
            duration = 400
        }
        tv_context.startAnimation(slideIn)
    }
}
