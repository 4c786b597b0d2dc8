/*
 * Runs as a foreground service whose only visible work is a persistent "program running"
 * notification. On every start command it creates the notification channel on Android 8+ and calls
 * startForeground with id 100. It uses a notification built once and cached in a field. onDestroy
 * cancels that same id 100. START_STICKY asks the system to recreate the service after it has been
 * killed.
 */
package com.midavia.ehospital.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.midavia.ehospital.user.R;

public class ForegroundService extends Service {
    String channelId = "com.midavia.cn"; // 大于等于8.0的时候才需要设置这个ID，否则通道不重要。

    String channelName = "Channel One";
    /**
     * Built the first time buildNotification runs and reused on later start commands, so the
     * notification's time reflects the first start.
     */
    private Notification notification;

    private Notification buildNotification() {
        if (notification != null) {
            return notification;
        }

        Notification.Builder builder = new Notification.Builder(this
                .getApplicationContext()); //获取一个Notification构造器
        // The app's own launch intent, so tapping the notification opens the launcher entry
        // screen.
        Intent nfIntent = getPackageManager().getLaunchIntentForPackage(getPackageName()); // 点击后打开应用的启动页
        // Android 12+ requires a mutability flag on a PendingIntent, and nothing here needs to
        // change the intent.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE)) // 设置PendingIntent
                .setAutoCancel(true) // 点击后取消
                .setContentTitle("程序正在运行")  // 设置下拉列表里的标题
                .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏内的小图标
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

        // The channel id must match the channel created in onStartCommand before startForeground
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId); // Channel ID
        }

        notification = builder.build(); // 获取构建好的Notification
        // defaults is set on the built object, after build().
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        return notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("ForegroundService", "---->onCreate被调用，启动前台service");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels id 100, the same id passed to startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(100);
        }
        Log.e("ForegroundService", "DaemonService---->onDestroy，前台service被杀死");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("ForegroundService", "---->onStartCommande被调用，启动前台service");
        //设置service为前台服务，提高优先级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance with a null sound gives a channel that can pop up but plays no
            // sound. On Android 8+ sound comes from the channel, not from the notification's
            // defaults.
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            chan.enableLights(true);
            chan.setSound(null, null);
            chan.setLightColor(Color.RED);
            chan.setShowBadge(true);
            //设置锁屏可见
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Runs on every start command. A channel that already exists with this id is not
            // duplicated.
            manager.createNotificationChannel(chan);
        }
        // On Android 8+, a service started with startForegroundService must call this soon, or the
        // system stops it. Id 100 ties this call to the cancel in onDestroy.
        startForeground(100, buildNotification());

        // After the system kills the service, it recreates it and calls onStartCommand again,
        // possibly with a null intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start this service.
        return null;
    }
}
