/*
 * Connects ChangePhoneActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each required view by id, casts it to the field type and assigns it on the
 * target. Clicks on the get-code and submit views go to onViewClicked through debouncing
 * listeners, while the two inputs are only stored. unbind clears all four fields and both
 * listeners, and throws on a second call.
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
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeat call is detected.
   */
  private ChangePhoneActivity target;

  /**
   * Kept so unbind can detach the listener set on the get-code view.
   */
  private View getVerificationCodeView;

  private View submitChangeView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", REditText.class);
    view = Utils.findRequiredView(source, R.id.get_verificationcode, "field 'mGetVerificationCode' and method 'onViewClicked'");
    target.mGetVerificationCode = Utils.castView(view, R.id.get_verificationcode, "field 'mGetVerificationCode'", RTextView.class);
    getVerificationCodeView = view;
    // The debouncing listener drops quick repeat taps, so one tap opens the slider only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_change, "field 'mSubmitChange' and method 'onViewClicked'");
    // The view is cast to Button, and a view of another type under this id makes the bind fail
    // with an error naming mSubmitChange.
    target.mSubmitChange = Utils.castView(view, R.id.submit_change, "field 'mSubmitChange'", Button.class);
    submitChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input_versioncode id is the field that holds the SMS code.
    target.mInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.input_versioncode, "field 'mInputVerificationCode'", REditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputPhone = null;
    target.mGetVerificationCode = null;
    target.mSubmitChange = null;
    target.mInputVerificationCode = null;

    // Removing the listeners means the views stop holding the activity through these callbacks.
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    submitChangeView.setOnClickListener(null);
    submitChangeView = null;
  }
}
