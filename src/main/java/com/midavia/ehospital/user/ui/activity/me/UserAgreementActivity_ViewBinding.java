/*
 * Looks up agreement_privacy in the layout, requires it to be a TextView, and stores it in
 * UserAgreementActivity's mAgreementPrivacy. Unbind nulls it again, and because unbind clears its
 * own target first, it throws if called a second time.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    target.mAgreementPrivacy = Utils.findRequiredViewAsType(source, R.id.agreement_privacy, "field 'mAgreementPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreementPrivacy = null;
  }
}
