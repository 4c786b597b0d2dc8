package com.midavia.ehospital.common.callback;

public interface ResultCallback2 {

    /**
     * Result of saving data that has no value to hand back.
     */
    interface SaveCallback {

        void onSuccess();

        void onError(Throwable e);
    }
}
