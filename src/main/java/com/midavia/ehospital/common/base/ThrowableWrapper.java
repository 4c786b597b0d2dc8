package com.midavia.ehospital.common.base;

/**
 * An exception that only wraps another one; as a cause it is unwrapped to the wrapped throwable.
 */
public interface ThrowableWrapper {
}
