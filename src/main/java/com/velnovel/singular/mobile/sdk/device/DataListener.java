package com.velnovel.singular.mobile.sdk.device;

public interface DataListener {

    /**
     * Receives the raw bytes as delivered; the interface does not say whether they may be kept.
     */
    void onDataReceived(byte[] data);
}
