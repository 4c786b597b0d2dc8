/*
 * Updates a shared DeviceManager from broadcast GATT events, matching each action by exact string.
 * On connect it marks the device connected, runs the device checks, installs a new MessageBuffer
 * and resets the device type. On disconnect it sends notifications, marks the device disconnected
 * and clears the per-connection state. When services are discovered, it reads matching
 * characteristics and turns on their notifications. Any action it does not recognize does nothing.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnovel.singular.mobile.sdk.common.utils.SafeLog;
import com.velnovel.singular.mobile.sdk.device.MessageBuffer;

class GattBroadcastReceiver extends BroadcastReceiver {

    private final DeviceManager deviceManager;

    GattBroadcastReceiver(DeviceManager manager) {
        deviceManager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if ("com.velnovel.tensortip.ACTION_GATT_CONNECTED".equals(action)) {
            SafeLog.debug("BluetoothLeManager", "connected");

            deviceManager.setConnectState(true);
            deviceManager.checkConnectedDevices();
            deviceManager.checkDeviceVersion();

            // A new buffer replaces any left from an earlier connection.
            deviceManager.setMessageReceiveBuffer(new MessageBuffer(2048));

            deviceManager.resetDeviceType();

        } else if ("com.velnovel.tensortip.ACTION_GATT_DISCONNECTED".equals(action)) {
            SafeLog.warn("BluetoothLeManager", "ACTION_GATT_DISCONNECTED disconnected");

            // The connected flag is read before setConnectState(false) below, so it holds the
            // state from before this event. If the device was still marked connected and the
            // adapter is enabled, the link was dropped while in use and only code 1003 is sent.
            // Otherwise a disconnect notification and code 1002 are sent.
            if (deviceManager.connected && deviceManager.bluetoothAdapter.isEnabled()) {
                SafeLog.warn("BluetoothLeManager", "disconnected by device, reset bluetooth");
                deviceManager.sendDeviceHomingNotification(1003);
            } else {
                deviceManager.sendDeviceDisconnectNotification(false);
                deviceManager.sendDeviceHomingNotification(1002);
            }

            deviceManager.setConnectState(false);

            deviceManager.setLastConnectResult(null);
            // These two setters are static, so they clear state at class level, not on this
            // instance.
            DeviceManager.setMessageBuffer(null);
            DeviceManager.setConnectedDeviceInfoMap(null);

        } else if ("com.velnovel.tensortip.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            SafeLog.debug("BluetoothLeManager", "service discovered");
            // A null list ends handling early, and the list is then fetched a second time for the
            // loop.
            if (deviceManager.bluetoothLeService.getSupportedGattServices() == null) {
                return;
            }

            for (BluetoothGattService gattService : deviceManager.bluetoothLeService.getSupportedGattServices()) {
                // Every service is checked, and any read characteristic found is read and then set
                // to notify.
                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(DeviceManager.READ_UUID);
                if (characteristic != null) {
                    deviceManager.bluetoothLeService.readCharacteristic(characteristic);
                    deviceManager.bluetoothLeService.setCharacteristicNotification(characteristic, true);
                    SafeLog.debug("BluetoothLeManager", "read characteristic");
                }

                // The lookup returns null for services without this characteristic, and that null
                // is passed on unchecked.
                characteristic = gattService.getCharacteristic(DeviceManager.WRITE_UUID);
                deviceManager.tryEnablingDeviceNotification(characteristic);
            }

        } else if ("com.velnovel.tensortip.ACTION_DATA_AVAILABLE".equals(action)) {

        }
    }
}
