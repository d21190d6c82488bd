// Stand-in for XUI's SuperButton (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button (android:text, android:background ...). setShapeSolidColor / setShapeStrokeColor
 * followed by setUseShape() apply those colours to the shape background (android:background
 * with a &lt;shape&gt;), or to a new plain shape when the background is something else.
 */
public class SuperButton extends AppCompatButton {

    private Integer mSolidColor;
    private Integer mStrokeColor;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperButton setShapeSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public SuperButton setUseShape() {
        Drawable old = getBackground();
        GradientDrawable shape = old instanceof GradientDrawable
                ? (GradientDrawable) old.mutate() : new GradientDrawable();
        if (mSolidColor != null) {
            shape.setColor(mSolidColor);
        }
        if (mStrokeColor != null) {
            int width = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
            shape.setStroke(width, mStrokeColor);
        }
        setBackground(shape);
        return this;
    }
}
