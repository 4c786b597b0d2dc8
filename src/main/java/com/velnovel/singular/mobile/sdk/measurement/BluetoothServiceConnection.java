/*
 * Connects a shared DeviceManager to a bound Bluetooth LE service. On connect it takes the service
 * from the local binder, initializes it, connects to the stored device address, registers the scan
 * receiver and attaches a data listener. On disconnect it undoes those steps. State is written
 * straight into DeviceManager fields, so other code reads the same service reference.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velnovel.singular.mobile.sdk.common.utils.SafeLog;

class BluetoothServiceConnection implements ServiceConnection {

    final DeviceManager deviceManager;

    BluetoothServiceConnection(DeviceManager manager) {
        deviceManager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        SafeLog.debug("BluetoothLeManager", "onServiceConnected");

        deviceManager.bluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
        // A failed initialize is only logged, and the connect below still runs.
        if (!deviceManager.bluetoothLeService.initialize()) {
            SafeLog.error("BluetoothLeManager", "Unable to initialize Bluetooth");
        }

        deviceManager.bluetoothLeService.connect(deviceManager.deviceAddress);

        // This registration is paired with the unregisterReceiver call in onServiceDisconnected.
        deviceManager.context.registerReceiver(deviceManager.scanReceiver, DeviceManager.createIntentFilter());
        deviceManager.bluetoothLeService.addListener(new ServiceDataListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        deviceManager.bluetoothLeService.disconnect();
        deviceManager.context.unregisterReceiver(deviceManager.scanReceiver);

        deviceManager.bluetoothLeService.close();
        // The field is cleared only after close, so later users must check it for null.
        deviceManager.bluetoothLeService = null;
    }
}
