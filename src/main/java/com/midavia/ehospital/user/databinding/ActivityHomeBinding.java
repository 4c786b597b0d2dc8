package com.midavia.ehospital.user.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose getRoot returns the layout's top-level FrameLayout.
 */
public final class ActivityHomeBinding implements ViewBinding     {

    @Override
    public @NonNull FrameLayout getRoot() {
        return rootView;
    }

    private @NonNull FrameLayout rootView;
}
