// Stand-in for AgentWeb's MiddlewareWebViewClient (com.just.agentweb, not served here): a WebViewClient
// set on the page's WebView; onLoadFinish() is called after each onPageFinished.
package com.just.agentweb;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MiddlewareWebViewClient extends WebViewClient {

    public MiddlewareWebViewClient() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onLoadFinish();
    }

    public void onLoadFinish() {
    }
}
