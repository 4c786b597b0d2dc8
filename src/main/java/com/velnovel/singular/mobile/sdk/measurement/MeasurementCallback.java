/*
 * Declares the five events a live measurement source reports to a listener: stop with an error
 * code, data reset, frame acknowledgment, device state change and packet arrival.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import com.velnovel.singular.mobile.sdk.device.DeviceDataPacket;

/**
 * Callback interface for receiving live measurement events.
 */
public interface MeasurementCallback {

    void onMeasurementStopped(int errorCode);

    void onDataReset();

    void onFrameAcknowledged(int mode);

    void onDeviceStateChanged(DeviceDataPacket packet);

    void onPacketReceived(int dataType);
}
