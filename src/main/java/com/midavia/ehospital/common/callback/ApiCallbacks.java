package com.midavia.ehospital.common.callback;

import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.Logger;

/**
 * Result of a request made through HospitalRepository, delivered on the main thread.
 */
public interface ApiCallbacks<T> {

    void onPreExecute();

    void onPostExecute();

    void onSuccess(T t);

    void onError(SystemException e);

    void onFinish();

    /**
     * Callbacks that only need the result: the other steps do nothing, an error is logged.
     */
    abstract class ResultCallback<T> implements ApiCallbacks<T> {

        @Override
        public void onError(SystemException e) {
            Logger.logError("ApiCallbacks", e);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute() {
        }

        @Override
        public void onFinish() {
        }
    }
}
