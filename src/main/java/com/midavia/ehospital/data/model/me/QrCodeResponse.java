package com.midavia.ehospital.data.model.me;

/**
 * The app's share QR code: data is the image address.
 */
public class QrCodeResponse {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
