// Stand-in for the NIM SDK (IM and call service, not served): IM login and logout. A login with an account and a
// token succeeds and reports LOGINED; one without fails with 302 (account or token wrong). Answers come on the main looper.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {

    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        return callback -> new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                callback.onFailed(302);
                return;
            }
            NIMClient.getService(AuthServiceObserver.class).deliverOnlineStatus(StatusCode.LOGINED);
            callback.onSuccess(info);
        });
    }

    public void logout() {
        if (NIMClient.getStatus() != StatusCode.UNLOGIN) {
            NIMClient.getService(AuthServiceObserver.class).deliverOnlineStatus(StatusCode.UNLOGIN);
        }
    }
}
