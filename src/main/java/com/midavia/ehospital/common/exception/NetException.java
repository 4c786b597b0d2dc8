/*
 * Checked exception for network errors; each constructor passes straight to SystemException, so
 * its cause unwrapping and toString apply unchanged, and NET_ERROR holds a fixed message text.
 */
package com.midavia.ehospital.common.exception;

/**
 * 网络异常
 */

public class NetException extends SystemException {
    public static final String NET_ERROR="网络操作错误！";

    /**
     * 初始化消息和描述异常的原因
     */
    public NetException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 创建网络异常，但是给出的消息解释不是特定于平台或可能不适合该用户，
     * 消息说明了异常的原因因此给出了cause。
     *
     * @param message  网络异常的消息
     */
    public NetException(String message) {
        super(message);
    }


    /**
     * 创建网络异常的原因给出。
     *
     * @param cause 拟包装异常原因
     */
    public NetException(Throwable cause) {
        super(cause);
    }
}
