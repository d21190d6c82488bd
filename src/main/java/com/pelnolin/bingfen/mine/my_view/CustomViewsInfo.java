package com.pelnolin.bingfen.mine.my_view;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

/**
 * XBanner model holding one image address (FreeCardDialog's posters).
 */
public class CustomViewsInfo implements BaseBannerInfo {

    private final String info;

    public CustomViewsInfo(String info) {
        this.info = info;
    }

    /** The image address. */
    @Override
    public Object getXBannerUrl() {
        return info;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
