/*
 * Holds five int fields decoded by parse from bytes 0 to 9 of a raw array, two bytes per field;
 * getters return the first four.
 */
package com.velnovel.singular.mobile.sdk.device;

import com.velnovel.singular.mobile.sdk.bean.UInt16;

public class DeviceDataPacket {
    private int firstValue;
    private int second;
    private int third;
    private int fourth;
    private int fifth;

    public int getSecondValue() {
        return second;
    }

    public int getThirdValue() {
        return third;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getFourthValue() {
        return fourth;
    }

    /**
     * The array needs at least 10 bytes, or indexing throws ArrayIndexOutOfBoundsException; fields
     * set before that point keep their new values.
     */
    public void parse(byte[] data) {
        // Every Integer.parseInt("0") check is false, so the byte pairs are (1,0), (3,2), (5,4),
        // (7,6) and (9,8), higher index passed first.
        firstValue = UInt16.combine(data[1], data[Integer.parseInt("0") != 0 ? 1 : 0]);
        if (Integer.parseInt("0") == 0) {
            second = UInt16.combine(data[3], data[2]);
            third = UInt16.combine(data[5], data[4]);
            fourth = UInt16.combine(data[7], data[Integer.parseInt("0") != 0 ? 1 : 6]);
        }
        fifth = UInt16.combine(data[Integer.parseInt("0") != 0 ? 1 : 9], data[8]);
    }
}
