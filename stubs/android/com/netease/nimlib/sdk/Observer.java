// Stand-in for the NIM SDK (IM and call service, not served): an event observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
