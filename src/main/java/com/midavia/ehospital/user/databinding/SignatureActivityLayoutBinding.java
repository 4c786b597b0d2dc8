/*
 * Stores one RelativeLayout as the root view and returns it unchanged from getRoot, so callers get
 * that type without a cast.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SignatureActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SignatureActivityLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
