/*
 * Runs whole measurement sessions through MeasurementDataManager with a linked device, the test
 * itself registered as the session's callback. Each callback appends a short line to events, and
 * tests compare that list or the session's result map. A session starts on status 2 and stops on
 * status 1, on a gap without frames, on too few frames, or when the link drops.
 * MeasurementDecoder's scaling and display rules are checked on one frame. setUp registers the
 * listener on the manager from getInstance, and tearDown clears its data.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import static com.velnovel.singular.mobile.sdk.measurement.SdkTestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;

import com.velnovel.singular.mobile.sdk.device.DeviceDataPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeasurementSessionTest implements MeasurementCallback {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private MeasurementDataManager session;
    private BleDeviceStandIn device;
    /**
     * Packet type after which onPacketReceived removes this listener; packet types seen here start
     * at 1, so the default 0 never triggers it.
     */
    private int leaveAfter;

    @Before
    public void setUp() throws ReflectiveOperationException {
        reset();
        session = MeasurementDataManager.getInstance(app);
        session.addListener(this);
        device = linkedDevice(app);
    }

    @After
    public void tearDown() {
        // Clears the shared session so one test's values cannot show up in the next test's result
        // map.
        session.clearData();
    }

    @Test
    public void framesBecomeScaledValuesInTheResultMap() throws Exception {
        byte[] info = new byte[440];
        // Bytes 0 and 1 of the 440-byte info message come out as deviceType 11 + 10 * 256 = 2571.
        info[0] = 11;
        info[1] = 10;
        device.send(message(0x1001, info));
        device.send(message(0x1005, new byte[36]));
        device.send(status(2));
        for (int hr = 70; hr < 74; hr++) {
            // Four frames with heart rate 70 to 73. After 1000, the arguments pair a key with a
            // value, so key 4 with 56 and key 5 with 135 scale to 5.6 and 13.5.
            device.send(frame(1000, 0, hr, 1, 98, 2, 120, 3, 80, 4, 56, 5, 135, 12, 740));
        }
        device.send(status(1));
        idle();

        Map<String, Object> result = session.getDataMap();
        // The map keeps the last frame's heart rate, 73, and counts four frames. cbg and hgb are
        // divided by 10, and ph, 740, by 100.
        assertEquals(73, result.get("heartRate"));
        assertEquals(98, result.get("spo2"));
        assertEquals(120, result.get("sis"));
        assertEquals(80, result.get("dia"));
        assertEquals(5.6f, (Float) result.get("cbg"), 0.001f);
        assertEquals(13.5f, (Float) result.get("hgb"), 0.001f);
        assertEquals(7.4f, (Float) result.get("ph"), 0.001f);
        assertEquals(4, result.get("count"));
        assertEquals(2571, result.get("deviceType"));
        assertTrue(((String) result.get("measureAbility")).startsWith("5DEA000005100000"));
        // One callback per event, in order: the start state, one per frame numbered from 1, the
        // stop state, then a reset.
        assertEquals(Arrays.asList("state 2", "packet 1", "packet 2", "packet 3", "packet 4", "state 1", "reset"), events);
    }

    @Test
    public void sessionsStopOnAGapWithoutDataOrWithTooFewFrames() throws Exception {
        device.send(status(2));
        device.send(frame(1000, 0, 72));
        // 9.5 s after a lone frame, the session is expected to have stopped with code 2.
        Thread.sleep(9500);
        idle();
        assertTrue(events.contains("stopped 2"));

        Thread.sleep(1100);
        device.send(status(2));
        device.send(status(2));
        // A second start while one runs must not add a second watchdog thread; with no frames at
        // all the session stops with code 1 within 26.5 s.
        assertEquals(1, watchdogs());
        Thread.sleep(26500);
        idle();
        assertTrue(events.contains("stopped 1"));

        Thread.sleep(1100);
        device.send(status(2));
        device.send(frame(1000, 0, 72));
        device.send(frame(1000, 0, 72));
        // Two frames followed by the stop status end with code 3.
        device.send(status(1));
        idle();
        assertTrue(events.contains("stopped 3"));
        events.clear();

        Thread.sleep(1100);
        device.send(status(2));
        device.send(frame(1000, 0, 72));
        device.send(frame(1000, 0, 72));
        // Dropping the link after two frames also ends with code 3, and leaves no result map.
        device.linkDown();
        idle();
        assertTrue(events.contains("stopped 3"));
        assertNull(session.getDataMap());
    }

    @Test
    public void aListenerThatLeavesDuringASessionIsToldNoMore() throws Exception {
        // The listener removes itself during the callback for packet 2, so packets 3 and 4 must
        // not reach it although the loop sends them.
        leaveAfter = 2;
        device.send(status(2));
        for (int i = 0; i < 4; i++) {
            device.send(frame(1000, 0, 72));
        }
        assertEquals(Arrays.asList("state 2", "packet 1", "packet 2"), events);
    }

    /** Threads running the session's watchdog. */
    private static long watchdogs() {
        // Counts live threads with any stack frame in MeasurementDataManager, the test's way of
        // seeing how many watchdogs run.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals(MeasurementDataManager.class.getName()))).count();
    }

    @Test
    public void valuesAreScaledAndShownByTheDisplayRules() {
        byte[] frame = frame(1000, 4, 56, 8, 4567, 12, 740, 16, 120, 20, 4);
        // The decoder reads bytes 576 to 959 of the frame, 384 bytes past the 6-byte head and 570
        // more.
        byte[] vitals = Arrays.copyOfRange(frame, 6 + 570, 6 + 954);
        // From the keys above: 56 at key 4 shows as 5.6, 4567 at key 8 as 45, 740 at key 12 as
        // 7.40 and 4 at key 20 as 4.0. 120 at key 16 and the unset key 0 show -.-.
        assertEquals("5.6", MeasurementDecoder.formatDisplay(vitals, 4));
        assertEquals("45", MeasurementDecoder.formatDisplay(vitals, 8));
        assertEquals("7.40", MeasurementDecoder.formatDisplay(vitals, 12));
        assertEquals("-.-", MeasurementDecoder.formatDisplay(vitals, 16));
        assertEquals("4.0", MeasurementDecoder.formatDisplay(vitals, 20));
        assertEquals("-.-", MeasurementDecoder.formatDisplay(vitals, 0));
        // An unset key reads as 0, and an empty array gives -1 instead of throwing.
        assertEquals(0f, MeasurementDecoder.getValue(vitals, 0), 0f);
        assertEquals(-1f, MeasurementDecoder.getValue(new byte[0], 0), 0f);
    }

    @Override
    public void onMeasurementStopped(int errorCode) {
        events.add("stopped " + errorCode);
    }

    @Override
    public void onDataReset() {
        events.add("reset");
    }

    @Override
    public void onFrameAcknowledged(int mode) {
    }

    @Override
    public void onDeviceStateChanged(DeviceDataPacket packet) {
        events.add("state " + packet.getFirstValue());
    }

    @Override
    public void onPacketReceived(int dataType) {
        // Each packet type is recorded first; then this listener leaves if the type matches
        // leaveAfter.
        events.add("packet " + dataType);
        if (dataType == leaveAfter) {
            session.removeListener(this);
        }
    }
}
