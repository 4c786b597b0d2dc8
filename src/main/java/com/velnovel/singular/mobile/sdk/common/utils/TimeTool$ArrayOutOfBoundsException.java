/*
 * Unchecked exception with no message or cause, built by one no-argument constructor only.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

public class TimeTool$ArrayOutOfBoundsException extends RuntimeException{
    /**
     * 创建一个无参的异常实例。
     */
    public TimeTool$ArrayOutOfBoundsException() {
        super();
    }

}
