// Stand-in for RxPermissions (com.tbruyelle, not served): the outcome of a permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final boolean granted;
    /** Refused, but the system may still ask again. */
    public final boolean shouldShowRequestPermissionRationale;

    Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
