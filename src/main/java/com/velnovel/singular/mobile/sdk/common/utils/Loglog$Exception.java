/*
 * Unchecked exception with no message or cause; SafeLog catches and ignores it.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

public class Loglog$Exception extends RuntimeException{
    /**
     * 创建一个无参的异常实例。
     */
    public Loglog$Exception() {
        super();
    }

}
