/*
 * ViewBinding whose root is a FrameLayout, kept in a final field by the private constructor and
 * returned by getRoot; no child views.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityHomeBinding implements ViewBinding     {

    private ActivityHomeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull FrameLayout getRoot() {
        return rootView;
    }

    private final @NonNull FrameLayout rootView;
}
