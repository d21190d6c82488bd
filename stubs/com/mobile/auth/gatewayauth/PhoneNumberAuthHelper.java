// Stand-in for Aliyun number auth PhoneNumberAuthHelper (com.mobile.auth.gatewayauth, not served here): only the
// members this app calls. One-tap login is unavailable: checkEnvAvailable, getLoginToken and accelerateLoginPage
// answer onTokenFailed on the main looper with {"code":"600007","msg":"未检测到sim卡"}; there is no auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    public static final String CODE_UNAVAILABLE = "600007";
    public static final String MSG_UNAVAILABLE = "未检测到sim卡";

    private static PhoneNumberAuthHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    /** One shared helper; each call replaces its listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    private AuthUIConfig authUIConfig;

    /** The look of the auth page; kept, as there is no page to show here. */
    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        postFailure();
    }

    public void getLoginToken(Context context, int timeout) {
        postFailure();
    }

    public void accelerateLoginPage(int timeout, final PreLoginResultListener preLoginListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                preLoginListener.onTokenFailed("", failureJson());
            }
        });
    }

    public void quitLoginPage() {
    }

    private void postFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed(failureJson());
                }
            }
        });
    }

    private static String failureJson() {
        try {
            return new JSONObject().put("code", CODE_UNAVAILABLE).put("msg", MSG_UNAVAILABLE).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
