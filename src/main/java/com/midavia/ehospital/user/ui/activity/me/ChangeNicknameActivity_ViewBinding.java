/*
 * Connects ChangeNicknameActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each required view by id and assigns it to the target. Clicks on the back and
 * save views go to onViewClicked through debouncing listeners, while the title and input views are
 * only stored. unbind clears all four fields and both listeners, and throws if it is called twice.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;
import com.ruffian.library.widget.REditText;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as cleared.
   */
  private ChangeNicknameActivity target;

  /**
   * Kept so unbind can detach the back view's click listener.
   */
  private View settingBackView;

  private View changeNicknameSaveView;

  @UiThread
  public ChangeNicknameActivity_ViewBinding(final ChangeNicknameActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from the layout, naming the field and method in the error.
    view = Utils.findRequiredView(source, R.id.setting_back, "field 'settingBack' and method 'onViewClicked'");
    target.settingBack = Utils.castView(view, R.id.setting_back, "field 'settingBack'", ImageButton.class);
    settingBackView = view;
    // The debouncing listener ignores quick repeat taps, so one back tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is looked up but gets no listener.
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_nickname_save, "field 'changeNicknameSave' and method 'onViewClicked'");
    target.changeNicknameSave = Utils.castView(view, R.id.change_nickname_save, "field 'changeNicknameSave'", TextView.class);
    changeNicknameSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputNickname = Utils.findRequiredViewAsType(source, R.id.input_nickname, "field 'inputNickname'", REditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNicknameActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingBack = null;
    target.settingTitle = null;
    target.changeNicknameSave = null;
    target.inputNickname = null;

    // Removing the listeners means the views stop holding the activity through these callbacks.
    settingBackView.setOnClickListener(null);
    settingBackView = null;
    changeNicknameSaveView.setOnClickListener(null);
    changeNicknameSaveView = null;
  }
}
