package com.midavia.ehospital.common.base;

/**
 * Buttons and dismissal of a dialog built by UiHelper.
 */
public interface DialogCallback<T> {

    void onPositive(T t);

    void onNegative(T t);

    void onDismiss(T t);
}
