/*
 * ViewBinding whose root is a ConstraintLayout, assigned once in the private constructor and
 * returned unchanged by getRoot; the binding exposes no child views.
 */
package com.midavia.ehospital.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeNewBinding implements ViewBinding     {

    private FragmentHomeNewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    private final @NonNull ConstraintLayout rootView;
}
