/*
 * Connects CancellationVerifyActivity's annotated fields and click handler to the inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it
 * on the target. It then routes clicks on the get-code and next views to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners, and it works only once.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RTextView;

public class CancellationVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private CancellationVerifyActivity target;

  /**
   * Kept so unbind can remove the click listener installed on this view.
   */
  private View getVerificationCodeView;

  private View cancellationNextView;

  @UiThread
  public CancellationVerifyActivity_ViewBinding(final CancellationVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCancellationPhone = Utils.findRequiredViewAsType(source, R.id.cancellation_phone, "field 'mCancellationPhone'", TextView.class);
    target.mCancellationCode = Utils.findRequiredViewAsType(source, R.id.cancellation_code, "field 'mCancellationCode'", EditText.class);
    // Fails when the id is missing from the layout, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.get_verificationcode, "field 'mGetVerificationCode' and method 'onViewClicked'");
    target.mGetVerificationCode = Utils.castView(view, R.id.get_verificationcode, "field 'mGetVerificationCode'", RTextView.class);
    getVerificationCodeView = view;
    // A debouncing listener drops rapid repeat clicks, so a quick double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellation_next, "field 'mCancellationNext' and method 'onViewClicked'");
    target.mCancellationNext = Utils.castView(view, R.id.cancellation_next, "field 'mCancellationNext'", RTextView.class);
    cancellationNextView = view;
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
    CancellationVerifyActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancellationPhone = null;
    target.mCancellationCode = null;
    target.mGetVerificationCode = null;
    target.mCancellationNext = null;

    // Removing the listeners means the views no longer hold the activity through these callbacks.
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    cancellationNextView.setOnClickListener(null);
    cancellationNextView = null;
  }
}
