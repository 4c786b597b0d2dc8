package com.velnovel.singular.mobile.sdk.measurement;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Stand-in for the Bluetooth LE measurement device (a device is not rebuilt). It plays the device's
 * side of the GATT link that BluetoothLeService holds once DeviceManager has bound it: the link
 * going up or down, as the broadcasts the service sends then, and the bytes the device sends, as
 * characteristic notifications of 20 bytes each. The service's own connect is refused by its
 * expiry check; the stand-in starts where a connected link would.
 */
public class BleDeviceStandIn {
    private static final int NOTIFICATION_SIZE = 20;
    private final DeviceManager deviceManager;

    public BleDeviceStandIn(Context context) {
        deviceManager = DeviceManager.getInstance(context);
    }

    public void linkUp() {
        deviceManager.bluetoothLeService.sendBroadcast(new Intent(BluetoothLeService.TENSORTIP_GATT_CONNECTED));
    }

    public void linkDown() {
        deviceManager.bluetoothLeService.sendBroadcast(new Intent(BluetoothLeService.TENSORTIP_GATT_DISCONNECTED));
    }

    /** Sends bytes to the service as the device notifies them. */
    public void send(byte[] bytes) throws ReflectiveOperationException {
        Field field = BluetoothLeService.class.getDeclaredField("gattCallback");
        field.setAccessible(true);
        BluetoothGattCallback callback = (BluetoothGattCallback) field.get(deviceManager.bluetoothLeService);
        for (int i = 0; i < bytes.length; i += NOTIFICATION_SIZE) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(DeviceManager.WRITE_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.setValue(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + NOTIFICATION_SIZE)));
            callback.onCharacteristicChanged(null, characteristic);
        }
    }
}
