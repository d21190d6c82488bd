// Stand-in for paradoxie's VerticalTextview (com.paradoxie:AutoVerticalTextview, not served here): only the members this app calls.
// A TextSwitcher that shows each text of its list in turn, sliding the new line up from below; the
// turns are posted on the main looper every textStillTime ms between startAutoScroll and stopAutoScroll.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<String> textList = new ArrayList<>();
    private int currentId = -1;
    private long textStillTime = 3000L;
    private float textSizeSp = 14f;
    private int textPadding = 0;
    private int textColor = 0xFF333333;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (textList.isEmpty()) {
                return;
            }
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            handler.postDelayed(this, textStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimTime(300L);
    }

    @Override
    public View makeView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        styleText(view);
        return view;
    }

    private void styleText(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setPadding(textPadding, textPadding, textPadding, textPadding);
        view.setTextColor(textColor);
    }

    /** Text size in sp, padding in px on every side, and colour of both lines. */
    public void setText(float textSize, int padding, int textColor) {
        this.textSizeSp = textSize;
        this.textPadding = padding;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            styleText((TextView) getChildAt(i));
        }
    }

    /** Replaces the texts; the next startAutoScroll begins again with the first one. */
    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);
        currentId = -1;
    }

    /** How long each text stays before the next one comes in, in ms. */
    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    /** Duration of the slide between two texts, in ms. */
    public void setAnimTime(long animDuration) {
        setInAnimation(slide(1f, 0f, 0f, 1f, animDuration));
        setOutAnimation(slide(0f, -1f, 1f, 0f, animDuration));
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha, long duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(duration);
        return set;
    }

    /** Shows the first text at once when nothing is shown yet, then turns every textStillTime ms. */
    public void startAutoScroll() {
        handler.removeCallbacks(turn);
        if (textList.isEmpty()) {
            return;
        }
        if (currentId < 0 || currentId >= textList.size()) {
            currentId = 0;
            setCurrentText(textList.get(0));
        }
        handler.postDelayed(turn, textStillTime);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(turn);
    }
}
