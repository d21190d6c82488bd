// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh:SmartRefreshLayout, not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The header that SmartRefreshLayout shows above its content while it is pulled down. */
public interface RefreshHeader {
    View getView();
}
