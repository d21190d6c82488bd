package com.pelnolin.bingfen.home;

import android.widget.OverScroller;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FligingUtil {

    /**
     * Cancels a running fling: unposts the fling callback from the layout and aborts the scroller,
     * both read by reflection from this object's own fields.
     */
    public void stopAppbarLayoutFling(AppBarLayout mAppbarLayout) {
        Field mFlingRunnableField;
        Field mScrollerField;

        try {
            mFlingRunnableField = getFlingRunnableField();
            mScrollerField = getScrollerField();

            if (mFlingRunnableField != null) {
                mFlingRunnableField.setAccessible(true);
            }
            if (mScrollerField != null) {
                mScrollerField.setAccessible(true);
            }

            Runnable mFlingRunnable = mFlingRunnableField != null ? (Runnable) mFlingRunnableField.get(this ) : null;
            OverScroller mScroller = mScrollerField != null ? (OverScroller) mScrollerField.get(this) : null;

            if (mFlingRunnable != null) {
                // Unpost first, then clear the field, so the callback neither runs again nor stays
                // referenced.
                mAppbarLayout.removeCallbacks(mFlingRunnable);
                mFlingRunnableField.set(this, null);
            }

            if (mScroller != null) {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks in the grandparent class of this object's type; if it lacks mFlingRunnable, tries
     * flingRunnable one class higher, and a second miss throws.
     */
    private Field getFlingRunnableField() throws NoSuchFieldException {

        Field mFlingRunnableField;

        Class c = getClass().getSuperclass();
        Class cc = c != null ? c.getSuperclass() : null;

        try {
            mFlingRunnableField = cc != null ? cc.getDeclaredField("mFlingRunnable") : null;
            return mFlingRunnableField;

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Class ccc = c.getSuperclass().getSuperclass();
            mFlingRunnableField = ccc != null ? ccc.getDeclaredField("flingRunnable") : null;
            return mFlingRunnableField;
        }

    }

    /**
     * Same search as for the fling runnable, with mScroller then scroller.
     */
    private Field getScrollerField() throws NoSuchFieldException {

        Field mScrollerField;

        Class c = getClass().getSuperclass();
        Class cc = c != null ? c.getSuperclass() : null;

        try {
            mScrollerField = cc != null ? cc.getDeclaredField("mScroller") : null;
            return mScrollerField;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Class ccc = c.getSuperclass().getSuperclass();
            mScrollerField = ccc != null ? ccc.getDeclaredField("scroller") : null;
            return mScrollerField;
        }

    }
}
