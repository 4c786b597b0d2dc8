// Stand-in for Baidu mobile statistics (com.baidu.mobstat, not served): an analytics service, not rebuilt; the
// calls are accepted and nothing is recorded or sent.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setUserId(Context context, String userId) {
    }
}
