/*
 * Wraps a LinearLayout root and returns it from getRoot to satisfy ViewBinding; the constructor is
 * private, so only this class creates instances.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPersonCenterFunListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPersonCenterFunListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
