/*
 * Wraps a LinearLayout root and returns it from getRoot to satisfy ViewBinding; the private
 * constructor lets only this class create instances.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentYiPuChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentYiPuChildBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
