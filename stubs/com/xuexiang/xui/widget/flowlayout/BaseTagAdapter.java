// Stand-in for XUI's BaseTagAdapter (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag list behind a FlowTagLayout. A subclass gives the tag layout (getLayoutId), a holder
 * for an inflated tag view (newViewHolder) and binds one tag to its holder (convert).
 *
 * @param <T> the tag type
 * @param <H> the holder type
 */
public abstract class BaseTagAdapter<T, H> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mData = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract H newViewHolder(View convertView);

    protected abstract void convert(H holder, T item, int position);

    public void addTag(T tag) {
        mData.add(tag);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
