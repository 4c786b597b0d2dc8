/*
 * Connects AgreementActivity's web view field to the view with id web_sign_agreement, and clears
 * it again on unbind. findRequiredViewAsType throws an exception naming the field if that view is
 * absent or of another type.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.WebViewLayout;
import com.midavia.ehospital.user.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View view) {
        this.target = target;

        target.webSignAgreement = Utils.findRequiredViewAsType(view, R.id.web_sign_agreement, "field 'webSignAgreement'", WebViewLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webSignAgreement = null;
    }
}
