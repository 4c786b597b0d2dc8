/*
 * Built by create from an activity whose layout holds the web view and the common progress views;
 * the constructor sets the view up once. The activity must pass its onActivityResult and onResume
 * calls on, because the upload answer and the view's resume come only through them.
 */
package com.midavia.ehospital.common.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.midavia.ehospital.common.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the page of a screen's WebView (R.id.webview): loading with headers, the progress bar,
 * back through the page history and the file chooser of upload fields.
 */
public class WebViewDelegate {
    /**
     * Request code that marks the chooser's answer in onActivityResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x1001;
    private final Activity activity;
    private final WebView webView;
    /**
     * The callback of the pending upload field, held from the start of the chooser until its
     * answer.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private WebViewDelegate(Activity activity) {
        this.activity = activity;
        webView = activity.findViewById(R.id.webview);
        final View progressLayout = activity.findViewById(R.id.common_progress_layout);
        final ProgressBar progressBar = activity.findViewById(R.id.common_progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The progress layout shows while loading and hides at 100.
                progressLayout.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                WebViewDelegate.this.activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                // Returning true tells the WebView that the chooser is handled and that the
                // callback will be answered.
                return true;
            }
        });
    }

    public static WebViewDelegate create(Activity activity) {
        return new WebViewDelegate(activity);
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    /**
     * Loads the page with headers given as "Name: value" lines.
     */
    public void loadUrlWithHeaderString(String url, String headers) {
        Map<String, String> map = new HashMap<>();
        // Example: the lines Authorization: Bearer x and Host: a:8080 give the names Authorization
        // and Host with the values Bearer x and a:8080, split at the first colon. A line with no
        // name before a colon is skipped, and a repeated name keeps its last value.
        for (String line : headers.split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                map.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        loadUrlWithHeaders(url, map);
    }

    /**
     * Goes back a page, or closes the screen on the first page.
     */
    public void handleBack(Activity activity) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so that each chooser is answered once; any other request code is ignored.
            filePathCallback = null;
        }
    }

    public void onResume() {
        webView.onResume();
    }
}
