package com.tellerex.myrecyclerview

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

/**
 * Section titles of the VIP page's right-hand list, the sibling of TopCategoryItemDecoration: a
 * title band above every item and a sticky band at the top of the list, which the next item
 * pushes up. The title of an adapter position comes from the listener given to setTypeListener;
 * until one is set no title text is drawn.
 */
class TopItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /** Height in px of each title band. */
    private val bandHeight: Int = 100
    private val bandPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private var mTypeListener: ((Int) -> String)? = null

    init {
        bandPaint.color = ContextCompat.getColor(context, R.color.mainBg)
        textPaint.color = ContextCompat.getColor(context, R.color.textMainColor)
        textPaint.textSize = 42f
        textPaint.typeface = Typeface.DEFAULT_BOLD
    }

    /** listener maps an adapter position to its section title. */
    fun setTypeListener(listener: (position: Int) -> String) {
        mTypeListener = listener
    }

    private fun titleOf(position: Int): String = mTypeListener?.invoke(position) ?: ""

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = bandHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.top.toFloat()
            c.drawRect(left, top - bandHeight, right, top, bandPaint)
            drawTitle(c, titleOf(parent.getChildAdapterPosition(child)), left, top)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val manager = parent.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        val firstChild = parent.findViewHolderForLayoutPosition(first)?.itemView ?: return
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        val top = parent.paddingTop.toFloat()
        // The band ends at the first item's bottom, so the next section pushes it up.
        val bottom = minOf(firstChild.bottom.toFloat(), top + bandHeight)
        c.drawRect(left, top, right, bottom, bandPaint)
        drawTitle(c, titleOf(first), left, bottom)
    }

    /** Draws text vertically centred in the band that ends at bandBottom. */
    private fun drawTitle(c: Canvas, text: String, left: Float, bandBottom: Float) {
        if (text.isEmpty()) return
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        c.drawText(text, left + textPaint.textSize, bandBottom - bandHeight / 2 + textBounds.height() / 2, textPaint)
    }
}
