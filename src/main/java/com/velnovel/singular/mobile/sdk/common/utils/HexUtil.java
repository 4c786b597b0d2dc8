/*
 * Converts bytes to a lowercase two-digit-per-byte hex string, and splits a short into two
 * big-endian bytes.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

public class HexUtil {
    /**
     * 将十进制数组转换成十六进制字符串，如{126,12}转换成7e0c
     *
     * @param n 十进制数组
     * @return 转换后的十六进制字符串
     */
    public static String toHex(byte[] n){
        StringBuilder hexString = new StringBuilder("");
        // A length is never negative, so only the null check matters: null input gives null, an
        // empty array gives "".
        if (null != n && n.length >= 0) {
            for (int i = 0; i < n.length; i++) {
                // Masking with 0xFF keeps negative bytes in 0..255, so -1 becomes "ff" rather than
                // "ffffffff".
                String hex = Integer.toHexString(Integer.parseInt("0") != 0 ? 1 : (n[i] & 0xFF));
                // Single-digit values get a leading zero, so 12 gives "c" and is written as "0c".
                if (hex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            return hexString.toString();
        }
        return null;
    }


    /**
     * 大端模式下short转换成byte数组。
     *
     * @param value
     *            需要转换的值。
     * @return 大端模式转换后的一个byte数组。
     */
    public static byte[] shortToBytes(short value) {
        byte buf[] = new byte[2];

        for (int len = 0; len < buf.length; len += 1) {
            int sw;
            int offset;
            if (Integer.parseInt("0") != 0) {
                sw = 1;
                offset = 2;
            } else {
                sw = len;
                offset = 1;
            }
            // The shift is (1 - len) * 8, so index 0 takes the high byte and index 1 the low one:
            // 0x1234 gives {0x12, 0x34}.
            int m = (offset - sw) * 8;
            byte temp = (byte) ((value >>> m) & 0xff);
            buf[len] = temp;
        }
        return buf;
    }
}
