/*
 * Draws category header bands in a vertical list. getItemOffsets reserves 100 pixels above every
 * item, and onDraw fills that gap with a band and title. onDrawOver paints a pinned band for the
 * first visible item at the list's top. Titles come from typeListener, which maps an adapter
 * position to text and must be assigned before the first draw. The two paints and the mRound
 * bounds rect are shared by every draw call.
 */
package com.tellerex.myrecyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnolin.bingfen.R

class TopCategoryItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * The header height in pixels, shared by the offset and both drawing passes so band and gap
     * line up.
     */
    private val mHeight: Int = 100
    private val mPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mContext = context
    private val mRound = Rect()


    init {
        mPaint.color = ContextCompat.getColor(mContext, R.color.mainBg)

        textPaint.color = ContextCompat.getColor(mContext, R.color.textMainColor)
        textPaint.textSize = 42f
        textPaint.typeface = Typeface.DEFAULT_BOLD

    }

    lateinit var typeListener: (position: Int) -> String

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        var left = parent.paddingLeft.toFloat()
        var right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            var child = parent.getChildAt(i)
            var top = child.top.toFloat()
            c.drawRect(left, top - mHeight, right, top, mPaint)
            // Every child gets a band, and nothing compares the titles of neighbouring items.
            var text = typeListener.invoke(parent.getChildAdapterPosition(child))
            textPaint.getTextBounds(text, 0, text.length, mRound)
            // The text starts one text size (42) right of the left padding. The baseline sits at
            // mid-band plus half the measured text height: with top 300 and text height 30, that
            // is 300 - 50 + 15 = 265.
            c.drawText(
                text,
                left + textPaint.textSize,
                top - mHeight / 2 + (mRound.height() / 2),
                textPaint
            )
        }

    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = mHeight
    }

    @SuppressLint("NewApi")
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        var left = parent.paddingLeft.toFloat()
        var right = (parent.width - parent.paddingRight).toFloat()

        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager, and any
        // other manager throws.
        var firstVisibleItemPosition =
            (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            var firstChild =
                parent.findViewHolderForLayoutPosition(firstVisibleItemPosition)!!.itemView

            var top = parent.paddingTop.toFloat()
            var text = typeListener.invoke(firstVisibleItemPosition)
            // Once the first item's bottom rises into the header area, the pinned band's bottom
            // follows it, so the band slides away. With paddingTop 0 and a child bottom of 60, it
            // spans 0 to 60 instead of 0 to 100.
            var bottom = minOf(
                firstChild.bottom.toFloat(),
                parent.paddingTop.toFloat() + mHeight.toFloat()
            )
            c.drawRect(0f, top, right, bottom, mPaint)
            textPaint.getTextBounds(text, 0, text.length, mRound)
            c.drawText(
                text, left + textPaint.textSize, bottom - mHeight / 2 + (mRound.height() / 2),
                textPaint
            )
        }
    }


}
