package com.velnovel.singular.mobile.sdk.measurement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.velnovel.singular.mobile.sdk.device.DeviceHandle;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;

/** The host's part for the SDK's tests: a bindable service, a linked device stand-in, messages. */
final class SdkTestSupport {
    static final String ADDRESS = "00:11:22:33:44:55";

    private SdkTestSupport() {
    }

    /** Forgets the SDK's singletons, which outlive a test's application. */
    static void reset() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[] {DeviceManager.class, MeasurementDataManager.class,
                RecordReplayManager.class, DeviceHandle.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        DeviceManager.setMessageBuffer(null);
    }

    /** Makes BluetoothLeService bindable, as a phone would. */
    static BluetoothLeService bindableService(Application app) {
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        return service;
    }

    /** Connects through DeviceManager, then brings the stand-in's link up. */
    static BleDeviceStandIn linkedDevice(Application app) {
        bindableService(app);
        DeviceManager.getInstance(app).connect(ADDRESS);
        idle();
        BleDeviceStandIn device = new BleDeviceStandIn(app);
        device.linkUp();
        idle();
        return device;
    }

    /** Gives the service the GATT link that its refused connect would have made. */
    static BluetoothGatt gattLink(BluetoothLeService service) throws ReflectiveOperationException {
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        BluetoothGattService write = new BluetoothGattService(DeviceManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        write.addCharacteristic(new BluetoothGattCharacteristic(DeviceManager.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(write);
        gatt.discoverServices();
        Field callback = BluetoothLeService.class.getDeclaredField("gattCallback");
        callback.setAccessible(true);
        shadowOf(gatt).setGattCallback((BluetoothGattCallback) callback.get(service));
        Field field = BluetoothLeService.class.getDeclaredField("bluetoothGatt");
        field.setAccessible(true);
        field.set(service, gatt);
        return gatt;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A device message: header 93, 234, two bytes, the kind (little-endian); payload; 2 bytes. */
    static byte[] message(int kind, byte[] payload) {
        byte[] message = new byte[payload.length + 8];
        message[0] = 93;
        message[1] = (byte) 234;
        message[4] = (byte) kind;
        message[5] = (byte) (kind >> 8);
        System.arraycopy(payload, 0, message, 6, payload.length);
        return message;
    }

    /** A device status message; 1 idle, 2 measuring. */
    static byte[] status(int state) {
        byte[] payload = new byte[10];
        payload[0] = (byte) state;
        return message(0x2002, payload);
    }

    /**
     * A measurement message: both wave slices a ramp from {@code base}, and vitals given as
     * code, raw value pairs; the other vitals have status 1 (no value).
     */
    static byte[] frame(int base, int... vitals) {
        byte[] payload = new byte[956];
        for (int i = 0; i < 64; i++) {
            putWord(payload, 144 + 2 * i, base + 8 * i);
            putWord(payload, 310 + 2 * i, base + 8 * i);
        }
        for (int code = 0; code < 32; code++) {
            putWord(payload, 570 + code * 12 + 4, 1);
        }
        for (int i = 0; i < vitals.length; i += 2) {
            putWord(payload, 570 + vitals[i] * 12, vitals[i + 1]);
            putWord(payload, 570 + vitals[i] * 12 + 4, 0);
        }
        return message(0x2001, payload);
    }

    private static void putWord(byte[] data, int at, int value) {
        data[at] = (byte) value;
        data[at + 1] = (byte) (value >> 8);
    }
}
