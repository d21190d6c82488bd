// Stand-in for XBanner's BaseBannerInfo (com.github.xiaohaibin:XBanner, not served here): only the members this app calls.
package com.stx.xhb.xbanner.entity;

/** A banner model that knows its image and title. */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
