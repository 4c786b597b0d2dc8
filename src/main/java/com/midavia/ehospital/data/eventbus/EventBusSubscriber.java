package com.midavia.ehospital.data.eventbus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventBusSubscriber {

    private Object subscriber;

    public EventBusSubscriber(Object subscriber) {
        this.subscriber = subscriber;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void register() {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister() {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent() {
    }

}
