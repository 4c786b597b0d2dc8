package com.midavia.ehospital.user;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.midavia.ehospital.data.ApiClient;
import com.midavia.ehospital.data.utils.ActivityTracker;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * The app: sets up the user store, the API clients of the hospital, the router, the mini-program SDK and
 * the tracking of the activity in front.
 */
public class MApplication extends Application {
    private static MApplication instance;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        ApiClient.init(this, "6671249705902772480", null);
        ARouter.init(this);
        initUniApp();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        DCUniMPSDK.getInstance().initialize(this);
    }
}
