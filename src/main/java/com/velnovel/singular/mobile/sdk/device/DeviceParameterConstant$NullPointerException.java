/*
 * Unchecked exception with no message or cause, built by one no-argument constructor only, for
 * callers.
 */
package com.velnovel.singular.mobile.sdk.device;

public class DeviceParameterConstant$NullPointerException extends RuntimeException{
    /**
     * 创建一个无参的异常实例。
     */
    public DeviceParameterConstant$NullPointerException() {
        super();
    }

}
