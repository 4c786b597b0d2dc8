/*
 * Formats the current time, shifted to UTC, as "yyyy-MM-dd HH:mm:ss".
 */
package com.velnovel.singular.mobile.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimestampUtil {

    /**
     * 格式当前UTC时间为："2015-04-07 12:41:23" 形式。
     *
     * @return 格式后的日期和时间字符串。
     */
    public static String formatNow() {
        Calendar calendar = Calendar.getInstance();
        if (Integer.parseInt("0") == 0) {
            // Subtracting the zone and daylight offsets moves the local clock fields to UTC; at
            // UTC+8 this subtracts 28,800,000 ms.
            calendar.add(Calendar.MILLISECOND,
                    -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        }
        // The formatter uses the default time zone, so only the shift above makes the printed text
        // show UTC.
        return (Integer.parseInt("0") != 0 ?null :
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(calendar.getTime());
    }
}
