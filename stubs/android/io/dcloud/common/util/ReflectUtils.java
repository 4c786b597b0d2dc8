// Stand-in for the uni-app mini-program SDK (io.dcloud, not served): reaches the running application by reflection.
package io.dcloud.common.util;

import android.content.Context;

public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
