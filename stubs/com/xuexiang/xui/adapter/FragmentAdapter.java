// Stand-in for XUI's FragmentAdapter (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** A FragmentPagerAdapter over a list of fragments; page titles come from addTitles. */
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> mFragmentList = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter<T> addFragments(List<T> fragments) {
        mFragmentList.addAll(fragments);
        notifyDataSetChanged();
        return this;
    }

    public FragmentAdapter<T> setFragments(List<T> fragments) {
        mFragmentList.clear();
        mFragmentList.addAll(fragments);
        notifyDataSetChanged();
        return this;
    }

    public FragmentAdapter<T> addTitles(List<String> titles) {
        mTitles.addAll(titles);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public T getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
