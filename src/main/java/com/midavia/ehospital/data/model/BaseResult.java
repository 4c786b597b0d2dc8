package com.midavia.ehospital.data.model;

import java.io.Serializable;

/**
 * The envelope of every gateway reply: code 200 is success, msg the server's message.
 */
public class BaseResult<T> implements Serializable {
    private int code;
    private String msg;
    private T data;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getToken() {
        return token;
    }
}
