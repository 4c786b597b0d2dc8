/*
 * Shows a slider captcha page inside a transparent web view and returns its outcome to the caller.
 * loadCaptchaUrl picks the captcha page from the "Tag" extra. The page reports back through
 * CaptchaJsInterface, which is exposed to its script as "AndroidInterface". A passing result is
 * put on the starting intent and returned with RESULT_OK. A failed check or a resource load error
 * closes the screen without a result.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.model.CodeJSResponse;
import com.midavia.ehospital.common.AppConfig;
import com.midavia.ehospital.common.view.MyWebView;
import com.midavia.ehospital.user.R;

public class SliderVerificationActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    MyWebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_verification);
        ButterKnife.bind(this);

        WebSettings webSettings = webView.getSettings();
        // The background is made fully transparent so that only the captcha content is visible.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.setHorizontalScrollBarEnabled(false);//右滑隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);//向下滚动隐藏滚动条
        webView.setScrollContainer(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//让WebView支持可以显示大视口meta
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript自动打开窗口
        webView.addJavascriptInterface(new CaptchaJsInterface(), "AndroidInterface");

        // pageClient is set by a field initializer, so it already exists when onCreate installs
        // it.
        webView.setWebViewClient(pageClient);
        loadCaptchaUrl();
    }

    WebViewClient pageClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // A failed load of any resource, not only the main page, ends the activity with a network
        // toast and no result set.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearAnimation();
                    webView.setVisibility(View.GONE);
                    finish();
                    ToastUtils.showShort("网络连接失败，请检查网络重试！");
                }
            });
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            // A missing favicon on a sub-resource request is ignored, so it does not trigger the
            // error toast. Other HTTP errors show the status code and hide the web view but leave
            // the activity open.
            if (!request.isForMainFrame() &&
                    request.getUrl().getPath().endsWith("/favicon.ico")) {
                return;
            }
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            UiHelper.showToast(getApplication(), "网页加载失败：" + statusCode);
            webView.clearAnimation();
            webView.setVisibility(View.GONE);
        }
    };

    private void loadCaptchaUrl() {
        // Only the tags "ShortMsg" and "Login" select a page, and the two URLs differ only in the
        // captcha app id. Any other or missing tag leaves url empty, so nothing loads and the
        // screen stays blank.
        String url = "";
        Intent intent = getIntent();
        String tag = intent.getStringExtra("Tag");
        if ("ShortMsg".equals(tag)) {
            // 短信获取
            url = AppConfig.get("captcha", "https://gateway.example") + "/ebasic/api/tencent/user/tencentcaptcha/captcha?captchaAppId=YOUR_SMS_CAPTCHA_APP_ID&type=android";
        } else if ("Login".equals(tag)) {
            // 登录验证
            url = AppConfig.get("captcha", "https://gateway.example") + "/ebasic/api/tencent/user/tencentcaptcha/captcha?captchaAppId=YOUR_LOGIN_CAPTCHA_APP_ID&type=android";
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * 滑动验证码回调
     */
    public class CaptchaJsInterface {
        /**
         * arg is a JSON string from the page, parsed with Gson into CodeJSResponse. A ret of 0
         * counts as passed: the response is attached as the "CodeJSResponse" extra and RESULT_OK
         * is set. Any other ret finishes without setResult, so the caller gets RESULT_CANCELED.
         */
        @JavascriptInterface
        public void checkcallBack(String arg) {
            CodeJSResponse codeJSResponse = new Gson().fromJson(arg, CodeJSResponse.class);
            Logger.log("验证通过返回", codeJSResponse.toString());
            if (codeJSResponse.getRet() == 0) {
                // The starting intent is reused as the result intent, so the extras the caller
                // sent, such as "Tag", come back with it.
                Intent intent = getIntent();
                intent.putExtra("CodeJSResponse", codeJSResponse);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        }
    }
}
