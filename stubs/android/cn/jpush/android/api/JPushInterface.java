// Stand-in for JPush (cn.jpush, not served): the push service's client. The push service is not rebuilt: the
// alias the app registers is kept here, and deliver() hands the app a push as the service's broadcast would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class JPushInterface {

    private static String alias;

    private JPushInterface() {
    }

    /** Registers this device under the alias; sequence numbers the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The alias this device is registered under, or null. */
    public static String getAlias() {
        return alias;
    }

    /** Broadcasts a push to the app's receivers: the action (e.g. cn.jpush.android.intent.MESSAGE_RECEIVED) and its extras. */
    public static void deliver(Context context, String action, Bundle extras) {
        context.sendBroadcast(new Intent(action).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtras(extras));
    }
}
