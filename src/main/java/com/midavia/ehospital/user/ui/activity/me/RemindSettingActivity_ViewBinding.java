/*
 * Binds RemindSettingActivity's two switch fields from its layout, and unbind clears them once.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

/**
 * Created by ButterKnife.bind in onCreate.
 */
public class RemindSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind.
   */
  private RemindSettingActivity target;

  /**
   * Looks up each required switch by id.
   */
  @UiThread
  public RemindSettingActivity_ViewBinding(RemindSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with the given description if the view is missing or is not a
    // ToggleButton.
    target.mConsultToggle = Utils.findRequiredViewAsType(source, R.id.remind_consult_toggle, "field 'mConsultToggle'", ToggleButton.class);
    // The diagnosis switch is looked up the same way.
    target.mDiagnosisToggle = Utils.findRequiredViewAsType(source, R.id.remind_diagnosis_toggle, "field 'mDiagnosisToggle'", ToggleButton.class);
  }

  /**
   * Clears the bound fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied before the field is cleared.
    RemindSettingActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as released.
    this.target = null;

    // Drops both switch references.
    target.mConsultToggle = null;
    // The diagnosis field is cleared last.
    target.mDiagnosisToggle = null;
  }
}
