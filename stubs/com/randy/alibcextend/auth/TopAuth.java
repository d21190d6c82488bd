// Stand-in for alibcextend TopAuth (com.randy.alibcextend.auth, not served here): only the members this app calls.
// Taobao TOP authorisation is not available: no dialog, onError is posted on the main looper.
package com.randy.alibcextend.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TopAuth {

    public static void showAuthDialog(Activity activity, int iconRes, String appName, String appKey,
                                      final AuthCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError("-1", "Taobao authorisation is not available");
            }
        });
    }
}
