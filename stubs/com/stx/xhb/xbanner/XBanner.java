// Stand-in for XBanner (com.github.xiaohaibin:XBanner, not served here): only the members this app calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager banner with one page per model. Each page is an ImageView (setData) or an inflated
 * layout (setBannerData with a layout id); the XBannerAdapter given to loadImage fills it.
 * Auto-play is on unless turned off with setAutoPlayAble(false): the pages then turn every few
 * seconds, wrapping at the end. Page taps go to the OnItemClickListener.
 */
public class XBanner extends FrameLayout {

    private static final long PLAY_PERIOD_MS = 5000;

    /**
     * The pager has no indicator dots drawn over it, unlike the library's banner.
     */
    private final ViewPager mViewPager;
    private final List<Object> mModels = new ArrayList<>();
    private final SparseArray<View> mPages = new SparseArray<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPageLayoutId = 0;
    private boolean mAutoPlayAble = true;
    private boolean mPlaying;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mModels.size();
            if (count > 1) {
                // At the last page this jumps back to the first page without animation, where the
                // library keeps scrolling forward through a repeating page list.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, PLAY_PERIOD_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One ImageView page per model; tips are not shown. */
    public void setData(List<?> models, List<String> tips) {
        setPages(0, models);
    }

    /** One page per model, each inflated from layoutResId. */
    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> models) {
        setPages(layoutResId, models);
    }

    private void setPages(int layoutResId, List<?> models) {
        mPageLayoutId = layoutResId;
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        mPages.clear();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(container, position);
                container.addView(page);
                mPages.put(position, page);
                bindPage(page, position);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                if (mPages.get(position) == object) {
                    mPages.remove(position);
                }
            }
        });
        if (mAutoPlayAble) {
            startAutoPlay();
        }
    }

    private View createPage(ViewGroup container, final int position) {
        View page;
        if (mPageLayoutId != 0) {
            page = LayoutInflater.from(getContext()).inflate(mPageLayoutId, container, false);
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page = imageView;
        }
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(XBanner.this, mModels.get(position), v, position);
                }
            }
        });
        return page;
    }

    private void bindPage(View page, int position) {
        if (mAdapter != null) {
            mAdapter.loadBanner(this, mModels.get(position), page, position);
        }
    }

    /** Sets the page filler; pages already created are filled at once. */
    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        for (int i = 0; i < mPages.size(); i++) {
            bindPage(mPages.valueAt(i), mPages.keyAt(i));
        }
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        if (autoPlayAble) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Auto-play is not paused while the user touches or drags a page here, unlike the library,
     * which stops it on touch and resumes it on release.
     */
    public void startAutoPlay() {
        if (!mAutoPlayAble) {
            return;
        }
        mPlaying = true;
        mHandler.removeCallbacks(mNextPage);
        if (isAttachedToWindow()) {
            mHandler.postDelayed(mNextPage, PLAY_PERIOD_MS);
        }
    }

    private void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mNextPage);
    }

    public void setBannerCurrentItem(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(position, smoothScroll);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            mHandler.removeCallbacks(mNextPage);
            mHandler.postDelayed(mNextPage, PLAY_PERIOD_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    /** Fills a page: view is an ImageView for setData, the inflated layout for setBannerData. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
