// Stand-in for Alibaba Baichuan AlibcLoginCallback (com.alibaba.alibcprotocol.callback, not served here): only the members this app calls.
package com.alibaba.alibcprotocol.callback;

public interface AlibcLoginCallback {
    void onSuccess(String userId, String session);

    void onFailure(int code, String msg);
}
