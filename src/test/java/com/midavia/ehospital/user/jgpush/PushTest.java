/*
 * Feeds push broadcasts into the app by handing an action and a bundle to JPushInterface.deliver,
 * then checks what the app did with them: the notification posted, the activity started, and the
 * alias the push SDK holds. The second test runs one chain. An opened notification leads to login,
 * login sets the alias to the user id, and logout from settings clears it again.
 */
package com.midavia.ehospital.user.jgpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.AppStart;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.me.SettingActivity;
import com.midavia.ehospital.user.uniapp.MiniProgramTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes reach the app through the push SDK's broadcasts; the user's alias follows login and logout. */
public class PushTest extends AppStart {
    /**
     * The application that receives the delivered broadcasts and owns the notification manager
     * checked below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every push carries the same message text under the SDK's message key; only the action and
     * the JSON extras vary between tests.
     */
    private void push(String action, String extras) {
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.MESSAGE", "您的检查报告已出");
        bundle.putString("cn.jpush.android.EXTRA", extras);
        JPushInterface.deliver(app, action, bundle);
        // An always-true condition, the same idiom as in MiniProgramTest.logIn; it lets waitFor
        // run queued work once before the caller's assertions.
        waitFor(() -> true);
    }

    @Test
    public void customMessageShowsANotificationOnItsChannel() {
        // A custom message of type 1 must become a notification posted with id 1 whose content
        // text is the message body.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":\"1\"}");

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("您的检查报告已出", shadowOf(notification).getContentText());
        // The channel is looked up by the notification's own channel id, so a notification naming
        // a channel that was never created fails here.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(notification.getChannelId()).getImportance());
    }

    @Test
    public void openedNotificationTakesALoggedOutUserToLoginWhichSetsTheAliasThatLogoutRemoves() {
        // Opened with businessType 2 while nobody is logged in, so the app must start
        // LoginActivity flagged with 'login_from'.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"businessType\":2}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("login_from", false));

        // Finishing the login on that same intent must lead to HomeActivity and register the user
        // id as the push alias.
        LoginActivity login = MiniProgramTest.logIn(opened);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(UserLogin.get().getUserId(), JPushInterface.getAlias());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The alias is removed after the confirmation click returns, hence the wait before
        // checking that settings is finishing.
        waitFor(() -> JPushInterface.getAlias() == null);
        assertTrue(settings.isFinishing());
    }
}
