/*
 * ViewBinding rooted at a RelativeLayout: the private constructor keeps the root and getRoot
 * returns the same view; no other members.
 */
package com.midavia.ehospital.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogHomeMarqueeContentBinding implements ViewBinding     {

    private DialogHomeMarqueeContentBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public @NonNull RelativeLayout getRoot() {
        return rootView;
    }

    private final @NonNull RelativeLayout rootView;
}
