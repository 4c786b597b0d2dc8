/*
 * Base activity that, for as long as an instance lives, listens to the NIM SDK for its own online
 * status and for other logged-in clients, and forces a logout when either shows the account is in
 * use elsewhere. It also reports page pause and resume to the Baidu statistics service.
 * forceLogout closes the current uni-app mini program, wipes the stored login, logs out of NIM and
 * posts a sticky event. It then shows a modal dialog on the tracked foreground activity that
 * offers to open the login route. Dismissing the dialog clears the open-login flag and posts and
 * broadcasts a refresh.
 */
package com.midavia.ehospital.user.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.midavia.ehospital.common.callback.DialogCallback;
import com.midavia.ehospital.common.ui.BaseActivity;
import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.utils.ActivityTracker;
import com.midavia.ehospital.data.utils.BroadcastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HyBaseActivity extends BaseActivity {

    /**
     * Set to true by statusObserver when a LOGINED status arrives.
     */
    boolean loggedIn = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with true here and removed with false in onDestroy using the same observer
        // instances, so a destroyed activity stops receiving NIM callbacks; every live subclass
        // instance holds its own registration.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(onlineClientObserver, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(onlineClientObserver, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume so the statistics service can bracket the time spent on
        // the page.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

    }

    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {
            Logger.log(HyBaseActivity.this.className, "云信在线状态监听：" + code.getValue());
            // Either kick code forces a logout, LOGINED only marks loggedIn, and every other code
            // is just logged.
            if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                forceLogout();
            }
            if (code == StatusCode.LOGINED) {
                loggedIn = true;
            }

        }
    };

    Observer<List<OnlineClient>> onlineClientObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            // A null or empty list is ignored, and only the first client's type is checked: types
            // 1 and 2 force a logout and any other value does nothing.
            if (onlineClients == null || onlineClients.size() == 0) {
                return;
            }
            int clientType = onlineClients.get(0).getClientType();
            switch (clientType) {
                case 1:
                case 2:
                    forceLogout();
                    break;

            }

        }
    };

    public void forceLogout() {
        // The open-login flag works as a re-entry guard. It is set below and only cleared when the
        // dialog is dismissed, so a second kick or client event, even from another activity's
        // observer, returns here while the dialog is up.
        if (UserLogin.get().isOpenLogin()) {
            return;
        }
        DCUniMPSDK.getInstance().closeCurrentApp();
        // Captured before UserLogin is cleared so the dialog callback can still pass it as the
        // AccountNumber extra.
        String accountNumber = UserLogin.get().getAccountNumber();
        UserLogin.get().clear();
        UserLogin.get().setOpenLogin(true);
        NIMClient.getService(AuthService.class).logout();
        EventBus.getDefault().postSticky(EventFactory.create());

        // The dialog is attached to the tracked activity rather than this one, and the login route
        // is opened from it with request code 111.
        Activity activity = ActivityTracker.getInstance().getActivity();
        AlertDialog dialog = UiHelper.buildDialog(activity, "账号已在其他设备登录，请重新登录！",
                "重新登录", "暂不登录", new DialogCallback.InputStateListener<DialogInterface>() {
                    @Override
                    public void onCallback(DialogInterface dialogInterface) {
                        ARouter.getInstance().build("/login/LoginActivity").withString("AccountNumber", accountNumber)
                                .navigation(activity, 111);

                    }
                });
        dialog.setTitle("下线通知");
        // With cancel and outside-touch both disabled, the back key and taps outside cannot close
        // the notice; only the dialog's own buttons can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Set after show; it runs on any dismissal, whichever button caused it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the flag re-arms forceLogout for a later kick and lets the refresh
                // event and broadcast reflect the logged-out state.
                UserLogin.get().setOpenLogin(false);
                EventBus.getDefault().postSticky(EventFactory.create());
                BroadcastHelper.getInstance(getApplicationContext()).sendBroadcastResult("com.midavia.ehospital.user.app.uniapp",
                        UniMPEvent.getNewInstance("onRefreshEvent", null));
            }
        });

    }


}
