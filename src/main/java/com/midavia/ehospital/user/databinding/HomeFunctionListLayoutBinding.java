/*
 * Holds the LinearLayout root of a layout and returns it from getRoot, the only method ViewBinding
 * declares; it keeps no child views.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeFunctionListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HomeFunctionListLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
