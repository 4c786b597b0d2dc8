/*
 * ButterKnife binding that fills the hint text and next button fields of the cancellation hint
 * screen, and nulls them on unbind.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.RTextView;

public class CancellationHintActivity_ViewBinding implements Unbinder {
  private CancellationHintActivity target;

  @UiThread
  public CancellationHintActivity_ViewBinding(CancellationHintActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id throws with the quoted field description.
    target.mCancellationHint = Utils.findRequiredViewAsType(source, R.id.cancellation_hint, "field 'mCancellationHint'", TextView.class);
    target.mCancellationNext = Utils.findRequiredViewAsType(source, R.id.cancellation_next, "field 'mCancellationNext'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationHintActivity target = this.target;
    // unbind can run once; a second call throws because target was cleared the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCancellationHint = null;
    target.mCancellationNext = null;
  }
}
