// Stand-in for Umeng U-Share ShareAction (com.umeng.socialize, not served here): only the members this app calls.
// No share board and no target app: open() reports onError for the first listed platform on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private String text;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        if (listener == null || platforms.length == 0) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA platform = platforms[0];
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(platform, new IllegalStateException(platform.name() + " is not installed"));
            }
        });
    }
}
