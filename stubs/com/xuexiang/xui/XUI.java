// Stand-in for XUI's XUI (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the XUI stand-ins. */
public final class XUI {

    private static Application sContext;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
