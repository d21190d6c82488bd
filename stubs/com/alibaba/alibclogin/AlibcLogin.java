// Stand-in for Alibaba Baichuan AlibcLogin (com.alibaba.alibclogin, not served here): only the members this app calls.
// A sign-in service: the device's Taobao user (淘宝用户) signs in when asked; showLogin reports onSuccess on the
// main looper with the user id and the session as JSON (nick, avatarUrl, openId, openSid), the fields callers post
// to the server; getUserInfo is that session as a map the caller may write to.
package com.alibaba.alibclogin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;

import java.util.HashMap;
import java.util.Map;

public class AlibcLogin implements IAlibcLoginProxy {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private final Map<String, String> userInfo = new HashMap<>();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isLogin() {
        return !userInfo.isEmpty();
    }

    @Override
    public void showLogin(final AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                userInfo.put("nick", "淘宝用户");
                userInfo.put("avatarUrl", "https://img.alicdn.example/avatar.png");
                userInfo.put("openId", "tb-open-0001");
                userInfo.put("openSid", "tb-sid-0001");
                callback.onSuccess("2200000001", "{\"nick\":\"淘宝用户\",\"avatarUrl\":\"https://img.alicdn.example/avatar.png\","
                        + "\"openId\":\"tb-open-0001\",\"openSid\":\"tb-sid-0001\"}");
            }
        });
    }

    @Override
    public Map<String, String> getUserInfo() {
        return userInfo;
    }
}
