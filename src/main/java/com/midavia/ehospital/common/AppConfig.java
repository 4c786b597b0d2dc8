package com.midavia.ehospital.common;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/**
 * App-wide settings. Hosts are read from the Java system properties {@code ehospital.<name>},
 * defaulting to the hosts the app was made for.
 */
public class AppConfig {

    /**
     * Hospital the app is set up for (ApiClient.init).
     */
    public static String hospitalId;

    public static String get(String name, String defaultValue) {
        return System.getProperty("ehospital." + name, defaultValue);
    }

    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
