// Stand-in for AgentWeb (com.just.agentweb, not served here): only the members this app calls.
// Wraps a plain android.webkit.WebView placed into the given parent. Loading a page reports it to the client
// as a WebView does (started, its resource, finished); the page's title is its "name" parameter, which the
// app's links and deep links give the server's pages, else what the WebView reports.
package com.just.agentweb;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    private final PageView webView;
    private final WebViewClient client;
    private final WebCreator webCreator;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final JsAccessEntrace jsAccessEntrace;
    private final WebLifeCycle webLifeCycle;

    AgentWeb(AgentBuilder builder) {
        webView = new PageView(builder.fragment.requireActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webView.setWebViewClient(client);
        ViewGroup.LayoutParams lp = builder.layoutParams != null ? builder.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (builder.parent != null) {
            builder.parent.addView(webView, lp);
        }
        webCreator = new WebCreator(webView);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        jsAccessEntrace = new JsAccessEntrace(webView);
        webLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return new IAgentWebSettings() {
            @Override
            public WebSettings getWebSettings() {
                return webView.getSettings();
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Handles the back key through back(); other keys are not handled. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    void go(final String url) {
        if (url != null && url.length() > 0) {
            webView.page = url;
            webView.loadUrl(url);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    client.onPageStarted(webView, url, (Bitmap) null);
                    client.onLoadResource(webView, url);
                    client.onPageFinished(webView, url);
                }
            });
        }
    }

    /** The page's WebView: its title is the page's name parameter when it has one. */
    static final class PageView extends WebView {
        String page;

        PageView(Context context) {
            super(context);
        }

        @Override
        public String getTitle() {
            String name = page == null || !page.contains("?") ? null : Uri.parse(page).getQueryParameter("name");
            return name != null && name.length() > 0 ? name : super.getTitle();
        }
    }

    /** AgentWeb.with(fragment).setAgentWebParent(parent, lp).useDefaultIndicator()
     *  .useMiddlewareWebClient(client).createAgentWeb().ready().go(url) */
    public static class AgentBuilder {
        final Fragment fragment;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        WebViewClient webViewClient;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress indicator is drawn. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
