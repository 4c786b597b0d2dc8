// Stand-in for the NIM SDK (IM and call service, not served): the IM connection status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1, true), LOGINED(6, true), KICKOUT(7, false), KICK_BY_OTHER_CLIENT(8, false);

    private final int value;
    private final boolean autoLogin;

    StatusCode(int value, boolean autoLogin) {
        this.value = value;
        this.autoLogin = autoLogin;
    }

    public int getValue() {
        return value;
    }

    /** True for the states the client does not leave on its own: the user must log in again. */
    public boolean wontAutoLogin() {
        return !autoLogin;
    }
}
