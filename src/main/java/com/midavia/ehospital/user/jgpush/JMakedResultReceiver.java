package com.midavia.ehospital.user.jgpush;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * Receives wake results from the push SDK and only defers to the base class behaviour.
 */
public class JMakedResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(Context context, int i) {
        super.onWake(context, i);
    }
}
