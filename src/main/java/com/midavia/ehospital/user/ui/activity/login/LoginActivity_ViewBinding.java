/*
 * Connects LoginActivity's fields to views found in the source layout and sends clicks from six
 * views to the activity's single onViewClicked(View), which tells them apart by the view passed
 * in. The constructor runs on the UI thread and must finish before the activity uses those fields.
 * unbind then nulls every bound field and detaches every listener. It may run only once, because
 * it clears target and a second call finds it null and throws.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the activity's fields. unbind sets it to null, which is how a
   * repeated unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Each clickable view has its own field so unbind can remove its listener. This includes the
   * back and register views, which have no field on the activity.
   */
  private View forgetPasswordView;

  private View agreementSelectButtonView;

  private View agreementSelectTextView;

  private View loginButtonView;

  private View backButtonView;

  private View registerButtonView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is not in the layout or the view is not of the given
    // class. The quoted text names the field in that failure message.
    target.EtAccountNumber = Utils.findRequiredViewAsType(source, R.id.login_et_account_number, "field 'EtAccountNumber'", EditText.class);
    target.EtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'EtPassword'", EditText.class);
    target.mLoginTypeSwitch = Utils.findRequiredViewAsType(source, R.id.login_type_switch, "field 'mLoginTypeSwitch'", RadioGroup.class);
    // The view is looked up once and used both for the typed field and for the listener, so the
    // field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.login_btn_forget_password, "field 'mBtnForgetPsw' and method 'onViewClicked'");
    target.mBtnForgetPsw = Utils.castView(view, R.id.login_btn_forget_password, "field 'mBtnForgetPsw'", Button.class);
    forgetPasswordView = view;
    // The debouncing listener ignores a click that follows an already handled one too closely, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.login_top_app_name, "field 'mAppName'", TextView.class);
    target.mChangePwdState = Utils.findRequiredViewAsType(source, R.id.change_pwd_show, "field 'mChangePwdState'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_iv_agreement_select_btn, "field 'mIvAgreementSelectBtn' and method 'onViewClicked'");
    target.mIvAgreementSelectBtn = Utils.castView(view, R.id.login_iv_agreement_select_btn, "field 'mIvAgreementSelectBtn'", ImageView.class);
    agreementSelectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_agreement_select, "field 'tvAgreementSelect' and method 'onViewClicked'");
    target.tvAgreementSelect = Utils.castView(view, R.id.login_tv_agreement_select, "field 'tvAgreementSelect'", TextView.class);
    agreementSelectTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'BtnLogin' and method 'onViewClicked'");
    target.BtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'BtnLogin'", RTextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back and register are bound for clicks only, so nothing is written to the activity for them.
    view = Utils.findRequiredView(source, R.id.login_btn_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_register, "method 'onViewClicked'");
    registerButtonView = view;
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
    // The member is copied to a local before it is nulled, so the activity's fields can still be
    // cleared through the copy.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EtAccountNumber = null;
    target.EtPassword = null;
    target.mLoginTypeSwitch = null;
    target.mBtnForgetPsw = null;
    target.mAppName = null;
    target.mChangePwdState = null;
    target.mIvAgreementSelectBtn = null;
    target.tvAgreementSelect = null;
    target.BtnLogin = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable after unbind.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    agreementSelectButtonView.setOnClickListener(null);
    agreementSelectButtonView = null;
    agreementSelectTextView.setOnClickListener(null);
    agreementSelectTextView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
