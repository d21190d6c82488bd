/*
 * Draws a vertical column of letters and reports which letter is under the finger. onDraw splits
 * the height, less a bottom margin, into equal slots. dispatchTouchEvent maps the touch y onto the
 * same slots, stores the index in choose and redraws, so that letter turns red. A listener
 * receives each newly touched letter, and an optional TextView shows it until the finger lifts.
 */
package com.pelnolin.bingfen.home.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.pelnolin.bingfen.utils.DimenUtil

class QuickLocationBar : View {

    private val characters = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "W", "X", "Y", "Z")
    /**
     * Index of the highlighted letter; -1 means none, and ACTION_UP sets it back.
     */
    private var choose = -1
    private val paint = Paint()
    private var mTextDialog: TextView? = null
    private var mOnTouchLetterChangedListener: OnTouchLetterChangedListener? = null
    private var GESTURE_THRESHOLD_DIP = 10.0f
    private var scale = 0f
    private var mGestureThreshold = 0f

    constructor(context: Context) : super(context) {
        val r: Resources = context.resources
        scale = r.displayMetrics.density
        // Converts 10 dp to pixels, adding 0.5 to round; at density 2 this is 20.5, which onDraw
        // uses as the text size.
        mGestureThreshold = GESTURE_THRESHOLD_DIP * scale + 0.5f
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val r: Resources = context.resources
        scale = r.displayMetrics.density
        mGestureThreshold = GESTURE_THRESHOLD_DIP * scale + 0.5f
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val r: Resources = context.resources
        scale = r.displayMetrics.density
        mGestureThreshold = GESTURE_THRESHOLD_DIP * scale + 0.5f
    }

    fun setOnTouchLitterChangedListener(onTouchLetterChangedListener: OnTouchLetterChangedListener)
    {
        mOnTouchLetterChangedListener = onTouchLetterChangedListener
    }

    fun setTextDialog(dialog: TextView) {
        mTextDialog = dialog
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val height = height - DimenUtil.dp2px(context, 100F) //100是距离底部的距离。
        val width = width
        // Each letter gets an equal slot, so 525 px of usable height over 25 letters gives 21 px
        // per slot.
        val singleHeight = height / characters.size
        for (i in characters.indices) {
            paint.color = Color.parseColor("#666666")
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.isAntiAlias = true
            paint.textSize = mGestureThreshold
            if (i == choose) {
                paint.color = Color.parseColor("#FF0000")
                paint.isFakeBoldText = true
            }
            val xPos = (width / 2 - paint.measureText(characters[i]) / 2)
            // The baseline sits at the bottom of slot i, so with 21 px slots letter 0 is drawn at
            // y 21 and letter 2 at y 63.
            val yPos = (singleHeight * i + singleHeight).toFloat()
            canvas!!.drawText(characters[i], xPos, yPos, paint)
            // The reset clears the red color and fake bold, so only the chosen letter keeps them;
            // the loop sets the other properties again on each pass.
            paint.reset()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // Maps the touch position to the index of the letter under it
        var section = ((event.y ) / (height - DimenUtil.dp2px(context, 100F))* characters.size).toInt()
        when (action) {
            MotionEvent.ACTION_UP -> {
                choose = -1
                invalidate()
                if (mTextDialog != null) {
                    mTextDialog!!.visibility = GONE
                }
            }
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // Touches outside the letters or on the current letter do nothing, so the listener
                // fires once per new letter. For example, y 262 over 525 px gives 262/525*25 =
                // 12.47, which is index 12, "M".
                if (choose != section && section >= 0 && section < characters.size) {
                    if (mOnTouchLetterChangedListener != null) {
                        mOnTouchLetterChangedListener!!.touchLetterChanged(characters[section])
                    }
                    if (mTextDialog != null) {
                        mTextDialog!!.text = characters[section]
                        mTextDialog!!.visibility = VISIBLE
                    }
                    choose = section
                    invalidate()
                }
            }
        }
        // Returning true consumes every event, so this view keeps getting the MOVE and UP events
        // of the gesture.
        return true
    }


    interface OnTouchLetterChangedListener {
        fun touchLetterChanged(s: String)
    }
}
