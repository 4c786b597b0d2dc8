/*
 * Result of a call step: a value, or a failure code and message.
 */
package com.branodor.hospital.chat.core.avchat;

public interface ChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code, String errorMsg);
}
