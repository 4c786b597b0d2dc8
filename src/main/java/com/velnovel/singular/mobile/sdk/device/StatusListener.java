/*
 * Callback interface that receives an integer status code through onStatus.
 */
package com.velnovel.singular.mobile.sdk.device;

public interface StatusListener {

    void onStatus(int status);
}
