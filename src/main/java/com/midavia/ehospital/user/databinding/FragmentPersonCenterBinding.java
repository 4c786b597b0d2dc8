/*
 * Keeps a single LinearLayout as its root and returns that same object from getRoot; no child
 * views are stored here.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPersonCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPersonCenterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
