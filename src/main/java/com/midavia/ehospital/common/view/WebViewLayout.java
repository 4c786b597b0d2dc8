/*
 * Holds a WebView that fills this FrameLayout and loads URLs with extra request headers. A plain
 * WebViewClient is set so that links tapped in the page load inside this view rather than being
 * passed to another app.
 */
package com.midavia.ehospital.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * A layout holding a WebView that opens links in place.
 */
public class WebViewLayout extends FrameLayout {
    private final WebView webView;

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
