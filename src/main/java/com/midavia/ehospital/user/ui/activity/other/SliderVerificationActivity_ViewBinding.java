/*
 * Connects SliderVerificationActivity's web view field to the view with id webview as a MyWebView,
 * and clears it on unbind. A missing or mistyped view makes the constructor throw, and unbind
 * throws when called a second time.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.MyWebView;
import com.midavia.ehospital.user.R;

public class SliderVerificationActivity_ViewBinding implements Unbinder {
    private SliderVerificationActivity target;

    @UiThread
    public SliderVerificationActivity_ViewBinding(SliderVerificationActivity target, View view) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webView'", MyWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SliderVerificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
