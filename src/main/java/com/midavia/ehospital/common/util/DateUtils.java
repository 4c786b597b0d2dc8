package com.midavia.ehospital.common.util;

import android.text.TextUtils;

public class DateUtils {

    /**
     * The day of a "yyyy-MM-dd HH:mm:ss" time, as "yyyy-MM-dd".
     */
    public static String formatDate(String time) {
        if (TextUtils.isEmpty(time) || time.length() < 10) {
            return time;
        }
        return time.substring(0, 10);
    }
}
