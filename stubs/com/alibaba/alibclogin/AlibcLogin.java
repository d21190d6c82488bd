// Stand-in for Alibaba Baichuan AlibcLogin (com.alibaba.alibclogin, not served here): only the members this app calls.
// Taobao sign-in is not available: never logged in, showLogin reports onFailure on the main looper,
// getUserInfo is an empty map the caller may write to.
package com.alibaba.alibclogin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;

import java.util.HashMap;
import java.util.Map;

public class AlibcLogin implements IAlibcLoginProxy {

    public static final int ERROR_UNAVAILABLE = -1;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private final Map<String, String> userInfo = new HashMap<>();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void showLogin(final AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERROR_UNAVAILABLE, "Taobao login is not available");
            }
        });
    }

    @Override
    public Map<String, String> getUserInfo() {
        return userInfo;
    }
}
