/*
 * Keeps the home header in step with two scroll sources: the collapsing AppBarLayout and the
 * SmartRefreshLayout pull-down header. The constructor looks up the toolbar, search bar, logo and
 * two background images from the activity, so it must run after a layout holding those ids is set.
 * initLayout gives the resting positions: toolbar under the status bar, search bar under the
 * toolbar, and both images lifted so only their lower parts show. syncListScroll fades the logo
 * and slides and narrows the search bar as the app bar collapses, resetScroll restores the
 * expanded state, and syncRefreshPullDown lowers the images as the header is pulled.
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

class SyncScrollHelper2(mainActivity: FragmentActivity) {
    // 获取各个元素高度
    private val statusBarHeight: Int = DimenUtil.getStatusBarHeight(mainActivity)
    /**
     * Converted to pixels once, at construction; every offset below is in pixels.
     */
    private val toolbarHeight: Float = DimenUtil.dp2px(mainActivity, 50f).toFloat()  // toolbar height
    /**
     * Read only here, so a width change after construction is not reflected in the image sizes.
     */
    private var screenWidth: Int = DimenUtil.getScreenWidth(mainActivity)
    private var searchBarHeight: Float = DimenUtil.dp2px(mainActivity, 46f).toFloat()    // search height
    // 其余元素
    private val activity = mainActivity
    private var isTop: Boolean = false
    /**
     * Each lookup goes into a non-null property, so an id missing from the activity's current
     * layout makes construction fail with a NullPointerException.
     */
    private val toolBarLayout: ConstraintLayout =
        mainActivity.findViewById(R.id.main_toolbar)
    private val searchBarLayout: ConstraintLayout =
        mainActivity.findViewById(R.id.main_search_layout)
    private val searchButton: TextView = mainActivity.findViewById(R.id.main_search_camera)
    private val backIv1: View = mainActivity.findViewById(R.id.main_back_img1)
    private val backIv2: ImageView = mainActivity.findViewById(R.id.main_back_img2)
    private val logoImageView: ImageView = mainActivity.findViewById(R.id.main_top_logo)
    private val mFeedsViewPager: ViewPager = mainActivity.findViewById(R.id.main_feeds_viewpager)

    /**
     * Image height is screenWidth / ratio: a 1080 px wide screen gives about 595.9 px for image 1
     * and about 1088.0 px for image 2.
     */
    companion object {
        // 背景图宽高比
        private const val BACK_DIMENSION_RATIO1 = 1.8125F
        private const val BACK_DIMENSION_RATIO2 = 0.992647F
    }

    fun initLayout() {
        // toolbar 顶部留出状态栏高度
        toolBarLayout.apply {
            // The cast requires the toolbar's parent to be a ConstraintLayout; assigning
            // layoutParams back is what makes the new margin take effect.
            val layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, statusBarHeight, 0, 0)
            }
            this.layoutParams = layoutParams
        }
        // 图像高度计算 一二偏移量
        val imgHeight1 = screenWidth / BACK_DIMENSION_RATIO1
        // Only a bottom strip as tall as status bar, toolbar and search bar stays visible; with
        // 1080 px width, density 3 and a 60 px status bar: 595.9 - 60 - 150 - 138 = 247.9 px lift.
        val imgShiftDist1 = imgHeight1 - statusBarHeight - toolbarHeight - searchBarHeight
        backIv1.apply {
            translationY = -imgShiftDist1
        }
        val imgHeight2 = screenWidth / BACK_DIMENSION_RATIO2
        // Lifted by the height difference, about 1088.0 - 595.9 = 492.1 px here;
        // syncRefreshPullDown uses the same value as its rest position.
        val imgShiftDist2 = imgHeight2 - imgHeight1
        backIv2.apply {
            translationY = -imgShiftDist2
        }
        // 调整searchbar的高度
        searchBarLayout.apply {
            // An app bar offset of 0 and resetScroll both return the bar to this same position.
            translationY = statusBarHeight + toolbarHeight
        }
    }

    // 联动问题：listener
    fun syncListScroll(appBarLayout: AppBarLayout) {
        // Each call registers another listener. AppBarLayout reports i as 0 when fully expanded
        // and negative while collapsing.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, i: Int) {
                // 发送 HomeAppbarLayoutOffset 偏移量
                LiveEventBus.get<Int>("HomeAppbarLayoutOffset").post(i)

                // The search bar travels between scroll_end (under the toolbar) and scroll_start
                // (9dp under the status bar); that 41dp gap also sets the fade length.
                val scroll_start = statusBarHeight + DimenUtil.dp2px(activity, 9f).toFloat()
                val scroll_end = statusBarHeight + toolbarHeight    // 绝对值
                val factor = 1  // 比例，系数
                // With factor 1, dis_scroll equals i and stays an Int; it becomes Float only when
                // divided by the Float span.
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
                // Doubling makes the margin reach its full 52dp when alpha hits 0.5; alpha 0.512
                // gives 0.976, so 156 * 0.976 truncates to 152 px at density 3.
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
            // Matches what the listener produces at i = 0; the background images are not touched.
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
            // offset is the current pull distance; image sizes are recomputed each call from the
            // fixed screenWidth.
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
                val imgHeight2 = screenWidth / BACK_DIMENSION_RATIO2
                // 背景下拉视角图
                val imgShiftDist1 = imgHeight1 - statusBarHeight - toolbarHeight - searchBarHeight
                val imgShiftDist2 = imgHeight2 - imgHeight1
                // 下拉距离是否超过背景图1的偏移量
                when (offset > imgShiftDist1) {
                    // 超过：背景图1完全露出，背景图2随多余的下拉距离下移
                    true -> {
                        // Past imgShiftDist1, image 1 stays at its layout position and the excess
                        // moves image 2 down: with 247.9 and 492.1, offset 300 gives exceed 52.1
                        // and image 2 at -440.0. Image 2 keeps following the excess with no upper
                        // limit.
                        val exceedOffset = offset - imgShiftDist1
                        backIv1.apply {
                            alpha = 1f
                        }
                        toolBarLayout.apply {
                            alpha = 1f
                        }
                        searchBarLayout.apply {
                            alpha = 1f
                        }
                        backIv1.apply {
                            translationY = 0f
                        }
                        backIv2.apply {
                            // 偏移量等于多余的offset
                            translationY = -(imgShiftDist2 - exceedOffset)
                        }
                    }
                    // 未超过：背景图1随下拉距离下移
                    false -> {
                        backIv1.apply {
                            alpha = 1f
                            // Image 1 follows the pull directly: offset 100 gives -(247.9 - 100) =
                            // -147.9, and offset 0 reproduces initLayout.
                            translationY = -(imgShiftDist1 - offset)
                        }
                        toolBarLayout.apply {
                            alpha = 1f
                        }
                        searchBarLayout.apply {
                            alpha = 1f
                        }
                        backIv2.apply {
                            // Holding image 2 at its rest lift returns it there when the pull
                            // drops back below imgShiftDist1.
                            translationY = -imgShiftDist2
                        }
                    }
                }
            }
        })
    }
}
