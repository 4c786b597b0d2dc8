/*
 * Draws a waveform on an MPAndroidChart LineChart, fed either live or from a recorded replay. In
 * live mode the fragment registers with MeasurementDataManager, and each packet notice posts a
 * message to a handler bound to the looper of the thread that constructs the fragment. That
 * handler pulls the current data, gathers four 128-byte blocks into a 512-byte buffer, decodes
 * them into samples and appends chart entries. Once 256 entries exist a ScrollTask is posted; it
 * redraws from scrollOffset and reposts itself while liveActive is true, until a reset removes it.
 * In replay mode the entries are parsed once from memory or a file, and WaveScrollListener calls
 * move scrollOffset.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.velnovel.singular.mobile.sdk.R;
import com.velnovel.singular.mobile.sdk.common.utils.FileReaderUtil;
import com.velnovel.singular.mobile.sdk.device.DeviceDataPacket;
import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;


/**
 * Shows a waveform in a LineChart, either from a live measurement or
 * from recorded data being replayed.
 */
public class WaveChartFragment extends Fragment implements MeasurementCallback,
        WaveScrollListener {

    // ── Data types ──────────────────────────────────────────────

    private static final int MODE_ECG = 1001;
    /**
     * The wave types choose which half of each packet is kept and which MeasurementDecoder routine
     * decodes it; MODE_ECG and MODE_STRESS_ECG take the lower block, MODE_ALT_ECG the upper.
     */
    private static final int MODE_ALT_ECG = 1002;
    private static final int MODE_STRESS_ECG = 1003;

    // ── Source modes ────────────────────────────────────────────

    /** Live measurement */
    private static final int MODE_LIVE = 10001;
    /** Replay from in-memory byte array */
    private static final int MODE_REPLAY_MEMORY = 10002;
    /** Replay from file on disk */
    private static final int MODE_REPLAY_FILE = 10003;

    // ── Handler messages ────────────────────────────────────────

    private static final int MSG_SHOW_PROGRESS = 1000;
    /**
     * These codes are only matched against msg.what in WaveHandler, so their numeric overlap with
     * the data type constants has no effect.
     */
    private static final int MSG_HIDE_PROGRESS = 1001;
    private static final int MSG_APPEND_DATA = 1002;

    // ── View references ──────────────────────────────────────────
    private LineChart chart;
    /**
     * Holds every sample drawn in both modes; initChart creates it, appendData or parseSamples
     * fill it, and clearResources sets it to null.
     */
    private ArrayList<Entry> entries;
    private LinearLayout progressLayout;
    private View rootView;

    // ── Data source ──────────────────────────────────────────────
    private MeasurementDataManager dataSource;
    private RecordReplayManager historyReader;
    /**
     * Room for four 128-byte blocks; packetCount tells how many are filled, so block n is copied
     * to offset n × 128.
     */
    private byte[] buffer = new byte[512];

    // ── Mode ─────────────────────────────────────────────────────
    private int dataType = -1;
    /**
     * Read from the arguments in onCreateView; 10002 and 10003 turn on replayMode, and any other
     * value runs live.
     */
    private int sourceMode = MODE_LIVE;
    private boolean replayMode = false;

    // ── Rendering state ──────────────────────────────────────────
    private int lineColor = 0xFF44BBA6;
    private float lineWidth = 1.2f;
    /**
     * Number of blocks gathered in buffer since the last decode, 0 to 3 between calls; it is reset
     * on decode, on chart reset and on a 1002 frame acknowledgment.
     */
    private int packetCount = 0;

    /**
     * Index into entries where drawing starts; the live loop moves it forward by 2 when
     * refreshChartMirrored returns true, replay sets it from the scroll control, and resets put it
     * back to 0.
     */
    private int scrollOffset = 0;
    private int lastScrollOffset = 0;

    /**
     * liveActive keeps the ScrollTask loop reposting; autoScroll is handed to refreshChartMirrored
     * and forced false in replay; needsRedraw asks the next replay scheduleRedraw to clear the
     * chart and restart at offset 0.
     */
    private boolean liveActive = false;
    private boolean autoScroll = false;
    private boolean needsRedraw = false;
    /**
     * Passed to ChartUtils.parseSamples when replay data is loaded.
     */
    private int scale = 2;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment, so handleMessage and ScrollTask run there.
     */
    private WaveHandler handler = new WaveHandler(this);
    private ScrollTask scrollTask;

    // ── Handler ──────────────────────────────────────────────────

    static class WaveHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued;
         * handleMessage then does nothing.
         */
        WeakReference<WaveChartFragment> fragmentRef;

        WaveHandler(WaveChartFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WaveChartFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    if (fragment.progressLayout != null
                            && fragment.progressLayout.getVisibility() != View.VISIBLE) {
                        fragment.progressLayout.setVisibility(View.VISIBLE);
                    }
                    fragment.liveActive = true;
                    // Removing the same code after handling drops duplicates queued in the
                    // meantime, so they collapse into this one pass.
                    removeMessages(MSG_SHOW_PROGRESS);
                    break;
                case MSG_HIDE_PROGRESS:
                    if (fragment.progressLayout != null
                            && fragment.progressLayout.getVisibility() != View.GONE) {
                        fragment.progressLayout.setVisibility(View.GONE);
                    }
                    fragment.liveActive = false;
                    removeMessages(MSG_HIDE_PROGRESS);
                    break;
                case MSG_APPEND_DATA:
                    // The payload is not carried in the message; the data is fetched from the
                    // source when the message is handled.
                    fragment.appendData(fragment.dataSource.getData());
                    // Data arriving while marked inactive switches the fragment back to live and
                    // shows the progress layout.
                    if (!fragment.liveActive) {
                        fragment.liveActive = true;
                        if (fragment.progressLayout.getVisibility() != View.VISIBLE) {
                            fragment.progressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    removeMessages(MSG_APPEND_DATA);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param dataType 1001, 1002 or 1003, the wave and its decoding
     * @param sourceMode 10001 live, 10002 the replay in RecordReplayManager, 10003 the file at
     *                   historyFilePath
     */
    public static WaveChartFragment newInstance(int dataType, int sourceMode, String historyFilePath) {
        // These keys must match the ones read back in onCreateView and loadSourceData.
        Bundle args = new Bundle();
        args.putInt("dataType", dataType);
        args.putInt("sourceMode", sourceMode);
        args.putString("historyFilePath", historyFilePath);
        WaveChartFragment fragment = new WaveChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ── Chart rendering ──────────────────────────────────────────

    private void loadSourceData() {
        chart.setNoDataText("");
        byte[] rawData = null;
        // Only reached in replay mode, so any mode other than 10002 here means the file at
        // historyFilePath is read.
        if (sourceMode == MODE_REPLAY_MEMORY) {
            rawData = historyReader.getReplayData();
        } else {
            String filePath = getArguments().getString("historyFilePath");
            try {
                rawData = FileReaderUtil.readFileBytes(filePath);
            } catch (IOException e) {
                // On a read failure nothing is parsed and the chart stays empty.
                e.printStackTrace();
                return;
            }
        }
        // Decoded samples are appended to the list made by initChart, so initChart must run before
        // this.
        ChartUtils.parseSamples(rawData, entries, dataType, scale);
    }

    private void initChart() {
        // dataSource is fetched in both modes because the handler's append path reads from it.
        dataSource = MeasurementDataManager.getInstance(getContext());
        scrollTask = new ScrollTask();

        MeasurementDecoder.initChart(getContext(), chart, lineColor, lineColor, lineWidth);
        entries = new ArrayList<>();
        chart.setNoDataText("");
        ChartUtils.applyChartScale(chart, dataType);
    }

    /**
     * Runs after each ScrollTask pass; a true result moves the drawing window forward by 2, and
     * the loop continues only while liveActive is set.
     */
    private void onDataUpdated(boolean firstTime) {
        chart.notifyDataSetChanged();
        chart.invalidate();
        if (firstTime) {
            scrollOffset += 2;
        }
        if (liveActive) scheduleRedraw();
    }

    /**
     * Append a 128-byte data block to the buffer.
     * When 4 blocks (512 bytes) accumulate, decode and reset.
     */
    private synchronized void appendData(byte[] data) {
        // Stays empty for the first three blocks of each group, so the loop below then adds
        // nothing.
        int[] values = new int[0];

        switch (dataType) {
            case MODE_ECG:
                byte[] lowerPart = ChartUtils.extractLowerBlock(data);
                // Each case fills slot packetCount; after the fourth block (offsets 0, 128, 256,
                // 384) the whole 512 bytes are decoded and the count restarts at 0.
                System.arraycopy(lowerPart, 0, buffer, packetCount * 128, 128);
                packetCount++;
                if (packetCount == 4) {
                    values = MeasurementDecoder.decodeWave(buffer, buffer.length);
                    packetCount = 0;
                }
                break;

            case MODE_ALT_ECG:
                byte[] upperPart = ChartUtils.extractUpperBlock(data);
                System.arraycopy(upperPart, 0, buffer, packetCount * 128, 128);
                packetCount++;
                if (packetCount == 4) {
                    values = MeasurementDecoder.decodeAltWave(buffer, buffer.length);
                    packetCount = 0;
                }
                break;

            case MODE_STRESS_ECG:
                byte[] lowerBlock = ChartUtils.extractLowerBlock(data);
                System.arraycopy(lowerBlock, 0, buffer, packetCount * 128, 128);
                packetCount++;
                if (packetCount == 4) {
                    values = MeasurementDecoder.decodeWaveMinMax(buffer, buffer.length);
                    packetCount = 0;
                }
                break;

            // Any other data type decodes nothing and leaves buffer and packetCount untouched.
            default:
                break;
        }

        // Each sample becomes Entry(sample, index mod 300); with 304 entries already present, the
        // next one gets 4.
        for (int v : values) {
            if (v < 0) {
                // negative samples are drawn at a fixed value
                entries.add(new Entry(175.0F, entries.size() % 300));
            } else {
                entries.add(new Entry(v, entries.size() % 300));
            }
        }

        // The equality check fires only when an append leaves exactly 256 entries, which starts
        // the redraw loop; onDataUpdated keeps it running afterwards.
        if (entries.size() == 256) {
            if (progressLayout.getVisibility() != View.VISIBLE) {
                handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            }
            scheduleRedraw();
        }
    }

    /** Show the progress layout */
    private void showProgress() {
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }

    /**
     * Schedule a post-delay redraw of the chart.
     * In live mode the delay shrinks as more entries wait to be drawn.
     */
    private void scheduleRedraw() {
        // In replay, a pending needsRedraw wipes the drawn chart and rewinds scrollOffset before
        // the next frame is posted.
        if (replayMode) {
            autoScroll = false;
            if (needsRedraw) {
                MeasurementDecoder.clearChart(chart);
                chart.notifyDataSetChanged();
                chart.postInvalidate();
                scrollOffset = 0;
                needsRedraw = false;
            }
        }

        if (replayMode) {
            handler.postDelayed(scrollTask, 34);
        } else {
            // The delay shrinks as undrawn entries pile up: 256 pending gives 2 chunks × 2
            // iterations, delay 30, posted after 180 ms; 600 gives 4 × 6, delay 10, 60 ms; from
            // 800 the value is negative, which Handler treats as zero.
            int indexInBuffer = entries.size() - scrollOffset;
            int totalChunks = (indexInBuffer / 200) + 1;
            int totalIterations = indexInBuffer / 100;
            int delay = 34 - totalChunks * totalIterations;

            handler.postDelayed(scrollTask, delay * 6);
        }
    }

    /** Reset chart to a fresh empty state */
    private void resetChart() {
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);

        // Live resets drop every entry; replay keeps the parsed data and only flags needsRedraw,
        // so the next scheduled frame clears the view.
        if (!replayMode) {
            entries.clear();
            MeasurementDecoder.clearChart(chart);
            chart.notifyDataSetChanged();
            scrollOffset = 0;
        } else {
            needsRedraw = true;
        }

        packetCount = 0;
        try {
            finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        chart.postInvalidate();
        // Removing the posted task stops the redraw loop started by scheduleRedraw.
        handler.removeCallbacks(scrollTask);
    }

    /** Redraw the replay chart at the current scroll offset */
    private void updateScrollPosition() {
        if (replayMode) {
            handler.removeCallbacks(scrollTask);
            MeasurementDecoder.refreshChart(chart, entries, scrollOffset);
            chart.notifyDataSetChanged();
            chart.postInvalidate();
            // Reaching the last two entries flags needsRedraw, so the next scheduleRedraw restarts
            // the chart at offset 0.
            needsRedraw = scrollOffset >= entries.size() - 2;
        }
    }

    /** Release views and chart data */
    private void clearResources() {
        rootView.destroyDrawingCache();
        rootView = null;
        entries.clear();
        MeasurementDecoder.clearChart(chart);
        dataSource = null;
        historyReader = null;
        entries = null;
        if (chart != null) {
            chart.getLineData().clearValues();
            List<LineDataSet> sets = chart.getLineData().getDataSets();
            sets.clear();
            chart.clear();
            chart.h();
            chart.destroyDrawingCache();
            chart.i();
            chart.removeAllViews();
            chart.removeAllViewsInLayout();
        }
    }

    /** Hide the progress layout */
    private void hideProgress() {
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
    }

    // ── WaveScrollListener ───────────────────────────────────────

    @Override
    public void onScrollChanged(int frameIndex) {
        // The control's frame index is offset by 2 to get the drawing start; out-of-range values
        // fall back to 0, so index 1 gives -1 and then 0.
        scrollOffset = frameIndex - 2;
        if (scrollOffset < 0 || scrollOffset > historyReader.getFrameCount()) {
            scrollOffset = 0;
        }
        // At the final frame only needsRedraw is set; a step of exactly 2 past lastScrollOffset
        // (10 to 12) schedules an ordinary frame and updates lastScrollOffset, while any other
        // jump (10 to 28) redraws at once via updateScrollPosition.
        if (scrollOffset + 2 == historyReader.getFrameCount()) {
            needsRedraw = true;
        } else if (scrollOffset == lastScrollOffset + 2) {
            scheduleRedraw();
            lastScrollOffset = scrollOffset;
        } else {
            updateScrollPosition();
        }
    }

    @Override
    public void onScrollReset() {
        // Rebases the step check in onScrollChanged, so the next offset it expects is 2.
        lastScrollOffset = 0;
    }

    // ── MeasurementCallback implementations ──────────────────────

    @Override
    public void onMeasurementStopped(int errorCode) {
        // Clearing liveActive first keeps onDataUpdated from reposting; resetChart also removes
        // the task already posted.
        liveActive = false;
        resetChart();
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
    }

    @Override
    public void onDataReset() {
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
    }

    @Override
    public void onFrameAcknowledged(int mode) {
        // Only acknowledgments for wave type 1002 act: they drop any partly filled block group and
        // reset the chart only if it was live.
        if (mode == MODE_ALT_ECG) {
            packetCount = 0;
            if (liveActive) {
                liveActive = false;
                resetChart();
            }
            handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
        }
    }

    @Override
    public void onDeviceStateChanged(DeviceDataPacket packet) {
        // State 1 ends the live view and clears the chart; state 2 marks it live and shows
        // progress; other values are ignored.
        switch (packet.getFirstValue()) {
            case 1:
                liveActive = false;
                resetChart();
                break;
            case 2:
                liveActive = true;
                handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPacketReceived(int dataType) {
        // obtainMessage takes a pooled Message; arg1 carries the data type alongside the code.
        Message msg = handler.obtainMessage();
        msg.what = MSG_APPEND_DATA;
        msg.arg1 = dataType;
        handler.sendMessage(msg);
    }

    // ── Lifecycle ────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing keys fall back to the current field values, -1 and 10001.
            dataType = getArguments().getInt("dataType", dataType);
            sourceMode = getArguments().getInt("sourceMode", sourceMode);
        }
        // A root view and chart kept from an earlier onCreateView are reused, but initChart still
        // builds a fresh entries list each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wave_chart, container, false);
        }
        if (chart == null) {
            chart = rootView.findViewById(R.id.wave_chart_line);
        }
        progressLayout = rootView.findViewById(R.id.wave_chart_progress_layout);
        initChart();

        if (sourceMode == MODE_REPLAY_MEMORY || sourceMode == MODE_REPLAY_FILE) {
            replayMode = true;
        } else {
            replayMode = false;
        }

        // Replay registers with RecordReplayManager and loads all data up front; live mode listens
        // to the data source instead and shows progress only if a measurement is already running.
        if (replayMode) {
            hideProgress();
            historyReader = RecordReplayManager.getInstance(getContext());
            historyReader.addCallback(this);
            loadSourceData();
        } else {
            dataSource.addListener(this);
            liveActive = dataSource.isMeasuring();
            if (liveActive) {
                showProgress();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        buffer = null;
        if (dataSource != null) {
            dataSource.removeListener(this);
        }
        if (historyReader != null) {
            historyReader.removeCallback(this);
        }
        // Dropping queued messages and the posted ScrollTask before clearResources keeps them from
        // running against the nulled entries and the cleared chart.
        handler.removeCallbacksAndMessages(null);
        clearResources();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // no-op
    }

    /**
     * Timed redraw task posted to the handler.
     */
    class ScrollTask implements Runnable {
        private ScrollTask() {
        }

        @Override
        public void run() {
            // refreshChartMirrored draws from scrollOffset, and its result tells onDataUpdated
            // whether to advance the window.
            synchronized (this) {
                boolean firstTime = MeasurementDecoder.refreshChartMirrored(
                        chart, entries, scrollOffset, autoScroll);
                onDataUpdated(firstTime);
            }
        }
    }
}
