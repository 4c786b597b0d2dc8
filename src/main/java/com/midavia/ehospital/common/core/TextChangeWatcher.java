/*
 * Edits reach the listener in TextWatcher order: first onBeforeChange, then onTextChanged or
 * onTextCleared, then onAfterChange followed by onValid or onInvalid.
 */
package com.midavia.ehospital.common.core;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midavia.ehospital.common.callback.DialogCallback;

/**
 * Hands each step of a text edit to an InputStateListener: an empty text is cleared and invalid.
 */
public class TextChangeWatcher implements TextWatcher {
    private final DialogCallback.InputStateListener<CharSequence> listener;

    public TextChangeWatcher(DialogCallback.InputStateListener<CharSequence> listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        listener.onBeforeChange(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: deleting the last character calls onTextCleared here, then onAfterChange and
        // onInvalid.
        if (TextUtils.isEmpty(s)) {
            listener.onTextCleared(s);
        } else {
            listener.onTextChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onAfterChange(s);
        // Validity means only non-empty text, so a single space counts as valid.
        if (TextUtils.isEmpty(s)) {
            listener.onInvalid(s);
        } else {
            listener.onValid(s);
        }
    }
}
