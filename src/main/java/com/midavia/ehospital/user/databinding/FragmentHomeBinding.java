/*
 * Holds a root RelativeLayout passed to the private constructor and returns it from getRoot; no
 * child views are bound.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeBinding implements ViewBinding     {

    private FragmentHomeBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull RelativeLayout getRoot() {
        return rootView;
    }

    private final @NonNull RelativeLayout rootView;
}
