/*
 * Holds the LinearLayout root of a layout and returns it from getRoot, the only method ViewBinding
 * declares; it keeps no other views.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPatientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPatientBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
