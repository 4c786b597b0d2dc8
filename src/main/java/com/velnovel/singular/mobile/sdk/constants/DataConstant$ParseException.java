/*
 * Unchecked exception with no message or cause, built by one no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk.constants;

public class DataConstant$ParseException extends RuntimeException{
    /**
     * 创建一个无参的异常实例。
     */
    public DataConstant$ParseException() {
        super();
    }

}
