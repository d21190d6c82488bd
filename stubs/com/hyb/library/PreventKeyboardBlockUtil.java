// Stand-in for PreventKeyboardBlockUtil (com.github.yoyoyaobin:PreventKeyboardBlockUtil, not served here): only the members this app calls.
package com.hyb.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * While registered, keeps a button above the soft keyboard: when the keyboard covers the button,
 * the activity's content is moved up by the covered amount, and back down when it closes.
 */
public final class PreventKeyboardBlockUtil {

    private static PreventKeyboardBlockUtil sInstance;

    private final Activity mActivity;
    private final ViewGroup mContent;
    private View mBtnView;
    private boolean mRegistered;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjust();
                }
            };

    private PreventKeyboardBlockUtil(Activity activity) {
        mActivity = activity;
        mContent = activity.findViewById(android.R.id.content);
    }

    /** The helper of this activity (a new one after unRegister). */
    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            if (sInstance != null) {
                sInstance.unRegister();
            }
            sInstance = new PreventKeyboardBlockUtil(activity);
        }
        return sInstance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        mBtnView = btnView;
        return this;
    }

    public void register() {
        if (!mRegistered) {
            mContent.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
            mRegistered = true;
        }
    }

    public void unRegister() {
        if (mRegistered) {
            mContent.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mRegistered = false;
        }
        mContent.setTranslationY(0);
        if (sInstance == this) {
            sInstance = null;
        }
    }

    private void adjust() {
        if (mBtnView == null) {
            return;
        }
        View root = mContent.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = root.getHeight() - visible.bottom;
        if (keyboardHeight < root.getHeight() / 5) {
            mContent.setTranslationY(0);
            return;
        }
        int[] location = new int[2];
        mBtnView.getLocationInWindow(location);
        int btnBottom = location[1] + mBtnView.getHeight() - (int) mContent.getTranslationY();
        int covered = btnBottom - visible.bottom;
        mContent.setTranslationY(covered > 0 ? -covered : 0);
    }
}
