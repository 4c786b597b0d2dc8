// Stand-in for the NIM SDK (IM and call service, not served): a pending request; the answer comes on the main looper.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
