// Stand-in for XUI's GridDividerItemDecoration (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.adapter.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves dividerWidth px of empty space between the columns and between the rows of a grid with
 * spanCount columns (items are placed row by row); nothing outside the outer items.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mDividerWidth;

    public GridDividerItemDecoration(Context context, int spanCount, int dividerWidth) {
        mSpanCount = Math.max(1, spanCount);
        mDividerWidth = dividerWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % mSpanCount;
        int left = column * mDividerWidth / mSpanCount;
        int right = mDividerWidth - (column + 1) * mDividerWidth / mSpanCount;
        int top = position >= mSpanCount ? mDividerWidth : 0;
        outRect.set(left, top, right, 0);
    }
}
