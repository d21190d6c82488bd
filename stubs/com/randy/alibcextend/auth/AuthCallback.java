// Stand-in for alibcextend AuthCallback (com.randy.alibcextend.auth, not served here): only the members this app calls.
package com.randy.alibcextend.auth;

public interface AuthCallback {
    void onSuccess(String accessToken, String expireTime);

    void onError(String code, String msg);
}
