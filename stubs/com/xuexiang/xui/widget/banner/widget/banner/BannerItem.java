// Stand-in for XUI's BannerItem (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.banner.widget.banner;

/** One banner page: an image URL and a title. */
public class BannerItem {
    public String imgUrl;
    public String title;

    public BannerItem() {
    }
}
