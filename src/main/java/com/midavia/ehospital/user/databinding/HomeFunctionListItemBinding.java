/*
 * Stores one LinearLayout as the root view and returns it unchanged from getRoot, the only member
 * the ViewBinding interface requires.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeFunctionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HomeFunctionListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
