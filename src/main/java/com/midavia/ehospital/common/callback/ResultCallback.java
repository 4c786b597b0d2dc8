package com.midavia.ehospital.common.callback;

/**
 * Result of a local operation such as picking an image.
 */
public interface ResultCallback<T> {

    void onSuccess(T t);

    void onError(Throwable e);

    void onFinish();

    /**
     * Result of saving data that has no value to hand back.
     */
    interface SaveCallback {

        void onSuccess();

        void onError(Throwable e);
    }
}
