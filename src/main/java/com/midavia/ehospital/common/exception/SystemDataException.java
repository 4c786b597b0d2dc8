/*
 * Checked exception for data errors; all three constructors end in SystemException(String,
 * Throwable), so it inherits that class's cause handling.
 */
package com.midavia.ehospital.common.exception;

/**
 * 数据异常
 */

public class SystemDataException extends SystemException {

    /**
     * 初始化消息和描述异常的原因.
     */
    public SystemDataException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 创建数据异常，不带原因。
     *
     * @param message  异常的消息
     */
    public SystemDataException(String message) {
        // Unlike SystemException(String), this creates no content exception, so the cause stays
        // null.
        this(message, null);
    }

    /**
     * 创建数据异常的原因给出。
     *
     * @param cause 拟包装异常
     */
    public SystemDataException(Throwable cause) {
        this(cause.getMessage(), cause);
    }
}
