// Stand-in for XUI's CountDownButtonHelper (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a "send code" button down once a second: while counting the button is disabled and
 * reads "Ns"; at the end it is enabled again with its original text. The listener (if any) is
 * called after each of these updates and may change the button further.
 */
public class CountDownButtonHelper {

    private final TextView mButton;
    private final int mCountDownSeconds;
    private CountDownTimer mTimer;
    private CharSequence mOriginalText;
    private OnCountDownListener mListener;

    public CountDownButtonHelper(TextView button, int countDownSeconds) {
        mButton = button;
        mCountDownSeconds = countDownSeconds;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mOriginalText = mButton.getText();
        }
        mButton.setEnabled(false);
        tick(mCountDownSeconds);
        mTimer = new CountDownTimer(mCountDownSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) Math.ceil(millisUntilFinished / 1000.0);
                if (seconds < mCountDownSeconds) {
                    tick(seconds);
                }
            }

            @Override
            public void onFinish() {
                mTimer = null;
                mButton.setEnabled(true);
                mButton.setText(mOriginalText);
                if (mListener != null) {
                    mListener.onFinished();
                }
            }
        };
        mTimer.start();
    }

    private void tick(int seconds) {
        mButton.setText(seconds + "s");
        if (mListener != null) {
            mListener.onCountDown(seconds);
        }
    }

    /** Stops counting without calling the listener; the button stays as it is. */
    public void recycle() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface OnCountDownListener {
        void onCountDown(int time);

        void onFinished();
    }
}
