// Stand-in for AgentWeb's JsAccessEntrace (com.just.agentweb, not served here): only the members this app calls.
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

public class JsAccessEntrace {

    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /**
     * Runs method(p1, p2, ...) in the page through evaluateJavascript, each parameter passed as a
     * JavaScript string; the result goes to callback. Off the main thread the call is posted to it.
     */
    public void quickCallJs(String method, final ValueCallback<String> callback, String... params) {
        StringBuilder sb = new StringBuilder(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(JSONObject.quote(params[i]));
            }
        }
        final String script = sb.append(')').toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, callback);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, callback);
                }
            });
        }
    }
}
