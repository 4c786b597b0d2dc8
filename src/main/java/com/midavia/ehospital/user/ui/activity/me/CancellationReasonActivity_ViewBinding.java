/*
 * ButterKnife binding that fills the reason input and next button fields of the cancellation
 * reason screen, and nulls them on unbind.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RTextView;

public class CancellationReasonActivity_ViewBinding implements Unbinder {
  private CancellationReasonActivity target;

  @UiThread
  public CancellationReasonActivity_ViewBinding(CancellationReasonActivity target, View source) {
    this.target = target;

    // The reason field must be an EditText, because submitCancellation reads its text.
    target.mCancellationReason = Utils.findRequiredViewAsType(source, R.id.cancellation_reason, "field 'mCancellationReason'", EditText.class);
    target.mCancellationNext = Utils.findRequiredViewAsType(source, R.id.cancellation_next, "field 'mCancellationNext'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationReasonActivity target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCancellationReason = null;
    target.mCancellationNext = null;
  }
}
