package com.velnovel.singular.mobile.sdk.measurement;

import static com.velnovel.singular.mobile.sdk.measurement.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.velnovel.singular.mobile.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import com.github.mikephil.charting.data.Entry;

@RunWith(RobolectricTestRunner.class)
public class SdkViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before the activity is built, so no singleton from an earlier test's application is
        // reused.
        reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MeasurementDataManager.getInstance(app).clearData();
    }

    private LineChart show(WaveChartFragment fragment) {
        // commitNow adds the fragment synchronously, so getView() is already non-null on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.wave_chart_line);
    }

    @Test
    public void liveWaveIsDrawnFromIncomingFrames() throws Exception {
        // No file path is given here; the replay test passes its recording's path as the third
        // argument.
        WaveChartFragment fragment = WaveChartFragment.newInstance(1001, 10001, null);
        LineChart chart = show(fragment);
        BleDeviceStandIn device = linkedDevice(app);
        // Status 2 (measuring) goes out before any frame.
        device.send(status(2));
        idle();
        for (int i = 0; i < 4; i++) {
            // Wave bases 1000, 1100, 1200 and 1300; each slice rises by 8 per sample, so frame 0
            // spans 1000 to 1504. Vital code 0 carries 72.
            device.send(frame(1000 + 100 * i, 0, 72));
            idle();
        }
        // idleFor moves the looper's clock on two seconds, so delayed posts run too; idle() alone
        // runs only what is due now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.wave_chart_progress_layout).getVisibility());
        assertTrue(chart.getLineData().getDataSetByIndex(0).getYVals().size() > 2);
        for (Entry entry : chart.getLineData().getDataSetByIndex(0).getYVals()) {
            assertTrue(entry.getVal() >= 117 && entry.getVal() <= 177);
        }
    }

    @Test
    public void recordedFileIsReplayed() throws Exception {
        ByteArrayOutputStream wave = new ByteArrayOutputStream();
        for (int i = 0; i < 8; i++) {
            // Offset 6 skips the 6-byte header; 954 bytes are kept per frame, giving 8 × 954 =
            // 7632 bytes in all.
            wave.write(frame(1000 + 50 * i, 0, 72), 6, 954);
        }
        File file = File.createTempFile("wave", ".dat");
        file.deleteOnExit();
        Files.write(file.toPath(), wave.toByteArray());
        // The values block is 8 zeroed records of 384 bytes, one per wave frame; 384 is 32 vital
        // codes of 12 bytes each, as laid out by frame().
        RecordReplayManager.getInstance(app).start(wave.toByteArray(), new byte[8 * 384], 2);
        LineChart chart = show(WaveChartFragment.newInstance(1001, 10003, file.getPath()));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int shown = chart.getLineData().getDataSetByIndex(0).getYVals().size();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // More than 10 points after one second, and more again after a second one, shows the
        // replay keeps adding points over time.
        assertTrue(shown > 10 && chart.getLineData().getDataSetByIndex(0).getYVals().size() > shown);

        // 5 × 954 = 4770 whole bytes plus 100 bytes of a sixth record; both decodes must match, so
        // the partial tail adds nothing.
        byte[] cut = Arrays.copyOf(wave.toByteArray(), 5 * 954 + 100);
        assertArrayEquals(MeasurementDecoder.decodeStream(Arrays.copyOf(cut, 5 * 954), 0, 2),
                MeasurementDecoder.decodeStream(cut, 0, 2));
    }

    @Test
    public void valueViewShowsAValueAndLineChartPlotsATrend() throws Exception {
        ParamValueView value = new ParamValueView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.text, "-.-").build());
        value.setParameterType(32);
        ParamLineChartView trend = new ParamLineChartView(activity, null);
        trend.setMode(0, 1f, 0f);
        BleDeviceStandIn device = linkedDevice(app);
        device.send(status(2));
        for (int hr = 70; hr < 73; hr++) {
            device.send(frame(1000, 0, hr, 2, 120, 3, 80));
        }
        idle();

        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        value.draw(canvas);
        // The shadow canvas records every drawText call; event 0 is this first draw.
        assertEquals("120/80", shadowOf(canvas).getDrawnTextEvent(0).text);
        LineChart chart = trend.findViewById(R.id.param_detail_line_chart);
        float[] plotted = new float[3];
        for (int i = 0; i < 3; i++) {
            plotted[i] = chart.getLineData().getDataSetByIndex(0).getYVals().get(i).getVal();
        }
        // The trend's first three points equal code 0's raw values 70, 71 and 72, in order and
        // exactly (delta 0).
        assertArrayEquals(new float[] {70, 71, 72}, plotted, 0f);

        // A replay of more frames than the trend holds moves both views on.
        ByteArrayOutputStream wave = new ByteArrayOutputStream();
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        for (int i = 0; i < 5; i++) {
            wave.write(frame(1000, 0, 90, 2, 130, 3, 85), 6, 954);
            // Offset 6 + 570 = 576 is where the 384-byte vitals block starts in each message.
            values.write(frame(1000, 0, 90, 2, 130, 3, 85), 6 + 570, 384);
        }
        RecordReplayManager.getInstance(app).start(wave.toByteArray(), values.toByteArray(), 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        value.draw(canvas);
        // Index 1, because this canvas already recorded the first draw.
        assertEquals("130/85", shadowOf(canvas).getDrawnTextEvent(1).text);
    }

    @Test
    public void viewsOnAScreenTakeAnIdleDeviceFromAnyThreadAndLeave() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ParamValueView value = new ParamValueView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.text, "-.-").build());
        value.setParameterType(0);
        ParamLineChartView trend = new ParamLineChartView(activity, null);
        content.addView(value);
        content.addView(trend);
        BleDeviceStandIn device = linkedDevice(app);
        device.send(status(2));
        device.send(frame(1000, 0, 72));
        idle();
        Throwable[] thrown = new Throwable[1];
        // Status 1 (idle) is sent off the main thread.
        Thread link = new Thread(() -> {
            try {
                device.send(status(1));
            } catch (Throwable e) {
                // JUnit does not see exceptions on other threads, so any exception is kept for the
                // assertNull below.
                thrown[0] = e;
            }
        });
        link.start();
        // join() waits for the send to finish before the looper runs what it posted.
        link.join();
        idle();

        assertNull(thrown[0]);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        value.draw(canvas);
        // After the idle status, the view is back to its placeholder even though 72 had been
        // received.
        assertEquals("-.-", shadowOf(canvas).getDrawnTextEvent(0).text);
        content.removeView(trend);
        content.removeView(value);
        device.send(status(2));
        device.send(frame(1000, 0, 75));
        idle();
        value.draw(canvas);
        // Once removed from the screen, the view ignores the new measurement and still shows the
        // placeholder.
        assertEquals("-.-", shadowOf(canvas).getDrawnTextEvent(1).text);
    }
}
