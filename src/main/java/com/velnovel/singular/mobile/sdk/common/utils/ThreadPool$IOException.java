/*
 * Unchecked exception with no message or cause; BaseThreadPool catches and ignores it.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

public class ThreadPool$IOException extends RuntimeException{
    /**
     * 创建一个无参的异常实例。
     */
    public ThreadPool$IOException() {
        super();
    }

}
