/*
 * Callback that receives a scanned Bluetooth device, its signal strength and raw scan record.
 */
package com.velnovel.singular.mobile.sdk.device;

import android.bluetooth.BluetoothDevice;

public interface ScanCallback {
    void onDeviceScanned(BluetoothDevice device, int rssi, byte[] scanRecord);
}
