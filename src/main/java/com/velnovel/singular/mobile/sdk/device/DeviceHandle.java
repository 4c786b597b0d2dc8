package com.velnovel.singular.mobile.sdk.device;

import android.content.Context;

import com.velnovel.singular.mobile.sdk.measurement.DeviceManager;

/**
 * Lazy singleton whose DeviceManager is bound to the Context from the first getInstance call.
 */
public class DeviceHandle {

    private Context context;
    private DeviceManager deviceManager;
    private static DeviceHandle instance = null;
    public boolean enabled = false;

    /**
     * 初始化设备管理器。
     *
     * @param context
     *            Context实体。
     */
    private DeviceHandle(Context context) {
        this.context = context;
        this.deviceManager = DeviceManager.getInstance(context);
    }

    /**
     * 获得单例对象。
     *
     * @param context
     *            Context实体。
     * @return 返回单例对象。
     */
    public static DeviceHandle getInstance(Context context) {
        // Not synchronized, so two threads racing on the first call can each build an instance;
        // later Contexts are ignored.
        if (instance == null) {
            instance = new DeviceHandle(context);
        }
        return instance;
    }

    /**
     * 获取设备数量
     *
     * @return 设备的数量
     */
    public int getDeviceCount() {
        int deviceCount =  0;
        try {
            // Returns getDeviceType as the count; stays 0 if
            // VelnovelDeviceManager$NullPointerException is thrown.
            deviceCount = deviceManager.getDeviceType();
        } catch (VelnovelDeviceManager$NullPointerException e) {
        }
        return deviceCount;
    }

    /**
     * 读取设备数据
     *
     * @return byte[]
     */
    public byte[] getDeviceData() {
        byte[] result = null;
        try {
            // Stays null when VelnovelDeviceManager$NullPointerException is thrown, so callers must
            // check for null.
            result = deviceManager.readMeasurementCapabilities();
        } catch (VelnovelDeviceManager$NullPointerException e) {
        }
        return result;
    }
}
