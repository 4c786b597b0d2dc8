/*
 * ViewBinding rooted at a NestedScrollView: the private constructor stores the root and getRoot
 * returns the same instance; no children exposed.
 */
package com.midavia.ehospital.user.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityRegisterBinding implements ViewBinding     {

    private ActivityRegisterBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull NestedScrollView getRoot() {
        return rootView;
    }

    private final @NonNull NestedScrollView rootView;
}
