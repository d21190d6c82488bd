/*
 * Stops an AppBarLayout fling by reaching into its CoordinatorLayout behavior through reflection.
 * stopAppbarLayoutFling stores the behavior in a field that both lookup helpers read, so they work
 * only after that field is set. findField walks from the behavior's class up through its
 * superclasses and matches either of two field names.
 */
package com.pelnolin.bingfen.home;

import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FligingUtil {

    /**
     * Holds the behavior from the most recent stopAppbarLayoutFling call that reached it, and it
     * is kept between calls.
     */
    private Object mBehavior;

    /**
     * Cancels a running fling: unposts the fling callback from the layout and aborts the scroller,
     * both read by reflection from the fields of the behavior attached to the layout.
     */
    public void stopAppbarLayoutFling(AppBarLayout mAppbarLayout) {
        Field mFlingRunnableField;
        Field mScrollerField;

        try {
            // Without CoordinatorLayout params there is no behavior to inspect, so the method
            // returns doing nothing.
            if (!(mAppbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
                return;
            }
            mBehavior = ((CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams()).getBehavior();
            if (mBehavior == null) {
                return;
            }
            mFlingRunnableField = getFlingRunnableField();
            mScrollerField = getScrollerField();

            if (mFlingRunnableField != null) {
                // The fields are not public on the behavior, so access must be opened before the
                // get and set calls below.
                mFlingRunnableField.setAccessible(true);
            }
            if (mScrollerField != null) {
                mScrollerField.setAccessible(true);
            }

            Runnable mFlingRunnable = mFlingRunnableField != null ? (Runnable) mFlingRunnableField.get(mBehavior) : null;
            OverScroller mScroller = mScrollerField != null ? (OverScroller) mScrollerField.get(mBehavior) : null;

            if (mFlingRunnable != null) {
                mAppbarLayout.removeCallbacks(mFlingRunnable);
                // Nulls the stored runnable as well as unposting it, so the behavior no longer
                // refers to the cancelled fling.
                mFlingRunnableField.set(mBehavior, null);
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
     * Looks along the class chain of the attached behavior for mFlingRunnable or flingRunnable;
     * returns null when neither is found.
     */
    private Field getFlingRunnableField() throws NoSuchFieldException {
        return findField(mBehavior.getClass(), "mFlingRunnable", "flingRunnable");
    }

    private static Field findField(Class<?> c, String name, String altName) {
        // Declared fields include only the class's own fields, so each superclass is checked in
        // turn. The first match from the most derived class wins, and null is returned once the
        // walk passes Object.
        for (; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) || f.getName().equals(altName)) {
                    return f;
                }
            }
        }
        return null;
    }

    private Field getScrollerField() throws NoSuchFieldException {
        return findField(mBehavior.getClass(), "mScroller", "scroller");
    }
}
