package com.branodor.hospital.chat.core;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * The one holder of this user's own IM account: set after the IM login, read by the call
 * screens and commands, forgotten on logout.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();
    private static String account;

    public static AccountManager getInstance() {
        return instance;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AccountManager.account = account;
    }

    public void logout(Context context) {
        NIMClient.getService(AuthService.class).logout();
        account = null;
    }
}
