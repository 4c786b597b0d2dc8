/*
 * Wraps a RelativeLayout root and returns it from getRoot to satisfy ViewBinding; the constructor
 * is private, so only this class can create instances.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPatientChildBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private FragmentPatientChildBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
