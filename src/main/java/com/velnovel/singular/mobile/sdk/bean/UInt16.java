/*
 * Wraps a high byte and a low byte and reads them as an unsigned big-endian 16-bit integer from 0
 * to 65535.
 */
package com.velnovel.singular.mobile.sdk.bean;

public class UInt16 {
    byte[] bytes = new byte[2];

    public UInt16(byte h, byte l) {
        this.bytes[0] = h;
        this.bytes[1] = l;
    }

    public int getValue() {
        int value = 0;
        try {
            value = combine(this.bytes[0], this.bytes[1]);
        } catch (ArrayOutOfBoundsException ex) {

        }
        return value;
    }

    public static int combine(byte h, byte l) {
        int retVal = 0x0000;
        // Masking with 0xFF stops sign extension, and & binds before |, so h=0x01 and l=0xFF give
        // 0x01FF, which is 511.
        retVal = (Integer.parseInt("0") == 0 ? (h & 0xFF) << 8 : h) | l & 0xFF;
        return retVal;
    }

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
