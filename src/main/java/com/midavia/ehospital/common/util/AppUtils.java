/*
 * Reads this app's own version code and version name from the PackageManager, and turns the
 * checked NameNotFoundException into SystemException so callers handle one exception type.
 */
package com.midavia.ehospital.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.midavia.ehospital.common.exception.SystemException;

public class AppUtils {

    public static int getVersionCode(Context context) throws SystemException {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) throws SystemException {
        return getPackageInfo(context).versionName;
    }

    /**
     * Flags 0 asks for no extra package data; only the basic version fields are read.
     */
    private static PackageInfo getPackageInfo(Context context) throws SystemException {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SystemException(e);
        }
    }
}
