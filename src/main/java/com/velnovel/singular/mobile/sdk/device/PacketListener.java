/*
 * Callback interface that receives a decoded DeviceDataPacket through onPacketParsed.
 */
package com.velnovel.singular.mobile.sdk.device;

public interface PacketListener {

    void onPacketParsed(DeviceDataPacket data); //数据解析
}
