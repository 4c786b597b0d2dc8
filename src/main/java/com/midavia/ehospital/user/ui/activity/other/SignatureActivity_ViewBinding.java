/*
 * Connects SignatureActivity's pad and both buttons to their views and sends clicks on either
 * button to onViewClicked, which tells them apart by view id. cancelView and configView keep the
 * clicked views so unbind can remove their listeners. unbind must be called at most once, because
 * a second call throws.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.common.view.SignatureView;
import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RTextView;

public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;

    private View cancelView;
    private View configView;

    @UiThread
    public SignatureActivity_ViewBinding(SignatureActivity target, View view) {
        this.target = target;

        target.signatureView = Utils.findRequiredViewAsType(view, R.id.signature_view, "field 'signatureView'", SignatureView.class);
        // The description text names both the field and the method, so a failed lookup reports
        // what needed this view.
        View view2 = Utils.findRequiredView(view, R.id.signature_cancel, "field 'signatureCancel' and method 'onViewClicked'");
        // castView checks that the found view is an RTextView before storing it in the field.
        target.signatureCancel = Utils.castView(view2, R.id.signature_cancel, "field 'signatureCancel'", RTextView.class);
        cancelView = view2;
        // Debouncing ignores further clicks until the current one has been handled, so a double
        // tap on confirm does not start two saves and uploads.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.signature_config, "field 'signatureConfig' and method 'onViewClicked'");
        target.signatureConfig = Utils.castView(view3, R.id.signature_config, "field 'signatureConfig'", RTextView.class);
        configView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signatureView = null;
        target.signatureCancel = null;
        target.signatureConfig = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        configView.setOnClickListener(null);
        configView = null;
    }
}
