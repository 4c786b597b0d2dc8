/*
 * Keeps one eagerly created, process-wide tracker that remembers a single Activity through a weak
 * reference, so tracking it never stops the Activity from being garbage collected.
 */
package com.midavia.ehospital.data.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    private static ActivityTracker instance = new ActivityTracker();
    private ActivityTracker() {
    }
    public static ActivityTracker getInstance()  {
        return instance;
    }
    private WeakReference<Activity> activityRef;
    /**
     * 获取当前activity
     */
    public Activity getActivity() {
        // Null comes back both before setActivity is first called and after the remembered
        // Activity has been collected.
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * 保存当前activity
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
