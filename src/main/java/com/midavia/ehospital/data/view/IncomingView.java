package com.midavia.ehospital.data.view;

import java.util.Locale;

/**
 * Texts of the call screens.
 */
public class IncomingView {

    /**
     * A call's length in seconds as mm:ss, or HH:mm:ss from an hour on; null when negative.
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            return null;
        }
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
