/*
 * Keeps the home header in step with the collapsing AppBarLayout and the SmartRefreshLayout
 * pull-down, using one background view and no image translations. The constructor looks up the
 * toolbar, search bar, logo and background from the activity, so that layout has to be set first.
 * initLayout puts the toolbar under the status bar and the search bar under the toolbar.
 * syncListScroll fades the logo and moves and narrows the search bar as the app bar collapses, and
 * resetScroll restores the expanded state. syncRefreshPullDown keeps the background, toolbar and
 * search bar fully opaque while the header moves.
 */
package com.pelnolin.bingfen.home.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.DimenUtil
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

class SyncScrollHelperV160(mainActivity: FragmentActivity) {
    // 获取各个元素高度
    private val statusBarHeight: Int = DimenUtil.getStatusBarHeight(mainActivity)
    /**
     * Converted to pixels once; screenWidth below is likewise read only at construction.
     */
    private val toolbarHeight: Float = DimenUtil.dp2px(mainActivity, 50f).toFloat()  // toolbar height
    private var screenWidth: Int = DimenUtil.getScreenWidth(mainActivity)
    private var searchBarHeight: Float = DimenUtil.dp2px(mainActivity, 46f).toFloat()    // search height
    // 其余元素
    private val activity = mainActivity
    private var isTop: Boolean = false
    /**
     * Non-null properties: an id absent from the current layout fails construction with a
     * NullPointerException.
     */
    private val toolBarLayout: ConstraintLayout =
        mainActivity.findViewById(R.id.main_toolbar)
    private val searchBarLayout: ConstraintLayout =
        mainActivity.findViewById(R.id.main_search_layout)
    private val searchButton: TextView = mainActivity.findViewById(R.id.main_search_camera)
    private val backIv1: View = mainActivity.findViewById(R.id.main_back_img1)
    private val logoImageView: ImageView = mainActivity.findViewById(R.id.main_top_logo)
    private val mFeedsViewPager: ViewPager = mainActivity.findViewById(R.id.main_feeds_viewpager)

    /**
     * Height is screenWidth / ratio; 1080 px wide gives about 595.9 px for the first ratio.
     */
    companion object {
        // 背景图宽高比
        private const val BACK_DIMENSION_RATIO1 = 1.8125F
        private const val BACK_DIMENSION_RATIO2 = 0.992647F
    }

    fun initLayout() {
        // toolbar 顶部留出状态栏高度
        toolBarLayout.apply {
            // Needs a ConstraintLayout parent for the cast; reassigning layoutParams applies the
            // margin.
            val layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, statusBarHeight, 0, 0)
            }
            this.layoutParams = layoutParams
        }

        // 调整searchbar的高度
        searchBarLayout.apply {
            // Same position the listener gives at offset 0 and resetScroll restores.
            translationY = statusBarHeight + toolbarHeight
        }
    }

    // 联动问题：listener
    fun syncListScroll(appBarLayout: AppBarLayout) {
        // Every call adds one more listener; i is 0 when expanded and negative while collapsing.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, i: Int) {
                // 发送 HomeAppbarLayoutOffset 偏移量
                LiveEventBus.get<Int>("HomeAppbarLayoutOffset").post(i)

                // scroll_start and scroll_end are 41dp apart; that gap is both the search bar's
                // travel and the fade length.
                val scroll_start = statusBarHeight + DimenUtil.dp2px(activity, 9f).toFloat()
                val scroll_end = statusBarHeight + toolbarHeight    // 绝对值
                val factor = 1  // 比例，系数
                val dis_scroll = i / factor // 负数，向上滑动是负数
                val currentScroll = scroll_end + dis_scroll
                // toolbar透明度改变 alpha
                var alpha = 1 - (dis_scroll / (scroll_start - scroll_end))
                if (alpha < 0) alpha = 0f
                logoImageView.alpha = alpha
                // searchbar位置调整
                // 避免搜索框过界
                val adjust_scroll = if (currentScroll < scroll_start) scroll_start else currentScroll
                searchBarLayout.apply {
                    translationY = adjust_scroll
                }
                // searchbar位置和宽度调整
                // 计算最大右边距
                val maxScrollMargin = DimenUtil.dp2px(activity, 52f)
                // 计算当前右边距比例
                var currentScrollMargin = (1 - alpha) * 2f
                // The ratio saturates when alpha falls to 0.5; the margin is 52dp times it, e.g.
                // 156 * 0.976 = 152 px at density 3.
                if (currentScrollMargin > 1) currentScrollMargin = 1f
                // 计算searchbar的右边距
                searchBarLayout.apply {
                    val layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                        setMargins(0, 0, (maxScrollMargin * currentScrollMargin).toInt(), 0)
                    }
                    this.layoutParams = layoutParams
                }
                // searchBarButton文字调整
                if (currentScrollMargin == 1f) {
                    // Shown only after half of the 41dp span has been scrolled.
                    searchButton.text = " 搜索 "

                } else {
                    searchButton.text = "搜索商品或特权"
                }
            }
        })
    }

    // 重置状态scroll
    fun resetScroll() {
        // logo 透明度
        logoImageView.alpha = 1f
        // searchbar位置调整
        searchBarLayout.apply {
            // Reproduces the offset-0 state: logo opaque, bar under the toolbar, no right margin.
            translationY = statusBarHeight.toFloat() + toolbarHeight
            val layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, 0, 0, 0)
            }
            this.layoutParams = layoutParams
        }
        // searchBarButton文字调整
        searchButton.text = "搜索商品或特权"
    }

    // 下拉刷新高度监听
    fun syncRefreshPullDown(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            // offset is the pull distance, compared against the same imgShiftDist1 formula as
            // initial positioning (247.9 px for 1080 px width, density 3, 60 px status bar).
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // 图像高度计算 一二偏移量
                val imgHeight1 = screenWidth / BACK_DIMENSION_RATIO1
                // 背景下拉视角图
                val imgShiftDist1 = imgHeight1 - statusBarHeight - toolbarHeight - searchBarHeight
                // 下拉距离是否超过背景图1的偏移量
                when (offset > imgShiftDist1) {
                    // On either side of imgShiftDist1 the background, toolbar and search bar are
                    // set fully opaque; the pull moves no view here.
                    true -> {
                        backIv1.apply {
                            alpha = 1f
                        }
                        toolBarLayout.apply {
                            alpha = 1f
                        }
                        searchBarLayout.apply {
                            alpha = 1f
                        }
                    }
                    false -> {
                        backIv1.apply {
                            alpha = 1f
                        }
                        toolBarLayout.apply {
                            alpha = 1f
                        }
                        searchBarLayout.apply {
                            alpha = 1f
                        }
                    }
                }
            }
        })
    }
}
