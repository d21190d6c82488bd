// Stand-in for Alibaba Baichuan AlibcTradeCallback (com.alibaba.alibcprotocol.callback, not served here): only the members this app calls.
package com.alibaba.alibcprotocol.callback;

public interface AlibcTradeCallback {
    void onSuccess(int code, Object result);

    void onFailure(int code, String msg);
}
