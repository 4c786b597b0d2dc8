/*
 * Stores one RLinearLayout as the root view and returns it unchanged from getRoot, so callers get
 * that type without a cast.
 */
package com.midavia.ehospital.user.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RLinearLayout;

public final class HomeMyDoctorListItemBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  private HomeMyDoctorListItemBinding(@NonNull RLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }
}
