/*
 * Checked exception for a content message; its @PassThroughException mark makes ExceptionHelper
 * report this exception itself, not its cause, when it is the cause of a SystemException.
 */
package com.midavia.ehospital.common.exception;

import com.midavia.ehospital.common.base.PassThroughException;

/**
 * 内容异常，作为原因时不会被解包
 */

@PassThroughException
public class SystemContentException extends SystemException {

    /**
     * 初始化消息和描述异常的原因.
     */
    public SystemContentException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 创建内容异常，不带原因。
     *
     * @param message  异常的消息
     */
    public SystemContentException(String message) {
        // A null cause leaves getCause null, and toString then uses the default Exception form.
        this(message, null);
    }

    /**
     * 创建内容异常的原因给出。
     *
     * @param cause 拟包装异常
     */
    public SystemContentException(Throwable cause) {
        this(cause.getMessage(), cause);
    }
}
