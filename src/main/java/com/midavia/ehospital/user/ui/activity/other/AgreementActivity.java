/*
 * Shows a contract page from the app's bundled assets in a web view and lets the page's script
 * hand off to native signing. onCreate reads the contract id from the "Id" extra and exposes
 * SignJsInterface to the page as "android". It then loads the page with a map holding the client
 * type, user type, a fixed hospital id and, when present, the login token. When the page calls
 * goToSign, the same id is forwarded to SignatureActivity.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavia.ehospital.common.view.WebViewLayout;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

import java.util.HashMap;

public class AgreementActivity extends HyBaseActivity {
    @BindView(R.id.web_sign_agreement)
    WebViewLayout webSignAgreement;

    private String agreementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_agreement);
        ButterKnife.bind(this);
        setTitleBarText("");
        /*Id：合同id*/
        agreementId = getIntent().getStringExtra("Id");

        // JavaScript must be on before the interface added next can be reached from the page's
        // script.
        webSignAgreement.getWebView().getSettings().setJavaScriptEnabled(true);

        webSignAgreement.getWebView().addJavascriptInterface(new SignJsInterface(), "android");


        HashMap<String, String> map = new HashMap<>();
        map.put("clientType", "ANDROID");
        map.put("userType", "USER_DOCTOR");
        map.put("hospitalId", "6671249705902772480");
        // The token is added only when non-empty, so a logged-out user gets the page without a
        // "jtoken" entry.
        if (!TextUtils.isEmpty(UserLogin.get().getToken())) {
            map.put("jtoken", UserLogin.get().getToken());
        }
        webSignAgreement.loadUrl("file:///android_asset/contract_sign_protocol.html", map);
    }

    /*JS通知原生进行签名*/
    class SignJsInterface {
        @JavascriptInterface
        public void goToSign() {
            Intent intent = new Intent(getActivity(), SignatureActivity.class);
            /*跳转签名页面，ID合同id*/
            intent.putExtra("Id", agreementId);
            startActivity(intent);
            // Finishing here means leaving the signature screen returns past this page rather than
            // back to it.
            getActivity().finish();
        }
    }
}
