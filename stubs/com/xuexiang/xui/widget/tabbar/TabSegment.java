// Stand-in for XUI's TabSegment (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an underline under the selected one. MODE_FIXED shares the width
 * equally; MODE_SCROLLABLE lets the row scroll. Tapping a tab selects it; with a ViewPager the
 * selection and the current page follow each other.
 */
public class TabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    /**
     * The unselected text colour is a fixed grey, and the selected colour and indicator come from
     * the theme accent; XUI's TabSegment instead takes its colours, indicator height and mode from
     * its own layout attributes, which this stub never reads.
     */
    private final int mNormalColor = Color.parseColor("#666666");
    private final int mSelectedColor;
    private int mMode = MODE_FIXED;
    private int mSelectedIndex = -1;
    private ViewPager mViewPager;
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != mSelectedIndex) {
                selectTab(position);
            }
        }
    };

    public TabSegment(Context context) {
        this(context, null);
    }

    public TabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mSelectedColor = a.getColor(0, Color.parseColor("#ED1111"));
        a.recycle();
        mIndicatorPaint.setColor(mSelectedColor);
        mIndicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        setFillViewport(true);
    }

    public void addTab(Tab tab) {
        mTabs.add(tab);
        notifyDataChanged();
    }

    public void setMode(int mode) {
        mMode = mode;
        notifyDataChanged();
    }

    public int getMode() {
        return mMode;
    }

    /** Rebuilds the tab views from the tabs added so far. */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setText(mTabs.get(i).getText());
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            LinearLayout.LayoutParams params = mMode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mContainer.addView(view, params);
        }
        if (mSelectedIndex >= mTabs.size()) {
            mSelectedIndex = -1;
        }
        updateTabColors();
    }

    /** Selects a tab, telling the listeners (reselected if it already was the selected one). */
    public void selectTab(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        int previous = mSelectedIndex;
        if (previous == index) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(index);
            }
            return;
        }
        mSelectedIndex = index;
        updateTabColors();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
        View tabView = mContainer.getChildAt(index);
        if (tabView != null) {
            smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (previous >= 0) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(index);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager, true);
    }

    /**
     * Follows the pager: tabs select pages and pages select tabs.
     *
     * @param useAdapterTitle true replaces the tabs with the adapter's page titles
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // The page titles are read only once, here; XUI's TabSegment also watches the pager
        // adapter and rebuilds its tabs when the adapter's data changes, while in this stub later
        // adapter changes leave the tabs as they are.
        if (useAdapterTitle && adapter != null) {
            mTabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                mTabs.add(new Tab(title == null ? "" : title.toString()));
            }
            notifyDataChanged();
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void updateTabColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == mSelectedIndex ? mSelectedColor : mNormalColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tabView = mSelectedIndex >= 0 ? mContainer.getChildAt(mSelectedIndex) : null;
        if (tabView != null) {
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(tabView.getLeft() + tabView.getPaddingLeft(), bottom - mIndicatorHeight,
                    tabView.getRight() - tabView.getPaddingRight(), bottom, mIndicatorPaint);
        }
    }

    public static class Tab {
        private final String mText;

        public Tab(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * This stub never calls onDoubleTap; XUI's TabSegment calls it when a tab is tapped twice
         * in quick succession.
         */
        void onDoubleTap(int index);
    }
}
