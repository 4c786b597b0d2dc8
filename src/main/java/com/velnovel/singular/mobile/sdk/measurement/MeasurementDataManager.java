/*
 * Collects device frames during a measurement session and turns the last frame into a result map
 * when the session finishes. Device callbacks arrive through onDataReceived, onStatus and
 * onPacketParsed and share the flags measuring and dataReceived and the session timestamps, which
 * a watchdog thread polls once a second to raise timeouts. Finish and timeout events are posted to
 * a Handler on the main looper, so finishMeasurement and the timeout errors run there. Once
 * dataMap is set, incoming frames are dropped and state packets only update status until clearData
 * clears it.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velnovel.singular.mobile.sdk.bean.ParameterByteBean;
import com.velnovel.singular.mobile.sdk.common.utils.SafeLog;
import com.velnovel.singular.mobile.sdk.common.utils.TimestampUtil;
import com.velnovel.singular.mobile.sdk.device.DataListener;
import com.velnovel.singular.mobile.sdk.device.DeviceDataPacket;
import com.velnovel.singular.mobile.sdk.device.DeviceHandle;
import com.velnovel.singular.mobile.sdk.device.PacketListener;
import com.velnovel.singular.mobile.sdk.device.StatusListener;
import com.velnovel.singular.mobile.sdk.measurement.DeviceManager;
import com.velnovel.singular.mobile.sdk.measurement.MeasurementCallback;
import com.velnovel.singular.mobile.sdk.measurement.MeasurementDataManager$Exception;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeasurementDataManager implements DataListener, StatusListener, PacketListener, Runnable {

    /**
     * Created lazily by getInstance with no locking.
     */
    private static MeasurementDataManager instance;
    private Context context;
    private DeviceDataPacket status;//设备状态
    /**
     * Replaced by each frame in addBean, so finishMeasurement decodes the most recent one;
     * clearData resets it to an empty array.
     */
    private byte[] lastData = {};//端口最新一条数据
    /**
     * Null until a session finishes; while non-null, onDataReceived returns at once and
     * onPacketParsed stops after storing the packet.
     */
    private HashMap<String, Object> dataMap;
    private ArrayList<ParameterByteBean> beans;
    //测量开始时间
    private long startTime = 0;
    /**
     * Every frame of the current session; its size is getDataCount, and it is cleared when a new
     * session starts.
     */
    private ArrayList<byte[]> rawFrames;
    private ConnectivityManager connectivityManager;
    /**
     * Zero means not set; the watchdog only applies its 25 s no-data check once this is non-zero.
     */
    private long measureStartTime = 0;//开始测量时间
    private long lastDataTime = 0;//最后收到数据的时间
    /**
     * This instance's own session flag, separate from DeviceManager.isMeasuring, which gates most
     * listener callbacks.
     */
    private boolean measuring = false;//是否开始测量
    /**
     * Chooses the watchdog check: false means the 25 s start check, true means the 8 s gap check.
     */
    private boolean dataReceived = false;//是否已经收到过数据
    /**
     * Copy-on-write lets callbacks iterate without locking while add and remove synchronize on the
     * list.
     */
    private List<MeasurementCallback> listeners = new CopyOnWriteArrayList<MeasurementCallback>();
    private int deviceCode = 2457;
    private MeasureHandler handler = new MeasureHandler(this);
    /**
     * At most one live watchdog is kept; onPacketParsed starts a new one only if this is null or
     * finished.
     */
    private Thread watchdog;//测量监控线程

    /**
     * Keeps the application context so the singleton does not hold an Activity, then registers for
     * all three device callbacks.
     */
    private MeasurementDataManager(Context context) {
        this.context = context.getApplicationContext();
        status = null;
        rawFrames = new ArrayList<byte[]>();
        registerCallbacks();
        Log.i("SDK Info", "This is for Velnovel Mobile APK");
    }

    public static MeasurementDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new MeasurementDataManager(context);
        }
        return instance;
    }

    /**
     * 存入解析测量数据
     *
     * @param oneData 一条原始报文
     */
    private void addBean(byte[] oneData) {
        lastData = oneData;
        //截取有效信息
        byte[] segData = Arrays.copyOfRange(oneData, 570, 954);
        //创建通道报文对象
        ParameterByteBean parameterByteBean = new ParameterByteBean();
        //将报文数据解析成对象
        parameterByteBean.createBean(segData);
        // Holds at most 50 beans. When full, the oldest is dropped and the new bean is appended.
        if (beans.size() < 50) {
            beans.add(parameterByteBean);
        } else {
            // remove(0) shifts the list left, so after the 51st frame indexes 0 to 49 hold frames
            // 2 to 51.
            beans.remove(0);
            beans.add(parameterByteBean);
        }
    }

    /**
     * 当前网络是否可用
     */
    private boolean isNetworkConnected(Context context) {
        // The ConnectivityManager is looked up once and cached for later calls.
        if (connectivityManager == null) {
            if (context == null) return false;
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a CONNECTED active network counts; no active network or any other state returns
        // false.
        if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return false;
        }
        return true;
    }

    private void notifyError(int code) {
        // Clears data and flags before notifying, so a finish attempt after an error starts from
        // empty state.
        clearData();
        if (DeviceManager.getInstance(context).isMeasuring()) {
            for (MeasurementCallback one : listeners) {
                if (one != null) {
                    one.onMeasurementStopped(code);
                }
            }
        }
    }

    /**
     * 注册设备 DataListener,StatusListener,PacketListener 事件
     */
    private void registerCallbacks() {
        dataMap = null;
        beans = new ArrayList<ParameterByteBean>();
        DeviceManager.getInstance(context).registerDataListener(this);
        DeviceManager.getInstance(context).registerStatusListener(this);
        DeviceManager.getInstance(context).registerDeviceStatusListener(this);
    }

    @Override
    public void onDataReceived(byte[] data) {

        // A finished result blocks new frames until clearData sets dataMap back to null.
        if (dataMap != null) {
            return;
        }

        // The network is checked only for the first frame of a session; once measuring, frames are
        // accepted without a connection.
        if (!measuring) {
            if (!isNetworkConnected(context)) {
                // 无网络
                notifyError(5);
                return;
            }
        }
        long now = System.currentTimeMillis();
        dataReceived = true;
        lastDataTime = now;

        // MeasureHandler takes no action for EVENT_RECV_ONE.
        Message msg = handler.obtainMessage();
        msg.what = MeasureHandler.EVENT_RECV_ONE;
        msg.obj = data;
        handler.sendMessage(msg);
        // The first frame of a session clears rawFrames so leftovers from the previous session are
        // not counted.
        if (!measuring) {
            measuring = true;
            rawFrames.clear();
        }

        // Start of the session clock; finishMeasurement turns it into elapsed milliseconds.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        deviceCode = DeviceHandle.getInstance(context).getDeviceCount();

        rawFrames.add(data);
        addBean(data);

        // Reports the running frame count, for example 3 after the third frame.
        if (DeviceManager.getInstance(context).isMeasuring()) {
            for (MeasurementCallback one : listeners) {
                if (one != null) {
                    one.onPacketReceived(getDataCount());
                }
            }
        }
    }

    /**
     * 注册回调监听
     */
    public void addListener(MeasurementCallback cb) {
        // Synchronized with removeListener; null and duplicate listeners are skipped.
        synchronized (listeners) {
            if (cb != null) {
                if (!listeners.contains(cb)) {
                    listeners.add(cb);
                }
            }
        }
    }

    /**
     * @return 存入报文数量
     */
    public int getDataCount() {
        if (rawFrames == null) return 0;
        return rawFrames.size();
    }

    /**
     * 移除回调监听
     */
    public void removeListener(MeasurementCallback cb) {
        synchronized (listeners) {
            if (cb != null) {
                listeners.remove(cb);
            }
        }
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // resetState clears beans and flags; listeners and the watchdog thread are left as they
        // are.
        resetState();
        rawFrames.clear();
        lastData = new byte[]{};
        if (dataMap != null) {
            dataMap.clear();
        }
        dataMap = null;
        startTime = 0;
    }

    @Override
    public void onStatus(int status) {
        // Any status other than 1001 ends a running session; clearing measuring first means later
        // such statuses post no second finish.
        if (status != 1001 && measuring) {
            measuring = false;
            handler.sendEmptyMessage(MeasureHandler.EVENT_MEASURE_FINISH);
        }

        for (MeasurementCallback one : listeners) {
            if (one != null) {
                one.onFrameAcknowledged(status);
            }
        }
    }

    @Override
    public void onPacketParsed(DeviceDataPacket packet) {

        // Stored even when a result already exists, before the early return.
        status = packet;

        if (dataMap != null) {
            return;
        }

        // 1 means idle and ends the session, 2 means measuring and starts a watchdog thread unless
        // one still runs. The thread loops until isMeasuring() turns false.
        switch (packet.getFirstValue()) {
            case 1:
                SafeLog.info("MeasurementDataManager", " MEDICAL_STATUS_IDLE");
                // resetState clears beans but not rawFrames, so finishMeasurement still sees the
                // session's frame count.
                resetState();
                handler.sendEmptyMessage(MeasureHandler.EVENT_MEASURE_FINISH);
                break;
            case 2:
                SafeLog.info("MeasurementDataManager", " MEDICAL_STATUS_MEASURING");
                if (watchdog == null || !watchdog.isAlive()) {
                    watchdog = new Thread(this);
                    watchdog.start();// 开启线程
                }

                // Reset on every value-2 packet, so the 25 s no-data timeout counts from the
                // latest one.
                measureStartTime = System.currentTimeMillis();//开始测量
                if (!measuring) {
                    measuring = true;
                    rawFrames.clear();
                }

                break;
        }

        if (DeviceManager.getInstance(context).isMeasuring()) {
            for (MeasurementCallback one : listeners) {
                if (one != null) {
                    one.onDeviceStateChanged(packet);
                }
            }
        }
    }

    /**
     * 重置操作状态
     */
    private void resetState() {
        if (beans != null) {
            beans.clear();
        }
        measuring = false;
        dataReceived = false;
        measureStartTime = 0;
        lastDataTime = 0;
    }

    /**
     * 获取最新一下port报文
     */
    public byte[] getData() {
        // Returns the field itself, not a copy.
        return lastData;
    }

    /**
     * The finished session's values (see MeasurementDecoder.parseVitals, plus duration, endTime,
     * deviceType, count, fileVersion and measureAbility), or null until a session finishes.
     */
    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }

    /**
     * 是否正在测量
     */
    public boolean isMeasuring() {
        return measuring;
    }

    @Override
    public void run() {
        // Local flag shadowing the field; the loop ends on the first tick where isMeasuring() is
        // false, so the thread stops within about a second of a session ending.
        boolean measuring = true;//线程循环条件
        while (measuring) {
            try {
                Thread.sleep(1000);
                long now = System.currentTimeMillis();
                if (isMeasuring()) {
                    // Example: a session starts at t and no frame arrives; at about t+26 s
                    // EVENT_RECV_TIMEOUT is posted, its handler clears measuring, and the next
                    // tick ends the loop.
                    if (!dataReceived) {
                        //测量开始25s
                        if (measureStartTime != 0 && now - measureStartTime > 25000) {
                            SafeLog.error("MeasurementDataManager", "did not receive the measurement data 25s after starting the measurement");
                            //发送消息
                            handler.sendEmptyMessage(MeasureHandler.EVENT_RECV_TIMEOUT);
                        }
                    } else if (now - lastDataTime > 8000) {
                        SafeLog.error("MeasurementDataManager", "Received the measurement data, but there is no data reported 8s");
                        // Clearing dataReceived keeps the gap alert from repeating on the next
                        // tick.
                        dataReceived = false;
                        //发送消息
                        handler.sendEmptyMessage(MeasureHandler.EVENT_RECV_ONE_TIMEOUT);
                    }
                }
                measuring = isMeasuring();
            } catch (InterruptedException e) {
                // An interrupt does not stop the loop; it simply goes on to the next tick.
                e.printStackTrace();
            }
        }
    }

    /**
     * 完成测量
     */
    private void finishMeasurement() {

        // Fewer than 4 frames ends with error 3 instead of a result.
        if (getDataCount() < 4) {
            // 数据不足
            notifyError(3);
            return;
        }

        // startTime now holds elapsed milliseconds, for example a start at 10000 and a finish at
        // 70500 gives 60500, stored as duration 60.
        startTime = System.currentTimeMillis() - startTime;

        byte[] vData = lastData;
        // The last frame must reach byte 954 to cover the 384-byte slice from offset 570.
        if (vData == null || vData.length < 954) {
            notifyError(4);
            return;
        }
        int idx = 570;
        byte data[] = Arrays.copyOfRange(vData, idx, idx + 384);
        dataMap = MeasurementDecoder.parseVitals(data);
        if (dataMap == null) {
            notifyError(4);
            return;
        }
        dataMap.put("duration", startTime / 1000);
        dataMap.put("endTime", TimestampUtil.formatNow());

        // deviceType is taken from getDeviceCount at finish time.
        dataMap.put("deviceType", DeviceHandle.getInstance(context).getDeviceCount());
        dataMap.put("count", getDataCount());
        dataMap.put("fileVersion", 2);
        if (DeviceHandle.getInstance(context).getDeviceData() != null) {
            byte[] arr = DeviceHandle.getInstance(context).getDeviceData();
            // Uppercase hex, two digits per byte, for example bytes 0x0A and 0xFF give "0AFF".
            StringBuilder sb = new StringBuilder(arr.length);
            for (byte b : arr) {
                sb.append(String.format("%02X", b));
            }
            dataMap.put("measureAbility", sb.toString());
        } else {
            dataMap.put("measureAbility", null);
        }
        // Zeroed so the next session's first frame sets a fresh start time.
        startTime = 0;
        for (MeasurementCallback one : listeners) {
            if (one != null) {
                one.onDataReset();
            }
        }

    }

    static class MeasureHandler extends Handler {
        public static final int EVENT_MEASURE_FINISH = 1002;
        public static final int EVENT_RECV_ONE = 1001;
        public static final int EVENT_RECV_TIMEOUT = 1005;
        public static final int EVENT_RECV_ONE_TIMEOUT = 1006;
        WeakReference<MeasurementDataManager> owner;

        MeasureHandler(MeasurementDataManager instance) {
            // Bound to the main looper, so messages posted from the watchdog thread are handled on
            // the main thread.
            super(Looper.getMainLooper());
            owner = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                MeasurementDataManager instance = owner.get();
                if (instance == null) return;
                switch (msg.what) {
                    case EVENT_MEASURE_FINISH:
                        instance.finishMeasurement();
                        // Drops finish messages already queued so a repeated finish post does not
                        // decode again.
                        removeMessages(EVENT_MEASURE_FINISH);
                        break;
                    case EVENT_RECV_ONE:
                        break;
                    case EVENT_RECV_TIMEOUT:
                        // Clearing measuring also makes the watchdog loop exit on its next tick.
                        instance.measuring = false;
                        instance.notifyError(1);
                        break;
                    case EVENT_RECV_ONE_TIMEOUT:
                        instance.measuring = false;
                        instance.notifyError(2);
                        break;
                }
            } catch (MeasurementDataManager$Exception ignored) {

            }
        }
    }
}
