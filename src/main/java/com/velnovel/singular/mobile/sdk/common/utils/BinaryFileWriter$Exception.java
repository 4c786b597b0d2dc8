/*
 * Unchecked exception with no message or cause, built by one no-argument constructor.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

public class BinaryFileWriter$Exception extends RuntimeException{
    /**
     * 创建一个无参的异常实例。
     */
    public BinaryFileWriter$Exception() {
        super();
    }

}
