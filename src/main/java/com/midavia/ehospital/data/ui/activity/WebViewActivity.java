/*
 * Opens a page in a web view behind the app's title bar. The start overloads refuse an empty url
 * with a toast and otherwise pass title, url and an optional header string as extras. onCreate
 * picks one of two loading paths: a caller-supplied header string is passed through unchanged,
 * while the default path builds headers naming the client type, user type, hospital and, when
 * logged in, the login token. Back presses, activity results and resume are forwarded to the
 * WebViewDelegate created in onCreate, so it must exist before any of them run.
 */
package com.midavia.ehospital.data.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.midavia.ehospital.common.core.WebViewDelegate;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.HospitalStore;
import com.midavia.ehospital.data.R;
import com.midavia.ehospital.data.core.ProgressViewHolder;
import com.midavia.ehospital.data.model.UserLogin;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {
    private WebViewDelegate webViewDelegate;

    ImageButton backButton;
    ImageButton closeButton;

    private ProgressViewHolder progressViewHolder;

    /**
     * Checks only the url; a null or empty title is allowed and leaves the layout's title in
     * place.
     */
    public static void start(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            UiHelper.showToast(context, "url is empty");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        UiHelper.startActivityWithBundle(context, WebViewActivity.class, bundle);
    }

    /**
     * The header string is stored as given; its format is whatever
     * WebViewDelegate.loadUrlWithHeaderString expects.
     */
    public static void start(Context context, String title, String url, String additionalHttpHeaders) {
        if (TextUtils.isEmpty(url)) {
            UiHelper.showToast(context, "url is empty");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("additionalHttpHeaders", additionalHttpHeaders);
        UiHelper.startActivityWithBundle(context, WebViewActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webViewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBack(View v) {
        // The delegate handles the back action instead of the activity finishing directly.
        webViewDelegate.handleBack(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        backButton = findViewById(R.id.eh_toolbar_left);
        closeButton = findViewById(R.id.public_title_bar_back);

        webViewDelegate = WebViewDelegate.create(this);
        progressViewHolder = ProgressViewHolder.from(this);

        UiHelper.toggleVisibility(backButton);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        String additionalHttpHeaders = getIntent().getStringExtra("additionalHttpHeaders");
        if (!TextUtils.isEmpty(title)) {
            setTitleBarText(title);
        }
        // Only this branch wires the close button to finish the activity; on the default path it
        // keeps whatever behaviour the layout gives it.
        if (!TextUtils.isEmpty(additionalHttpHeaders)) {
            webViewDelegate.loadUrlWithHeaderString(url, additionalHttpHeaders);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            HashMap<String, String> additionalHttpHeadersMap = new HashMap<>();
            additionalHttpHeadersMap.put("clientType", "ANDROID");
            additionalHttpHeadersMap.put("userType", "USER_DOCTOR");
            additionalHttpHeadersMap.put("hospitalId", HospitalStore.getHospitalId());
            // The token header is added only for a non-empty token, so a session without one sends
            // just the other three headers.
            if (!TextUtils.isEmpty(UserLogin.get().getToken())) {
                additionalHttpHeadersMap.put("jtoken", UserLogin.get().getToken());
            }

            webViewDelegate.loadUrlWithHeaders(url, additionalHttpHeadersMap);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewDelegate.onResume();
    }
}
