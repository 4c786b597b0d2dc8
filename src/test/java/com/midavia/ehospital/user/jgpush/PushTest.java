package com.midavia.ehospital.user.jgpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pushes reach the app through the push SDK's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String extras) {
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.MESSAGE", "您的检查报告已出");
        bundle.putString("cn.jpush.android.EXTRA", extras);
        JPushInterface.deliver(app, action, bundle);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customMessageShowsANotificationOnItsChannel() {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":\"1\"}");

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("您的检查报告已出", shadowOf(notification).getContentText());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(notification.getChannelId()).getImportance());
    }
}
