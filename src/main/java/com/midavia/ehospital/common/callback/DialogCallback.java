package com.midavia.ehospital.common.callback;

public interface DialogCallback {

    /**
     * Listens to a dialog (onCallback on its positive button) or, through TextChangeWatcher, to
     * the text of an input; each listener overrides only the steps it needs.
     */
    abstract class InputStateListener<T> implements com.midavia.ehospital.common.base.DialogCallback<T> {

        public void onCallback(T t) {
        }

        @Override
        public void onPositive(T t) {
            onCallback(t);
        }

        @Override
        public void onNegative(T t) {
        }

        @Override
        public void onDismiss(T t) {
        }

        public void onBeforeChange(T input) {
        }

        public void onTextChanged(T input) {
        }

        public void onTextCleared(T input) {
        }

        public void onAfterChange(T input) {
        }

        public void onValid(T input) {
        }

        public void onInvalid(T input) {
        }
    }
}
