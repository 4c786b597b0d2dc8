// Stand-in for JPush (cn.jpush, not served): the service the push SDK keeps running in the app; the push
// service is not rebuilt, so it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
