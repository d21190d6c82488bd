// Stand-in for XUtil's XUtil (com.github.xuexiangjys:XUtil, not served here): only the members this app calls.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

/** Holds the application context that the static XUtil helpers (SPUtils) use. */
public final class XUtil {

    private static Application sContext;

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Call XUtil.init(Application) first");
        }
        return sContext;
    }
}
