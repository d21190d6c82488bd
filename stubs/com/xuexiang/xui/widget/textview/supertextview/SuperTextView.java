// Stand-in for XUI's SuperTextView (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A row with a left icon, a left text, a centred text and a right text (plus a switch at the
 * right end once a switch member is used). From the layout it reads android:text as the centre
 * text, android:textSize for the three texts, android:drawableLeft (or android:drawableStart)
 * as the left icon and app:sRightTextString as the right text.
 */
public class SuperTextView extends RelativeLayout {

    private final ImageView mLeftIconIV;
    private final TextView mLeftTextView;
    private final TextView mCenterTextView;
    private final TextView mRightTextView;
    private Switch mSwitch;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int margin = dp(15);

        mLeftIconIV = new ImageView(context);
        mLeftIconIV.setId(View.generateViewId());
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ALIGN_PARENT_START);
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.setMarginStart(margin);
        addView(mLeftIconIV, iconParams);

        mLeftTextView = new TextView(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(END_OF, mLeftIconIV.getId());
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.setMarginStart(margin);
        addView(mLeftTextView, leftParams);

        mCenterTextView = new TextView(context);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(mCenterTextView, centerParams);

        mRightTextView = new TextView(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.setMarginEnd(margin);
        addView(mRightTextView, rightParams);

        // XUI's SuperTextView takes its texts and icons from its own s-prefixed attributes, such
        // as sLeftTextString and sCenterTextString; this stub reads only android:text,
        // android:textSize, android:drawableLeft or android:drawableStart, and sRightTextString,
        // so any other attribute in a layout is ignored.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                mCenterTextView.setText(text);
            }
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
            int textSize = a.getDimensionPixelSize(0, -1);
            a.recycle();
            if (textSize > 0) {
                mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mCenterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            Drawable icon = readDrawable(context, attrs, android.R.attr.drawableLeft);
            if (icon == null) {
                icon = readDrawable(context, attrs, android.R.attr.drawableStart);
            }
            if (icon != null) {
                mLeftIconIV.setImageDrawable(icon);
            }
            // XUI's app:sRightTextString, the app's own attribute here (res/values/attrs.xml)
            int right = context.getResources().getIdentifier("sRightTextString", "attr", context.getPackageName());
            if (right != 0) {
                a = context.obtainStyledAttributes(attrs, new int[]{right});
                CharSequence rightText = a.getText(0);
                a.recycle();
                if (rightText != null) {
                    mRightTextView.setText(rightText);
                }
            }
        }
    }

    private static Drawable readDrawable(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ImageView getLeftIconIV() {
        return mLeftIconIV;
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public TextView getCenterTextView() {
        return mCenterTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public SuperTextView setLeftString(CharSequence text) {
        mLeftTextView.setText(text);
        return this;
    }

    public String getCenterString() {
        return mCenterTextView.getText().toString();
    }

    public SuperTextView setCenterString(String text) {
        mCenterTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightTextView.setText(text);
        return this;
    }

    public SuperTextView setLeftImageViewClickListener(final OnLeftImageViewClickListener listener) {
        mLeftIconIV.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(mLeftIconIV);
            }
        });
        return this;
    }

    public SuperTextView setRightTvClickListener(final OnRightTvClickListener listener) {
        mRightTextView.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(mRightTextView);
            }
        });
        return this;
    }

    /** The switch at the right end, added the first time it is needed. */
    private Switch switchView() {
        // XUI's SuperTextView shows a switch only when its layout asks for one through its right
        // view type attribute. This stub instead adds the switch the first time any switch member
        // is called, including getSwitchIsChecked, and then moves the right text to sit at the
        // switch's start side.
        if (mSwitch == null) {
            mSwitch = new Switch(getContext());
            mSwitch.setId(View.generateViewId());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(CENTER_VERTICAL);
            params.setMarginEnd(dp(15));
            addView(mSwitch, params);
            LayoutParams rightParams = (LayoutParams) mRightTextView.getLayoutParams();
            rightParams.removeRule(ALIGN_PARENT_END);
            rightParams.addRule(START_OF, mSwitch.getId());
            mRightTextView.setLayoutParams(rightParams);
        }
        return mSwitch;
    }

    public boolean getSwitchIsChecked() {
        return switchView().isChecked();
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView().setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView().setOnCheckedChangeListener(listener);
        return this;
    }

    public interface OnLeftImageViewClickListener {
        void onClick(ImageView imageView);
    }

    public interface OnRightTvClickListener {
        void onClick(TextView textView);
    }
}
