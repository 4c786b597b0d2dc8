/*
 * ViewBinding whose root is a ConstraintLayout, kept by the private constructor and returned from
 * getRoot; it exposes no other views.
 */
package com.midavia.ehospital.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding     {

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    private final @NonNull ConstraintLayout rootView;
}
