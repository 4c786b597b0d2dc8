/*
 * Hosts a web page in a web view and sends links whose URL contains "aiguide" to a uni-app mini
 * program instead of loading them. start checks the URL and packs the title and URL into a bundle.
 * onCreate configures the web view, loads the URL and installs AiGuideWebViewClient, whose
 * shouldOverrideUrlLoading extracts an org code and page path and calls openUniApp. openUniApp
 * first fetches version information for the mini program from HospitalRepository and launches it
 * only once that request returns a usable result. Back, from the toolbar icon or the system key,
 * walks the page history before leaving.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.home.UniAppVersionInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.uniapp.UniAppLauncher;

import org.json.JSONObject;

public class AiGuideWebViewActivity extends BaseActivity {

    @BindView(R.id.ai_webview)
    WebView mWebView;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Entry point for callers: an empty or null URL only shows a toast and opens nothing.
     */
    public static void start(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            UiHelper.showToast(context, "url is empty");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        UiHelper.startActivityWithBundle(context, AiGuideWebViewActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_guide_web_view);
        ButterKnife.bind(this);

        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptEnabled(true);//允许使用js
        webSettings.setDomStorageEnabled(true);

        getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        SystemClock.sleep(300);

        mTitle.setText("AI就医助手");
        mWebView.loadUrl(url);

        // loadUrl only starts an asynchronous load, so the client set right after still receives
        // this page's navigation callbacks.
        mWebView.setWebViewClient(new AiGuideWebViewClient());

    }

    /**
     * Bound to the back_img view: steps back in web history while there is any, otherwise closes
     * the activity.
     */
    @OnClick(R.id.back_img)
    void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            this.finish();
        }
    }

    /**
     * Left empty, so the base class's onBack hook does nothing on this screen; back handling lives
     * in back and onBackPressed.
     */
    @Override
    public void onBack(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    class AiGuideWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("aiguide")) {
                String orgCode = Uri.parse(url).getQueryParameter("orgCode");
                // Only the text between the first and second "//" is kept, so a further "//" in
                // the URL cuts the page path short.
                String[] pages = url.split("//");
                if (pages != null && pages.length > 1) {
                    String pagePath = pages[1].replace("aiguide", "");
                    openUniApp("AIMedicalAssistant", orgCode, pagePath);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling aborts the load on any certificate error instead of proceeding.
            sslErrorHandler.cancel();
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger.log(className, "WebResourceRequest:::" + request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

    }

    /**
     * Called from shouldOverrideUrlLoading with the mini program id "AIMedicalAssistant". The
     * waiting dialog is shown before the request and dismissed in both callbacks. bindToLifecycle
     * is passed so the request can be tied to this activity's lifecycle.
     */
    private void openUniApp(String appId, String orgCode, String pagePath) {
        // 查询uni-app版本
        WaitDialog.show(getActivity(), "数据加载中...");
        HospitalRepository.getInstance().loadUniAppVersion(appId, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult<UniAppVersionInfo>>() {
            @Override
            public void onSuccess(BaseResult<UniAppVersionInfo> result) {
                TipDialog.dismiss();
                // A launch needs both code 200 and non-null data. A non-200 code shows and logs
                // the server message, and null data shows a no-data toast.
                if (result.getCode() == 200) {
                    if (result.getData() != null) {
                        UniAppVersionInfo versionInfo = result.getData();
                        JSONObject feature = new JSONObject();

                        try {
                            feature.put("hospitalId", "6671249705902772480");
                            feature.put("environment", "release");
                            feature.put("token", UserLogin.get().getToken());
                            feature.put("pageName", versionInfo.getFunctionName());
                            feature.put("themeType", getString(R.string.uniapp_theme_type));
                            feature.put("orgCode", orgCode);
                            feature.put("pagePath", pagePath);
                            feature.put("clientType", "ANDROID");

                            // The mini program is identified by the uni id from the version info,
                            // not by the appId passed in.
                            UniAppLauncher.getInstance().launchUniApp(getActivity(), versionInfo.getUniId(), feature);
                        } catch (Exception e) {
                            // Reached on JSON errors from put as well as on any exception from the
                            // launcher; both end in a log entry and a toast with the message.
                            Logger.log("UNIAPP", e.getMessage());
                            UiHelper.showToast(getApplicationContext(), e.getMessage());
                        }
                    } else {
                        UiHelper.showToast(getApplicationContext(), "暂无数据！");
                    }
                } else {
                    UiHelper.showToastAndLog(className, getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onError(SystemException e) {
                TipDialog.dismiss();
                UiHelper.showToast(getApplicationContext(), e.getMessage());
            }
        });
    }

}
