/*
 * Unchecked counterpart of SystemException with the same cause handling: ExceptionHelper drives
 * getCause and toString, while getOriginalCause returns the cause passed to RuntimeException.
 * There is no message-only constructor, so no SystemContentException is added.
 */
package com.midavia.ehospital.common.exception;

import com.midavia.ehospital.common.base.ThrowableWrapper;

/**
 * 系统运行时异常
 */

public class SystemRuntimeException extends RuntimeException implements ThrowableWrapper {
    private ExceptionHelper mExceptionHelper;

    /**
     * 初始化消息和描述异常的原因.
     */
    public SystemRuntimeException(String message, Throwable cause) {
        // The cause is kept in the helper and passed to RuntimeException for getOriginalCause.
        super(message, cause);
        mExceptionHelper = ExceptionHelper.wrap(cause);
    }

    @Override
    public Throwable getCause() {
        if (mExceptionHelper == null) {
            // mExceptionHelper尚未初始化
            return super.getCause();
        }
        // A SystemException cause without @PassThroughException is skipped, so this returns that
        // exception's own unwrapped cause.
        return mExceptionHelper.getUnwrappedCause();
    }

    public Throwable getOriginalCause() {
        return super.getCause();
    }

    /**
     * 创建运行时异常的原因给出。
     *
     * @param cause 拟包装异常原因
     */
    public SystemRuntimeException(Throwable cause) {
        this(cause.getMessage(), cause);
    }

    public Throwable getThrowable() {
        return mExceptionHelper.getThrowable();
    }

    public void setThrowable(Throwable throwable) {
        mExceptionHelper.setThrowable(throwable);
    }

    @Override
    public String toString() {
        // A null cause gives RuntimeException's format; otherwise the unwrapped cause is named, or
        // this exception if unwrapping yields null.
        if (mExceptionHelper != null && mExceptionHelper.getThrowable() != null) {
            return mExceptionHelper.describe(this);
        } else {
            return super.toString();
        }
    }
}
