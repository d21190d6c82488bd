/*
 * Slides the search bar along with an AppBarLayout's collapse. The constructor looks up the search
 * bar and the logo row from the activity, so both must already be in its layout. initLayout pins
 * the logo row at a fixed top margin, and syncListScroll moves the search bar up with the app bar
 * until it reaches that same margin.
 */
package com.pelnolin.bingfen.home.widget

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.DimenUtil
import com.google.android.material.appbar.AppBarLayout

// 头布局联动的具体实现类
class SyncScrollHelperVIP(mainActivity: FragmentActivity) {
    // 上方 margin 是 toolbar 50 + 底部 margin 30
    private val statusBarHeight = DimenUtil.dp2px(mainActivity, 80f)
    private val toolBarTopMargin = DimenUtil.dp2px(mainActivity, 40f)
    private var screenWidth = 0
    private val toolbarHeight = DimenUtil.dp2px(mainActivity, 30f).toFloat()
    private val top50Margin = DimenUtil.dp2px(mainActivity, 50f)
    private val activity: FragmentActivity
    private val searchBarLayout: ConstraintLayout
    private val toolBarLayout: LinearLayout

    private val topHeight: Int

    init {
        screenWidth = DimenUtil.getScreenWidth(mainActivity)
        activity = mainActivity
        searchBarLayout = mainActivity.findViewById(R.id.cl_search)
        toolBarLayout = mainActivity.findViewById(R.id.ll_top_logo)
        topHeight = DimenUtil.dp2px(mainActivity, 122F)
    }

    fun initLayout() {
        // 为工具栏设置顶部 margin
        val params = toolBarLayout.layoutParams as ConstraintLayout.LayoutParams
        // The cast requires the logo row's parent to be a ConstraintLayout.
        params.setMargins(0, toolBarTopMargin, 0, 0)
        toolBarLayout.layoutParams = params
    }

    // 和外布局的联动
    fun syncListScroll(appBarLayout: AppBarLayout) {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val offset = i / 1
            val endHeight = toolBarTopMargin.toFloat()
            // 起始位置为状态栏高度 + 标题栏高度
            val startHeight = statusBarHeight + 0f
            val height = offset + startHeight
            // The offset is 0 when the app bar is expanded and negative while it collapses. For
            // example, an offset of -20dp puts the bar at 80 - 20 = 60dp, while -60dp would give
            // 20dp and is clamped to 40dp.
            searchBarLayout.translationY = if (height > endHeight) height else endHeight
        })
    }
}
