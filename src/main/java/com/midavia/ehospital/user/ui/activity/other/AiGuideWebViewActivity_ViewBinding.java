/*
 * Connects AiGuideWebViewActivity's web view and title fields to their views and wires clicks on
 * the back_img view to back(). The clicked view is kept in backImgView so unbind can detach its
 * listener and drop it, along with both fields; a second unbind throws.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class AiGuideWebViewActivity_ViewBinding implements Unbinder {
    private AiGuideWebViewActivity target;

    private View backImgView;

    @UiThread
    public AiGuideWebViewActivity_ViewBinding(AiGuideWebViewActivity target, View view) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(view, R.id.ai_webview, "field 'mWebView'", WebView.class);
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.back_img, "method 'back'");
        backImgView = view2;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so one double tap does not run back twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AiGuideWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mTitle = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
