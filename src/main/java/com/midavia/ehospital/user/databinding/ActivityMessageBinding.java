/*
 * Holds only the root LinearLayout set by its private constructor and returns it from getRoot to
 * satisfy ViewBinding.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMessageBinding implements ViewBinding     {

    private ActivityMessageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    private final @NonNull LinearLayout rootView;
}
