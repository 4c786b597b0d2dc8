package com.midavia.ehospital.common.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread.
     */
    public static void execute(Runnable task) {
        MAIN.post(task);
    }
}
