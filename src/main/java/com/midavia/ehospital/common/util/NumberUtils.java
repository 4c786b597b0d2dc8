package com.midavia.ehospital.common.util;

public class NumberUtils {

    /**
     * Pads the number with leading zeros to the given length.
     */
    public static String padZero(String number, int length) {
        StringBuilder sb = new StringBuilder(number);
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
