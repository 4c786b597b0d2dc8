/*
 * Connects the layout's views to RetrievePswActivity's fields and click handler, and later undoes
 * that connection. The constructor looks up each view by id in source, casts it to the field's
 * type and stores it on target. The three clickable views also get a listener that forwards to
 * onViewClicked. Their references are kept here so unbind can detach the listeners after nulling
 * the target's fields.
 */
package com.midavia.ehospital.user.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.view.PasswordInputEdit;
import com.ruffian.library.widget.RTextView;

public class RetrievePswActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses the null to reject a second call.
   */
  private RetrievePswActivity target;

  private View viewGetVerification;

  private View viewComplete;

  private View viewBack;

  @UiThread
  public RetrievePswActivity_ViewBinding(final RetrievePswActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same lookup can be both cast into a field and given a
    // listener.
    View view;
    target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.retrieve_password_et_phone_number, "field 'EtPhoneNumber'", EditText.class);
    target.EtSMSVerification = Utils.findRequiredViewAsType(source, R.id.retrieve_password_et_SMS_verification, "field 'EtSMSVerification'", EditText.class);
    // findRequiredView fails with this description if source lacks the id, naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.retrieve_password_btn_get_verification, "field 'BtnGetVerification' and method 'onViewClicked'");
    target.BtnGetVerification = Utils.castView(view, R.id.retrieve_password_btn_get_verification, "field 'BtnGetVerification'", Button.class);
    viewGetVerification = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice, for example sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAgreementSelect = Utils.findRequiredViewAsType(source, R.id.retrieve_password_tv_agreement_select, "field 'tvAgreementSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_password_btn_complete, "field 'BtnComplete' and method 'onViewClicked'");
    target.BtnComplete = Utils.castView(view, R.id.retrieve_password_btn_complete, "field 'BtnComplete'", RTextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInputNewPwd = Utils.findRequiredViewAsType(source, R.id.find_pwd_input_new_pwd, "field 'mInputNewPwd'", PasswordInputEdit.class);
    target.mConfirmInput = Utils.findRequiredViewAsType(source, R.id.find_pwd_input_confirm_pwd, "field 'mConfirmInput'", PasswordInputEdit.class);
    // The back button has no field in the activity; only its click listener is bound, and viewBack
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.retrieve_password_btn_back, "method 'onViewClicked'");
    viewBack = view;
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
    RetrievePswActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EtPhoneNumber = null;
    target.EtSMSVerification = null;
    target.BtnGetVerification = null;
    target.tvAgreementSelect = null;
    target.BtnComplete = null;
    target.mInputNewPwd = null;
    target.mConfirmInput = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listeners that capture target.
    viewGetVerification.setOnClickListener(null);
    viewGetVerification = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
