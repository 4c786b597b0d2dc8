package com.midavia.ehospital.data.utils;

public class PhoneUtils {

    /**
     * The phone number with its middle four digits hidden, as 138****5678.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
