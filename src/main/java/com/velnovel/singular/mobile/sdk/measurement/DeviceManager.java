package com.velnovel.singular.mobile.sdk.measurement;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.velnovel.singular.mobile.sdk.bean.UInt16;
import com.velnovel.singular.mobile.sdk.common.utils.SafeLog;
import com.velnovel.singular.mobile.sdk.device.DataListener;
import com.velnovel.singular.mobile.sdk.device.DeviceDataPacket;
import com.velnovel.singular.mobile.sdk.device.MessageBuffer;
import com.velnovel.singular.mobile.sdk.device.PacketListener;
import com.velnovel.singular.mobile.sdk.device.StatusListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Connects to the measurement device by binding BluetoothLeService, cuts the bytes it sends into
 * messages and hands each kind on: measurement frames to DataListeners, device status packets to
 * PacketListeners, link changes to StatusListeners. A message is a 6-byte header (93, 234, two
 * bytes, the kind in bytes 4 and 5), its payload and 2 trailing bytes.
 */
public class DeviceManager {
    /** Characteristic read and notified once services are discovered. */
    static final UUID READ_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** Characteristic written to, and notified. */
    static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /** Service that holds WRITE_UUID. */
    static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "BluetoothLeManager";
    private static final int DEFAULT_DEVICE_TYPE = 2457;
    private static DeviceManager instance;
    private static MessageBuffer messageBuffer;
    private static Map<?, ?> connectedDeviceInfoMap;

    final Context context;
    final BroadcastReceiver scanReceiver = new GattBroadcastReceiver(this);
    private final BluetoothServiceConnection serviceConnection = new BluetoothServiceConnection(this);
    String deviceAddress;
    BluetoothLeService bluetoothLeService;
    boolean connected;
    BluetoothAdapter bluetoothAdapter;
    private Object lastConnectResult;
    private boolean measuring;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int deviceType = DEFAULT_DEVICE_TYPE;
    private byte[] capabilities;
    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private final List<PacketListener> packetListeners = new ArrayList<>();

    private DeviceManager(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    public static DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    /** Binds BluetoothLeService, which connects to the device at this address once bound. */
    public boolean connect(String address) {
        deviceAddress = address;
        return context.bindService(new Intent(context, BluetoothLeService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /** Drops the link and unbinds the service. */
    public void disconnect() {
        if (bluetoothLeService == null) {
            return;
        }
        bluetoothLeService.disconnect();
        context.unregisterReceiver(scanReceiver);
        context.unbindService(serviceConnection);
        bluetoothLeService = null;
    }

    public void registerDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void registerStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void registerDeviceStatusListener(PacketListener listener) {
        packetListeners.add(listener);
    }

    /**
     * True from a status packet that says the device measures until the main looper has handled a
     * later one that says it does not.
     */
    public boolean isMeasuring() {
        return measuring;
    }

    /** The type code from the device's info message, or 2457 before one arrives. */
    public int getDeviceType() {
        return deviceType;
    }

    /** The device's measurement capabilities message, or null before one arrives. */
    public byte[] readMeasurementCapabilities() {
        return capabilities;
    }

    static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.TENSORTIP_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.TENSORTIP_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.TENSORTIP_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.TENSORTIP_DATA_AVAILABLE);
        return filter;
    }

    /** Takes bytes from the device and hands on each message they complete. */
    void dispatchData(byte[] bytes) {
        if (messageBuffer == null) {
            SafeLog.warn(TAG, "data without a connection");
            return;
        }
        for (byte[] message = messageBuffer.append(bytes); message != null;
             message = messageBuffer.append(new byte[0])) {
            byte[] payload = Arrays.copyOfRange(message, 6, message.length - 2);
            switch (messageBuffer.getStatus()) {
                case 8193:
                    for (DataListener listener : dataListeners) {
                        listener.onDataReceived(payload);
                    }
                    break;
                case 8194:
                    DeviceDataPacket packet = new DeviceDataPacket();
                    packet.parse(payload);
                    boolean measures = packet.getFirstValue() == 2;
                    measuring |= measures;
                    for (PacketListener listener : packetListeners) {
                        listener.onPacketParsed(packet);
                    }
                    // Measuring ends only after what the listeners queued on the main looper (the
                    // session's finish) has run, so the reasons it gives still reach its listeners.
                    mainHandler.post(() -> measuring = measures);
                    break;
                case 4097:
                    deviceType = UInt16.combine(payload[1], payload[0]);
                    break;
                case 4101:
                    capabilities = message;
                    break;
                default:
                    SafeLog.debug(TAG, "message " + messageBuffer.getStatus() + " not handled");
                    break;
            }
        }
    }

    void setConnectState(boolean connected) {
        this.connected = connected;
    }

    void checkConnectedDevices() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        List<BluetoothDevice> devices = manager.getConnectedDevices(BluetoothProfile.GATT);
        SafeLog.debug(TAG, "connected GATT devices: " + devices.size());
    }

    void checkDeviceVersion() {
        SafeLog.debug(TAG, "device type " + deviceType);
    }

    void setMessageReceiveBuffer(MessageBuffer buffer) {
        setMessageBuffer(buffer);
    }

    static void setMessageBuffer(MessageBuffer buffer) {
        messageBuffer = buffer;
    }

    void resetDeviceType() {
        deviceType = DEFAULT_DEVICE_TYPE;
        capabilities = null;
    }

    /** Tells StatusListeners of a link change: 1002 disconnected, 1003 dropped by the device. */
    void sendDeviceHomingNotification(int status) {
        for (StatusListener listener : statusListeners) {
            listener.onStatus(status);
        }
    }

    void sendDeviceDisconnectNotification(boolean byDevice) {
        SafeLog.warn(TAG, "device disconnected, by the device: " + byDevice);
    }

    void setLastConnectResult(Object result) {
        lastConnectResult = result;
    }

    static void setConnectedDeviceInfoMap(Map<?, ?> map) {
        connectedDeviceInfoMap = map;
    }

    /** Turns on notifications from this characteristic; null when the service lacks it. */
    void tryEnablingDeviceNotification(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            bluetoothLeService.setCharacteristicNotification(characteristic, true);
        }
    }
}
