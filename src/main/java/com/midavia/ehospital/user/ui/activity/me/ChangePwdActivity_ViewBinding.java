/*
 * Connects ChangePwdActivity to its layout: the constructor looks up each required view in the
 * source view by id, checks its type and stores it in the activity's fields. The submit button
 * also gets a debouncing click listener that forwards clicks to onViewClicked. unbind reverses
 * this by nulling the fields and removing the listener, and works only once.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.view.PasswordInputEdit;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same button.
   */
  private View viewSubmitNewPwd;

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_old, "field 'mOldPwd'", PasswordInputEdit.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_new, "field 'mNewPwd'", PasswordInputEdit.class);
    target.mConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_confirm, "field 'mConfirmNewPwd'", PasswordInputEdit.class);
    // The button is looked up once and reused for both the field and the listener, so the
    // description names both uses for the error if it is missing.
    view = Utils.findRequiredView(source, R.id.submit_new_pwd, "field 'mSubmitNewPwd' and method 'onViewClicked'");
    target.mSubmitNewPwd = Utils.castView(view, R.id.submit_new_pwd, "field 'mSubmitNewPwd'", Button.class);
    viewSubmitNewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mConfirmNewPwd = null;
    target.mSubmitNewPwd = null;

    viewSubmitNewPwd.setOnClickListener(null);
    viewSubmitNewPwd = null;
  }
}
