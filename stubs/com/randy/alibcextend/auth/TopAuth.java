// Stand-in for alibcextend TopAuth (com.randy.alibcextend.auth, not served here): only the members this app calls.
// An authorisation service: the signed-in Taobao user grants the app's TOP authorisation; no dialog, onSuccess
// (access token, expiry) is posted on the main looper.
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
                callback.onSuccess("top-token-" + appKey, "2592000");
            }
        });
    }
}
