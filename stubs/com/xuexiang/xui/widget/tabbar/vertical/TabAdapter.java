// Stand-in for XUI's vertical TabAdapter (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.tabbar.vertical;

/** Describes the tabs of a vertical tab bar. */
public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** A drawable resource id for the tab background, or -1 for none. */
    int getBackground(int position);
}
