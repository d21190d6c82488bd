// Stand-in for XUI's MarqueeFactory (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of data into the item views a MarqueeView flips through. A subclass creates one
 * view per datum in generateMarqueeItemView. Data set after the factory was given to a
 * MarqueeView replaces that view's items.
 *
 * @param <T> the item view type
 * @param <E> the datum type
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    protected List<E> mDataList;
    private final List<T> mViews = new ArrayList<>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<? extends E> data) {
        mDataList = data == null ? null : new ArrayList<E>(data);
        mViews.clear();
        if (data != null) {
            for (E datum : data) {
                mViews.add(generateMarqueeItemView(datum));
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.setMarqueeFactory(this);
        }
    }

    public List<E> getData() {
        return mDataList;
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
