/*
 * Connects FeedbackActivity to its layout by finding the required content field and submit button
 * by id, type-checking them and storing them in the activity. The submit button gets a debouncing
 * click listener that forwards to onViewClicked. unbind nulls the fields and detaches that
 * listener, and throws if called again.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Held so unbind can clear the listener on the button it was set on.
   */
  private View viewSubmit;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mContent'", EditText.class);
    // One lookup serves both the mSubmit field and the click handler, hence the combined
    // description used in the missing-view error.
    view = Utils.findRequiredView(source, R.id.feedback_submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.feedback_submit, "field 'mSubmit'", Button.class);
    viewSubmit = view;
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
    FeedbackActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
