// Stand-in for the NIM SDK (IM and call service, not served): one instance of each service class, the IM status,
// and the delivery of events to observers on the main looper (never inside an observe*() call).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static StatusCode status = StatusCode.UNLOGIN;

    public static synchronized <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            try {
                service = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + cls.getName(), e);
            }
            services.put(cls, service);
        }
        return cls.cast(service);
    }

    public static StatusCode getStatus() {
        return status;
    }

    public static void setStatus(StatusCode code) {
        status = code;
    }

    /** Posts the event to the observers registered when it runs. */
    public static <T> void deliver(Collection<? extends Observer<T>> observers, T event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<T> observer : new ArrayList<>(observers)) {
                if (observers.contains(observer)) observer.onEvent(event);
            }
        });
    }
}
