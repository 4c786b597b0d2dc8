package com.midavia.ehospital.data.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.midavia.ehospital.data.eventbus.EventBusSubscriber;
import com.midavia.ehospital.data.message.IntentMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseService extends Service {

    private EventBusSubscriber eventSubscriber;

    public void postEvent(Object event) {
        eventSubscriber.post(event);
    }

    public void sendIntentMessage(Object message, Class<?> subscriberClass) {
        IntentMessage msg = new IntentMessage();
        msg.payload = message;
        msg.targetClass = subscriberClass;
        postEvent(msg);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        eventSubscriber = new EventBusSubscriber(this);
        eventSubscriber.register();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (eventSubscriber != null) {
            eventSubscriber.unregister();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntentMessage(IntentMessage message) {
        if (message != null) {
            final Class targetClass = message.targetClass;
            if (targetClass != null && targetClass.getSimpleName().equals(getClass().getSimpleName())) {
                onMessageReceived(message.payload);
            }
        }
    }

    public void onMessageReceived(Object message) {
    }
}
