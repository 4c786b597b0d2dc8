/*
 * Sends bytes from the Bluetooth LE service to the connection's DeviceManager, reaching it through
 * the connection's field.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import com.velnovel.singular.mobile.sdk.device.DataListener;

class ServiceDataListener implements DataListener {

    private final BluetoothServiceConnection connection;

    ServiceDataListener(BluetoothServiceConnection serviceConnection) {
        connection = serviceConnection;
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        // Only DeviceManagerParseException is swallowed here, and any other runtime exception
        // still propagates to the caller.
        try {
            connection.deviceManager.dispatchData(bytes);
        } catch (DeviceManagerParseException parseException) {
            // ignored
        }
    }
}
