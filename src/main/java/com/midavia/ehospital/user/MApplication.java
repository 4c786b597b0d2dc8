/*
 * Sets up the application once per process. It creates the shared services, then starts a
 * foreground service and records each resumed activity for ActivityTracker. The single instance is
 * kept in a static field, so other code can reach the application from anywhere. initUniApp is
 * public so the mini-program SDK can be started again after this start-up.
 */
package com.midavia.ehospital.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.branodor.hospital.chat.core.ChatSessionManager;
import com.midavia.ehospital.data.ApiClient;
import com.midavia.ehospital.data.utils.ActivityTracker;
import com.midavia.ehospital.data.utils.BroadcastHelper;
import com.midavia.ehospital.user.module.FaceSDKBridgeModel;
import com.midavia.ehospital.user.receiver.ChatBroadcastReceiver;
import com.midavia.ehospital.user.service.ForegroundService;
import com.midavia.ehospital.user.uniapp.CrashHandler;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * The app: sets up the user store, the API clients of the hospital, the router, incoming video calls, the
 * mini-program SDK and the tracking of the activity in front.
 */
public class MApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application is
     * created.
     */
    private static MApplication instance;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK starts, so code run during the calls below can already use
        // getInstance.
        instance = this;
        Utils.init(this);
        CrashHandler.getInstance().init(this);
        // The numeric string and null are passed as given; their meaning lives inside ApiClient.
        ApiClient.init(this, "6671249705902772480", null);
        ARouter.init(this);
        ChatSessionManager.getInstance().init(this);
        initUniApp();
        // Two broadcast actions are registered, each with its own ChatBroadcastReceiver instance,
        // so both the chat library's action and the mini-program action reach the same handling.
        BroadcastHelper.getInstance(this).register("com.branodor.imagechat.bottomoperate", new ChatBroadcastReceiver());
        BroadcastHelper.getInstance(this).register("com.midavia.ehospital.user.app.uniapp", new ChatBroadcastReceiver());
        // ContextCompat picks startForegroundService on newer platforms and plain startService on
        // older ones.
        ContextCompat.startForegroundService(this, new Intent(this, ForegroundService.class));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the resume callback does anything, so ActivityTracker holds the activity
                // that was resumed last.
                ActivityTracker.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Starts the mini-program SDK; UniAppLauncher calls it again when the SDK is not up.
     */
    public void initUniApp() {
        // The SDK is initialized before the module is registered. If registration fails, the error
        // is only printed and the SDK stays initialized.
        DCUniMPSDK.getInstance().initialize(this);
        try {
            WXSDKEngine.registerModule("FaceSDKBridgeModel", FaceSDKBridgeModel.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
