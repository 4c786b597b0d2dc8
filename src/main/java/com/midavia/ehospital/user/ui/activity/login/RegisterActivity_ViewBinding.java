/*
 * Connects RegisterActivity's eight fields to layout views and sends clicks from five views to its
 * onViewClicked(View). The agreement check image is bound to both onViewClicked methods: its
 * listener calls the View version and then the version with no arguments. The constructor must
 * finish before the activity uses its fields. unbind may run once: it clears every field and
 * removes all five listeners.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.view.PasswordInputEdit;
import com.ruffian.library.widget.RTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call finds null and throws.
   */
  private RegisterActivity target;

  /**
   * One field per clicked view lets unbind detach each listener. This includes the back and login
   * views, which have no activity field.
   */
  private View getVerificationView;

  private View registerButtonView;

  private View agreementSelectButtonView;

  private View backButtonView;

  private View loginButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class fails here with the field named in the message. The
    // layout must use PasswordInputEdit for the two password inputs.
    target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_et_phone_number, "field 'EtPhoneNumber'", EditText.class);
    target.EtSMSVerification = Utils.findRequiredViewAsType(source, R.id.register_et_SMS_verification, "field 'EtSMSVerification'", EditText.class);
    target.mSetPassword = Utils.findRequiredViewAsType(source, R.id.register_input_new_pwd, "field 'mSetPassword'", PasswordInputEdit.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.register_input_confirm_pwd, "field 'mConfirmPassword'", PasswordInputEdit.class);
    target.tvAgreementSelect = Utils.findRequiredViewAsType(source, R.id.register_tv_agreement_select, "field 'tvAgreementSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_btn_get_verification, "field 'BtnGetVerification' and method 'onViewClicked'");
    target.BtnGetVerification = Utils.castView(view, R.id.register_btn_get_verification, "field 'BtnGetVerification'", Button.class);
    getVerificationView = view;
    // The debouncing listener ignores a quick second tap, so pressing the get-code button twice in
    // a row starts one slider check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_register, "field 'BtnRegister' and method 'onViewClicked'");
    target.BtnRegister = Utils.castView(view, R.id.register_btn_register, "field 'BtnRegister'", RTextView.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_iv_agreement_select_btn, "field 'mIvAgreementSelectBtn', method 'onViewClicked', and method 'onViewClicked'");
    target.mIvAgreementSelectBtn = Utils.castView(view, R.id.register_iv_agreement_select_btn, "field 'mIvAgreementSelectBtn'", ImageView.class);
    agreementSelectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The View version runs first and toggles the agreement state. The call with no arguments
        // follows and has an empty body.
        target.onViewClicked(v);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_login, "method 'onViewClicked'");
    loginButtonView = view;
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
    // The local copy lets the fields be cleared after the member has been nulled.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EtPhoneNumber = null;
    target.EtSMSVerification = null;
    target.mSetPassword = null;
    target.mConfirmPassword = null;
    target.tvAgreementSelect = null;
    target.BtnGetVerification = null;
    target.BtnRegister = null;
    target.mIvAgreementSelectBtn = null;

    // The listeners capture target, so detaching them stops the views from keeping the activity
    // reachable.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    agreementSelectButtonView.setOnClickListener(null);
    agreementSelectButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
