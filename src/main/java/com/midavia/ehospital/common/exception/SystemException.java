/*
 * Checked exception that keeps its cause in two places: Exception holds it for getOriginalCause,
 * and an ExceptionHelper decides what getCause and toString report. Every constructor ends in
 * (String, Throwable), and the message-only forms wrap the text in a SystemContentException that
 * becomes the cause.
 */
package com.midavia.ehospital.common.exception;

import com.midavia.ehospital.common.base.ThrowableWrapper;

/**
 * 系统异常
 */

public class SystemException extends Exception implements ThrowableWrapper {
    private ExceptionHelper mExceptionHelper;

    /**
     * 初始化消息和描述异常的原因.
     */
    public SystemException(String message, Throwable cause) {
        // The cause is handed to Exception too, where getOriginalCause reads it back.
        super(message, cause);
        mExceptionHelper = ExceptionHelper.wrap(cause);
    }

    @Override
    public Throwable getCause() {
        if (mExceptionHelper == null) {
            // mExceptionHelper尚未初始化
            return super.getCause();
        }
        return mExceptionHelper.getUnwrappedCause();
    }

    public Throwable getOriginalCause() {
        return super.getCause();
    }

    /**
     * 创建异常，消息同时作为内容异常原因的消息。
     *
     * @param message  异常的消息
     */
    public SystemException(String message) {
        // new SystemException("x") gets message "x" and cause SystemContentException("x"), so
        // toString prints that content exception's class name followed by ": x".
        this(message, message);
    }

    /**
     * 创建异常，使用一条错误提示消息生成内容异常作为原因。
     *
     * @param message  异常的消息
     */
    public SystemException(String message, String content) {
        this(message, new SystemContentException(content));
    }

    /**
     * 创建异常的原因给出。
     *
     * @param cause 拟包装异常
     */
    public SystemException(Throwable cause) {
        this(cause.getMessage(), cause);
    }

    public Throwable getThrowable() {
        return mExceptionHelper.getThrowable();
    }

    /**
     * Changes only the helper's throwable; getOriginalCause still returns the cause given at
     * construction.
     */
    public void setThrowable(Throwable throwable) {
        mExceptionHelper.setThrowable(throwable);
    }

    @Override
    public String toString() {
        // toString names the cause, not this exception: new SystemException("x", new
        // IOException("io")) prints "java.io.IOException: io".
        if (mExceptionHelper != null && mExceptionHelper.getThrowable() != null) {
            return mExceptionHelper.describe(this);
        } else {
            return super.toString();
        }
    }
}
