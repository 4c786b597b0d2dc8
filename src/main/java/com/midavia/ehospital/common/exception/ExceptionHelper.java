/*
 * Decides which throwable SystemException and SystemRuntimeException report from getCause and
 * toString. A ThrowableWrapper cause is replaced by its own getCause unless its class carries
 * @PassThroughException; other causes pass through unchanged.
 */
package com.midavia.ehospital.common.exception;

import com.midavia.ehospital.common.base.PassThroughException;
import com.midavia.ehospital.common.base.ThrowableWrapper;

/**
 * 异常原因辅助类，供SystemException和SystemRuntimeException共用
 */

public class ExceptionHelper {
    private Throwable throwable;

    /**
     * private constructor
     *
     * @param throwable throwable
     */
    private ExceptionHelper(Throwable throwable) {
        this.throwable = throwable;
    }

    public static ExceptionHelper wrap(Throwable throwable) {
        return new ExceptionHelper(throwable);
    }

    public Throwable getUnwrappedCause() {
        if (throwable == null) {
            return throwable;
        }
        //包装异常未标注PassThroughException时取其原因
        if (throwable instanceof ThrowableWrapper) {
            // For a SystemException cause, its own getCause unwraps as well, so nested wrappers
            // collapse: new SystemException(new SystemException("a")) ends at the
            // SystemContentException "a", where unwrapping stops because that class is annotated.
            PassThroughException target = throwable.getClass().getAnnotation(PassThroughException.class);
            return target != null ? throwable : throwable.getCause();
        }
        return throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable detail) {
        this.throwable = detail;
    }

    /**
     * Gives the Throwable.toString format, but for the unwrapped cause, or for parent when that is
     * null; an IOException("x") cause gives "java.io.IOException: x".
     */
    public String describe(Throwable parent) {
        Throwable source = getUnwrappedCause();
        if (source == null) {
            source = parent;
        }
        String message = source.getLocalizedMessage();
        String className = source.getClass().getName();
        if (message == null) {
            return className;
        }
        return className + ": " + message;
    }

}
