/*
 * Subclass of the push library's WakedResultReceiver whose onWake only passes the call to the
 * parent class.
 */
package com.midavia.ehospital.user.jgpush;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

public class JWakedResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(Context context, int type) {
        super.onWake(context, type);
    }
}
