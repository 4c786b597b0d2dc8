/*
 * Handles broadcasts from the push SDK by matching the intent action against fixed action strings.
 * Only two actions do more than log. A custom message whose extras JSON has type "1" is posted as
 * a local notification. A tapped notification whose extras carry businessType 2 opens the login
 * screen when no user is logged in. Each helper parses the extras JSON string on its own, and any
 * parse failure leaves that helper with nothing to do.
 */
package com.midavia.ehospital.user.jgpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushCustomReceiver extends BroadcastReceiver {

    /**
     * Fetched on the first onReceive and kept for later broadcasts handled by this same receiver
     * instance.
     */
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        // The constant string is compared first, so a null action falls through to the final else
        // and is only logged.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //显示自定义通知栏消息
            Log.d("JPushCustomReceiver", "接受到推送下来的自定义消息");
            showCustomNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "用户点击打开了通知");
            handleNotificationOpened(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("JPushCustomReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Reads false when the SDK leaves out the connection-change extra.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPushCustomReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPushCustomReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 显示自定义通知栏消息
     */
    private void showCustomNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Logger.d(title);
        Logger.d(message);
        Logger.d(extras);

        // These start as empty strings because optString returns "" for a missing key. When extras
        // is absent, empty, not JSON, "{}" or has no "type", the switch sees "" and posts nothing.
        String type = "";
        String param1 = "";
        String param2 = "";
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extrasJson = new JSONObject(extras);
                // An empty object like "{}" parses fine but has length 0, so the fields keep their
                // "" defaults.
                if (extrasJson.length() > 0) {
                    type = extrasJson.optString("type");
                    param1 = extrasJson.optString("param1");
                    param2 = extrasJson.optString("param2");
                }
            } catch (JSONException e) {
                // extras 不是合法的 JSON 时按无类型处理
            }
        }

        // Only "1" builds a notification. "2" is matched but does nothing, and any other value
        // matches no case.
        switch (type) {
            case "1":
                // The channel id must equal the one created below, because on Android 8+ a
                // notification on a channel that does not exist is not shown.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.midavia.push");

                builder.setContentText(message).setSmallIcon(R.mipmap.ic_launcher);

                // The title is left blank, so the pushed message text is the only visible content.
                builder.setContentTitle("");

                builder.setContentText(message);
                builder.setDefaults(Notification.DEFAULT_SOUND);

                Notification notification = builder.build();

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels only exist on Android 8+. Calling this again with the same id does not
                // create a duplicate channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel("com.midavia.push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
                }
                // The id is always 1, so each new type-1 message replaces the one already shown
                // instead of adding another.
                notificationManager.notify(1, notification);
                break;
            case "2":
                break;
        }
    }

    /**
     * 处理用户点击打开通知的消息
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        int businessType = 0;
        String orgCode = "", pageUrl = "", pageOpenType = "", hospitalId = "", title = "";
        try {
            // Any failure here, including a missing or malformed extras string, is caught below
            // and ends the method, so nothing is routed.
            JSONObject extraJson = new JSONObject(extras);
            // optInt gives 0 when the key is missing, which matches no case in the switch.
            businessType = extraJson.optInt("businessType");
            orgCode = extraJson.optString("uniAppId");
            pageUrl = extraJson.optString("id");
            // status is read as a number and turned into text. For example, 3 becomes "3", and a
            // missing key gives "0".
            pageOpenType = extraJson.optInt("status") + "";
            hospitalId = extraJson.optString("title");
        } catch (Exception e) {
            Log.w("JPushCustomReceiver", "Unexpected: extras is not a valid json", e);
            return;
        }

        switch (businessType) {
            case 2:
                // Acts only for logged-out users: it opens the login route with login_from set to
                // true. When a user is logged in, tapping the notification opens nothing from
                // here.
                if (!UserLogin.get().getLoginState()) {
                    //去登录
                    ARouter.getInstance().build("/login/LoginActivity")
                            .withBoolean("login_from", true)
                            .navigation(context);
                }
                break;
        }
    }
}
