// Stand-in for XUI's FragmentStateAdapter (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** A FragmentStatePagerAdapter over a list of fragments; page titles come from addTitles. */
public class FragmentStateAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private final List<T> mFragmentList = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public FragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentStateAdapter<T> addFragments(List<T> fragments) {
        mFragmentList.addAll(fragments);
        notifyDataSetChanged();
        return this;
    }

    public FragmentStateAdapter<T> setFragments(List<T> fragments) {
        mFragmentList.clear();
        mFragmentList.addAll(fragments);
        notifyDataSetChanged();
        return this;
    }

    public FragmentStateAdapter<T> addTitles(List<String> titles) {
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
