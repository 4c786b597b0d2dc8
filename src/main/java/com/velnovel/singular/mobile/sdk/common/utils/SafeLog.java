/*
 * Wraps the four android.util.Log levels (debug, info, warn, error) and passes each tag and
 * message straight through.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

import android.util.Log;

public class SafeLog {

    public static void debug(String tag, String message) {
        // Each wrapper catches only Loglog$Exception and ignores it; any other runtime exception
        // from Log still reaches the caller.
        try {
            Log.d(tag, message);
        } catch (Loglog$Exception ex) {
            //catch a Log Exception
        }
    }

    public static void info(String tag, String message) {
        try {
            Log.i(tag, message);
        } catch (Loglog$Exception ex) {
            //catch a Log Exception
        }
    }

    public static void warn(String tag, String message) {
        try {
            Log.w(tag, message);
        } catch (Loglog$Exception ex) {
            //catch a Log Exception
        }
    }

    public static void error(String tag, String message) {
        try {
            Log.e(tag, message);
        } catch (Loglog$Exception ex) {
            //catch a Log Exception
        }
    }
}
