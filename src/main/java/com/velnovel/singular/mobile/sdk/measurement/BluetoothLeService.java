package com.velnovel.singular.mobile.sdk.measurement;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.velnovel.singular.mobile.sdk.common.utils.SafeLog;
import com.velnovel.singular.mobile.sdk.device.DataListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
public class BluetoothLeService extends Service {
    private final static String TAG = "BluetoothLeService";

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;
    /**
     * Private state that the connect path sets to connecting and the GATT callback updates; it is
     * separate from the BluetoothProfile constants.
     */
    private int connectionState = STATE_DISCONNECTED;
    /**
     * True while one characteristic write is in flight. processWriteQueue sends nothing until
     * onCharacteristicWrite clears it, so writes go out one at a time.
     */
    private boolean writePending = false;

    /**
     * Raw FIFO of byte[] payloads, cast back to byte[] when polled.
     */
    private Queue writeQueue = new LinkedList();
    private List<DataListener> listeners = new CopyOnWriteArrayList<>();

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    public final static String TENSORTIP_LIGHT_STATUS_AVAILABLE =
            "com.velnovel.tensortip.ACTION_LIGHT_STATUS_AVAILABLE";
    public final static String TENSORTIP_GATT_CONNECTED =
            "com.velnovel.tensortip.ACTION_GATT_CONNECTED";
    public final static String TENSORTIP_GATT_DISCONNECTED =
            "com.velnovel.tensortip.ACTION_GATT_DISCONNECTED";
    public final static String TENSORTIP_GATT_SERVICES_DISCOVERED =
            "com.velnovel.tensortip.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String TENSORTIP_DATA_AVAILABLE =
            "com.velnovel.tensortip.ACTION_DATA_AVAILABLE";

