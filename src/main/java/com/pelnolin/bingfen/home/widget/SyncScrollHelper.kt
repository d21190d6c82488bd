package com.pelnolin.bingfen.home.widget

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import com.pelnolin.bingfen.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

/** Height of the status bar in px, 0 when the system does not define one. */
fun getStatusBarHeight(activity: Activity): Int {
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
}

/** Width of the activity's display in px. */
fun getScreenWidth(activity: Activity): Int {
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    activity.windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

/**
 * Header linkage of HomeFragment2, the first version of SyncScrollHelper2/V160: as the app bar
 * collapses the logo fades out and the coloured header background moves up with it; pulling the
 * list down to refresh moves the background down with the refresh header and fades the search bar.
 * Reads its views in the constructor, so create it after the fragment's views exist.
 */
class SyncScrollHelper(mainActivity: FragmentActivity) {
    private val searchBarLayout: View = mainActivity.findViewById(R.id.main_search_layout)
    private val backView: View = mainActivity.findViewById(R.id.main_back_img1)
    private val logoView: View = mainActivity.findViewById(R.id.main_top_logo)

    /** Puts every view in its expanded, not pulled, state. */
    fun initLayout() {
        logoView.alpha = 1f
        searchBarLayout.alpha = 1f
        searchBarLayout.translationY = 0f
        backView.translationY = 0f
    }

    /** offset is 0 when the app bar is expanded and -totalScrollRange when collapsed. */
    fun syncListScroll(appBarLayout: AppBarLayout) {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
            val range = layout.totalScrollRange
            val fraction = if (range > 0) -offset.toFloat() / range else 0f
            logoView.alpha = 1f - fraction
            backView.translationY = offset.toFloat()
        })
    }

    fun syncRefreshPullDown(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // The header background follows the pulled distance; the search bar fades
                // while the refresh header is shown.
                backView.translationY = offset.toFloat()
                searchBarLayout.alpha = 1f - Math.min(percent, 1f)
            }
        })
    }
}
