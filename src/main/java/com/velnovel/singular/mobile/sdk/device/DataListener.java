package com.velnovel.singular.mobile.sdk.device;

public interface DataListener {

    /**
     * Called with each chunk of received bytes, in arrival order.
     * Receives the raw bytes as delivered; the interface does not say whether they may be kept.
     */
    void onDataReceived(byte[] data);
}