    /**
     * Null listeners are ignored. Adding the same listener twice means it is notified twice per
     * value.
     */
    public void addListener(DataListener listener) {
        synchronized (listeners){
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }


    // Implements callback methods for GATT events that the app cares about.  For example,
    // connection change and services discovered.
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String intentAction;
            // Only connected and disconnected are handled. Intermediate states are ignored, and
            // status is not checked.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                intentAction = TENSORTIP_GATT_CONNECTED;
                connectionState = STATE_CONNECTED;
                broadcastAction(intentAction);
                SafeLog.info(TAG, "Connected to GATT server. " + "ConnectionState:" + connectionState);
                // Attempts to discover services after successful connection.
                SafeLog.info(TAG, "Start service discovery:" +
                        bluetoothGatt.discoverServices());

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                intentAction = TENSORTIP_GATT_DISCONNECTED;
                connectionState = STATE_DISCONNECTED;
                SafeLog.info(TAG, "Disconnected from GATT server. " + "ConnectionState:" + connectionState);
                broadcastAction(intentAction);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Discovery failure is only logged, so clients waiting for the discovered broadcast
            // never receive it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction(TENSORTIP_GATT_SERVICES_DISCOVERED);
            } else {
                SafeLog.warn(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            try {
                SafeLog.info(TAG, "onCharacteristicRead");

                // Failed reads reach neither broadcast receivers nor listeners.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    broadcastCharacteristic(TENSORTIP_DATA_AVAILABLE, characteristic);
                    notifyListeners(characteristic.getValue());
                }
            } catch (BluetoothLeServiceException ex) {}
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            // Clearing the flag before draining lets the next queued payload go out. Status is not
            // checked, so a failed write still advances the queue.
            writePending = false;
            processWriteQueue();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notified characteristic is broadcast under the light-status action, whichever
            // characteristic it is.
            broadcastCharacteristic(TENSORTIP_LIGHT_STATUS_AVAILABLE, characteristic);
            notifyListeners(characteristic.getValue());
        }
    };

    private void broadcastAction(final String action) {
        try {
            final Intent intent = new Intent(action);
            sendBroadcast(intent);
        } catch (BluetoothLeServiceException ex) {}
    }

    private void broadcastCharacteristic(final String action,
                                         final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        // Device data goes to this app's receivers only.
        intent.setPackage(getPackageName());

        byte[] data = characteristic.getValue();
        // A null or empty value sends the intent with no extra.
        if (data != null && data.length > 0) {
            // Each byte becomes two uppercase hex digits and a space. For example, {0x0A, (byte)
            // 0xFF} gives "0A FF ".
            StringBuilder stringBuilder = new StringBuilder(data.length);
            for(byte byteChar : data)
                stringBuilder.append(String.format("%02X ", byteChar));

            // The extra holds the bytes decoded with the platform default charset, a newline, then
            // the hex dump.
            intent.putExtra("com.velnovel.tensortip.EXTRA_DATA", new String(data) + "\n" + stringBuilder.toString());
        }
        sendBroadcast(intent);
    }

    private void notifyListeners(byte[] data) {
        try {
            // The list is copy-on-write, so adding or clearing listeners meanwhile is safe.
            for (DataListener listener : listeners) {
                listener.onDataReceived(data);
            }
        } catch (BluetoothLeServiceException ex) {}
    }

    /**
     * Same-process clients get the service instance itself through this binder.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding releases the GATT connection, so a client that rebinds must connect again.
        try {
            // After using a given device, you should make sure that BluetoothGatt.close() is called
            // such that resources are cleaned up properly.  In this particular example, close() is
            // invoked when the UI is disconnected from the Service.
            close();
            return super.onUnbind(intent);
        } catch (BluetoothLeServiceException ex) { return false; }
    }

    private final IBinder binder = new LocalBinder();

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        // Get a reference to BluetoothAdapter through BluetoothManager.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                SafeLog.error(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            SafeLog.error(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read result is reported
     * asynchronously through the {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to read from.
     */
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        try {
            if ((bluetoothAdapter == null) || (bluetoothGatt == null)) {
                SafeLog.warn(TAG, "BluetoothAdapter not initialized");
                return false;
            }

            return bluetoothGatt.readCharacteristic(characteristic);
        } catch (BluetoothLeServiceException ex) { return false; }
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enabled If true, enable notification.  False otherwise.
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        try {
            if ((bluetoothAdapter == null) || (bluetoothGatt == null)) {
                SafeLog.warn(TAG, "BluetoothAdapter not initialized");
                return false;
            }

            return bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        } catch (BluetoothLeServiceException ex) { return false; }
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     *
     * @return Return true if the connection is initiated successfully. The connection result
     *         is reported asynchronously through the
     *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     *         callback.
     */
    public boolean connect(final String address) {
        // Once the current time is not before the cutoff date, no connection is attempted and
        // false is returned.
        if (!isBeforeCutoffDate()) return false;

        if (bluetoothAdapter == null || address == null) {
            SafeLog.warn(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect; on failure a new connection is created.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            SafeLog.debug(TAG, "Try to Use an existing mBluetoothGatt for connection.");
            try {
                // If reconnect returns false or throws, control falls through to creating a new
                // connection.
                if (bluetoothGatt.connect()) {
                    SafeLog.warn(TAG, "connecting");
                    connectionState = STATE_CONNECTING;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SafeLog.error(TAG, new StringBuilder().append("Device address is: ").append(address).toString());

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            SafeLog.warn(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false. A GATT left open from an earlier link is closed first.
        close();
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        SafeLog.debug(TAG, "Trying to create a new connection.");
        // Remembering the address lets a later connect to the same device reuse this GATT.
        this.deviceAddress = address;
        connectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        try {
            if ((bluetoothAdapter == null) || (bluetoothGatt == null)) {
                SafeLog.warn(TAG, "BluetoothAdapter not initialized");
                return;
            }
            bluetoothGatt.disconnect();
            // With the address cleared, the next connect builds a new GATT even for the same
            // device. The GATT itself stays open until close() or the next connect.
            this.deviceAddress=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public void close() {
        // Safe to call repeatedly. After it, read, notify and write-queue calls see a null GATT.
        if (bluetoothGatt == null) {
            return;
        }

        try {
            bluetoothGatt.close();
            bluetoothGatt = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves a list of supported GATT services on the connected device. This should be
     * invoked only after {@code BluetoothGatt#discoverServices()} completes successfully.
     *
     * @return A {@code List} of supported services.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        try {
            // Returns null, not an empty list, when there is no GATT.
            if (bluetoothGatt == null) return null;

            return bluetoothGatt.getServices();
        } catch (BluetoothLeServiceException ex) { return null; }
    }

    /**
     * Payloads are written in the order enqueued.
     */
    public void enqueueWrite(byte[] bytes) {
        try {
            writeQueue.add(bytes);
            processWriteQueue();
        } catch (BluetoothLeServiceException ex) {}
    }

    private void processWriteQueue() {
        if (writePending || bluetoothGatt == null)
            return;

        if (writeQueue.size() == 0)
            return;

        // Writes go to the WRITE_UUID characteristic inside the SERVICE_UUID service. If that
        // service is absent, nothing is polled and writePending stays false, so the payload waits
        // for the next enqueue or write completion, as it does while there is no GATT.
        BluetoothGattService tensorTipService = bluetoothGatt.getService(DeviceManager.SERVICE_UUID);
        if (tensorTipService != null) {
            writePending = true;
            BluetoothGattCharacteristic measurementCharacteristic =
                    tensorTipService.getCharacteristic(DeviceManager.WRITE_UUID);

            byte[] bytes = (byte[])writeQueue.poll();
            measurementCharacteristic.setValue(bytes);
            // A write the stack refuses gets no callback, so it frees the queue here.
            if (!bluetoothGatt.writeCharacteristic(measurementCharacteristic))
                writePending = false;
        }
    }

    /**
     * Safe while listeners are being notified, since the list is copy-on-write.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * True only while the current time is earlier than the date built from dateBytes. That date is
     * parsed as yyyy-MM-dd at midnight in the default time zone. A parse failure returns false,
     * which makes every connect fail.
     */
    private static boolean isBeforeCutoffDate()
    {
        try {
            byte[] dateBytes = new byte[10];
            dateBytes[0]=50;
            dateBytes[1]=48;
            dateBytes[2]=50;
            dateBytes[3]=49;
            dateBytes[4]=45;
            dateBytes[5]=48;
            dateBytes[6]=49;
            dateBytes[7]=45;
            dateBytes[8]=48;
            dateBytes[9]=49;

            // The bytes are decoded with the platform default charset.
            String dateString = new String(dateBytes);
            SimpleDateFormat sdf     = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date cutoffDate = sdf.parse(dateString);

            Date date = new Date();

            return (date.getTime() < cutoffDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
