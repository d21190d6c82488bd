// Stand-in for Alibaba Baichuan IAlibcLoginProxy (com.alibaba.alibcprotocol.route.proxy, not served here): only the members this app calls.
package com.alibaba.alibcprotocol.route.proxy;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

import java.util.Map;

public interface IAlibcLoginProxy {
    boolean isLogin();

    void showLogin(AlibcLoginCallback callback);

    Map<String, String> getUserInfo();
}
