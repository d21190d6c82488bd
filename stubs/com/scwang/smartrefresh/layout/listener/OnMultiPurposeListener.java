// Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener (com.scwang.smartrefresh:SmartRefreshLayout, not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Told about refresh and load-more, and about every move of the header. */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
    /**
     * @param percent offset / headerHeight (1 at the refresh threshold)
     * @param offset  how far the content is pulled down, in px
     */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                        int headerHeight, int maxDragHeight);
}
