/*
 * Unchecked exception with no message or cause; DeviceHandle catches it and returns defaults.
 */
package com.velnovel.singular.mobile.sdk.device;

public class VelnovelDeviceManager$NullPointerException extends RuntimeException{
    /**
     * 创建一个无参的异常实例。
     */
    public VelnovelDeviceManager$NullPointerException() {
        super();
    }

}
