/*
 * Draws one or two scrolling lines of live measurement values on a LineChart that shows 50 points
 * at a time. setMode must be called first: it sets up the chart through MeasurementDecoder, keeps
 * the chart's data sets and their point lists, and registers this view with MeasurementDataManager
 * and RecordReplayManager. Each received packet slices bytes from the manager's data, decodes the
 * reading for the mode, scales it, stores it, and pushes the next stored point onto the chart.
 * Once 50 points are shown, the oldest point is dropped and the rest shift left by one x step.
 * Redraws are posted as message 1001 to a handler that holds the view weakly, and release, which
 * also runs on detach, unregisters the view and clears its state.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.velnovel.singular.mobile.sdk.R;
import com.velnovel.singular.mobile.sdk.common.utils.SafeLog;
import com.velnovel.singular.mobile.sdk.device.DeviceDataPacket;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Of the listener callbacks, only onScrollStateChanged and onPacketReceived do anything; the rest
 * are empty.
 */
public class ParamLineChartView extends LinearLayout implements View.OnClickListener,WaveScrollListener, MeasurementCallback {

    /**
     * Both constructors run initView, which only inflates and wires the layout; nothing is plotted
     * until setMode.
     */
    public ParamLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParamLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * -1 marks no parameter chosen, so onPacketReceived ignores packets until setMode, because -1
     * fails its 0 to 29 check.
     */
    private int mode = -1;
    private ProgressBar       progressBar;
    private LineData dataHolder;
    private LineDataSet primaryDataSet;
    private LineDataSet secondaryDataSet;
    /**
     * Set in setMode from the first data set's getYVals(); pushNextPoint copies these points
     * before it shifts the line left.
     */
    private ArrayList<Entry> primaryBuffer;
    private ArrayList<Entry> secondaryBuffer;
    /**
     * Despite the names, axisMin holds setMode's scale and axisMax holds its offset; both go to
     * scaleValue and setAxisRange.
     */
    private float axisMin;
    private float axisMax;
    /**
     * Read back from the left axis after setAxisLimitLines has set its range.
     */
    private float computedMin;
    private float computedMax;
    /**
     * Every scaled reading since setMode, with x set to the list size mod 50 when added. It is
     * null before setMode and after release, and release checks it to decide whether to run.
     */
    private ArrayList<Entry> primaryEntries;
    private ArrayList<Entry> secondaryEntries;
    private int primaryColor;
    private int secondaryColor;
    private float lineWidth;
    private LineChart chart;
    private LinearLayout chartLayout;
    /**
     * Number of visible points; once currentIndex reaches it, each new point slides the window
     * instead of extending it.
     */
    private static final int PAGE_WIDTH = 50;
    private int updateMessage = 10001;
    /**
     * Index into the entry lists of the next point to plot; onScrollStateChanged can also move it.
     */
    private int currentIndex = 0;
    private MeasurementDataManager dataManager;
    private RecordReplayManager    measureHub;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view,
     * so redraws run on that thread.
     */
    private ChartHandler uiHandler = new ChartHandler(this);

    /**
     * A static class with a weak reference, so queued messages do not keep a detached view alive.
     */
    static class ChartHandler extends Handler {
        WeakReference<ParamLineChartView> viewRef;

        ChartHandler(ParamLineChartView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ParamLineChartView view = viewRef.get();
            if (view == null) return;

            // Removing further queued 1001 messages after a draw folds a burst of redraw requests
            // into a single redraw.
            if (msg.what == 1001) {
                view.chart.notifyDataSetChanged();
                view.chart.invalidate();
                removeMessages(1001);
            }
        }
    }

    private void initView(Context context) {
        primaryColor = Color.BLACK;
        secondaryColor = Color.BLUE;
        lineWidth = 1f;

        // Passing this as root attaches the inflated layout directly to this LinearLayout.
        View view = View.inflate(context, R.layout.param_line_chart, this);

        chartLayout = view.findViewById(R.id.param_detail_chart_lay);
        chartLayout.setOnClickListener(this);

        chart = view.findViewById(R.id.param_detail_line_chart);
        // An empty no-data text keeps the chart blank before setMode adds data sets.
        chart.setNoDataText("");
        progressBar = view.findViewById(R.id.param_detail_progress_bar);

        hideProgressBar(progressBar);
    }

    private void hideProgressBar(final ProgressBar progressBar) {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before setMode or after an earlier release, when the entry list is null.
     * Queued redraws are removed before the chart is cleared and nulled.
     */
    public void release() {
        SafeLog.info("ViewDestroy", "ParamLineChartView");
        if (primaryEntries == null) return;
        // Unregistering comes first, so no packet callback arrives while the lists and data sets
        // are being cleared.
        dataManager.removeListener(this);
        measureHub.removeCallback(this);
        uiHandler.removeMessages(1001);

        currentIndex = 0;
        primaryEntries.clear();
        primaryBuffer.clear();

        if (primaryDataSet != null) {
            primaryDataSet.clear();
            primaryDataSet = null;
        }

        if (secondaryDataSet != null) {
            secondaryDataSet.clear();
            secondaryDataSet = null;
        }

        if (dataHolder != null) {
            dataHolder.clearValues();
            dataHolder = null;
        }

        primaryEntries = null;
        primaryBuffer = null;

        if (chart != null && chart.getLineData() != null) {
            if (chart.getLineData().getDataSets() != null) {
                chart.getLineData().getDataSets().clear();
            }
            chart.getLineData().clearValues();
        }

        if (chart != null) {
            chart.notifyDataSetChanged();
            chart = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // The superclass call runs before release, and a ChartViewNullException from either is
            // swallowed.
            super.onDetachedFromWindow();
            release();
        } catch (ChartViewNullException e) {
        }
    }

    @Override
    public void onScrollChanged(int scrollX) {
    }

    @Override
    public void onScrollStateChanged(int newState) {
        try {
            // newState is used as a point index. Exactly one past currentIndex steps a single
            // point; any other value jumps. For example, with currentIndex 10, newState 11 calls
            // updateCurrentPoint, while 40 rebuilds entries 0 to 39.
            if (newState == currentIndex + 1) {
                currentIndex = newState;
                updateCurrentPoint();
            } else {
                currentIndex = newState;
                rebuildAllPoints();
            }
            // A redraw is posted on both paths, because neither helper posts one itself.
            uiHandler.sendEmptyMessage(1001);
        } catch (ChartViewNullException e) {
        }
    }

    @Override
    public void onScrollReset() {
    }

    @Override
    public void onMeasurementStopped(int result) {
    }

    @Override
    public void onDeviceStateChanged(DeviceDataPacket packet) {
    }

    @Override
    public void onDataReset() {
    }

    @Override
    public void onFrameAcknowledged(int packetNumber) {
    }

    @Override
    public void onPacketReceived(int packetNumber) {
        try {
            // The slice covers bytes 570 to 953, 384 bytes in all; null or shorter data gives an
            // empty array for the decoder.
            byte[] raw = dataManager.getData();
            byte[] data;

            if (raw == null || raw.length < 954) {
                data = new byte[0];
            } else {
                data = Arrays.copyOfRange(raw, 570, 954);
            }

            // Only modes 0 to 29 are plotted, so within this range only 2 and 3 take the two-line
            // path.
            if (mode >= 0 && mode <= 29) {
                if (isSecondLineEnabled()) {
                    // The two-line path always decodes parameters 2 and 3, whichever of the two
                    // modes is set.
                    float val2 = MeasurementDecoder.getValue(data, 2);
                    float val3 = MeasurementDecoder.getValue(data, 3);
                    // Skip zero readings
                    if (val2 == 0f || val3 == 0f) return;

                    // Negative readings are clamped after the zero check, so a negative value
                    // plots at 0 while an exact 0 is skipped.
                    if (val2 < 0f) val2 = 0f;
                    if (val3 < 0f) val3 = 0f;
                    // x index wraps every 50 points
                    primaryEntries.add(new Entry(ChartUtils.scaleValue(val2, axisMin, axisMax), primaryEntries.size() % 50));
                    // Both lists grow together here, so each pair shares an x index; for example,
                    // the 53rd reading has size 52 and gets x 2.
                    secondaryEntries.add(new Entry(ChartUtils.scaleValue(val3, axisMin, axisMax), secondaryEntries.size() % 50));
                } else {
                    // The single-line path decodes the parameter whose index equals the mode.
                    float raw2 = MeasurementDecoder.getValue(data, mode);
                    // Skip zero readings
                    if (raw2 == 0f) return;

                    if (raw2 < 0f) raw2 = 0f;
                    // x index wraps every 50 points
                    primaryEntries.add(new Entry(ChartUtils.scaleValue(raw2, axisMin, axisMax), primaryEntries.size() % 50));
                }
                // Plots entry currentIndex, which may trail the newest reading if scrolling moved
                // the index back.
                pushNextPoint();
            }
        } catch (ChartViewNullException e) {
        }
    }

    private void pushNextPoint() {
        // Returns early before setMode and after release.
        if (dataHolder == null || primaryBuffer == null) return;
        // Returns when no stored reading waits at currentIndex.
        if (primaryEntries.size() <= currentIndex) return;

        // While filling, entries are appended with their stored x values, which equal currentIndex
        // below 50.
        if (currentIndex < PAGE_WIDTH) {
            if (isSecondLineEnabled()) {
                chart.getLineData().getDataSetByIndex(1).addEntry(secondaryEntries.get(currentIndex));
            }
            chart.getLineData().getDataSetByIndex(0).addEntry(primaryEntries.get(currentIndex));
        } else {
            // Sliding: removes the point at x 0, re-adds the rest with x reduced by 1, then puts
            // the new point at x 49. For example, x 1 to 49 become 0 to 48.
            dataHolder.removeEntry(0, 0);
            List<Entry> pending = new ArrayList<>();
            // The remaining points are copied into pending before the data set is cleared.
            pending.addAll(primaryBuffer);
            chart.getLineData().getDataSetByIndex(0).clear();

            for (int i = 0; i < pending.size(); i++) {
                chart.getLineData().getDataSetByIndex(0).addEntry(
                    new Entry(pending.get(i).getVal(), pending.get(i).getXIndex() - 1));
            }

            pending.clear();
            List<Entry> entries = chart.getLineData().getDataSetByIndex(0).getYVals();
            // Inserts at position 49 in the list directly, which requires exactly 49 points to
            // remain after the removal.
            entries.add(PAGE_WIDTH - 1, new Entry(primaryEntries.get(currentIndex).getVal(), PAGE_WIDTH - 1));

            if (isSecondLineEnabled()) {
                dataHolder.removeEntry(0, 1);
                pending.addAll(secondaryBuffer);
                chart.getLineData().getDataSetByIndex(1).clear();

                for (int i = 0; i < pending.size(); i++) {
                    chart.getLineData().getDataSetByIndex(1).addEntry(
                        new Entry(pending.get(i).getVal(), pending.get(i).getXIndex() - 1));
                }

                pending.clear();
                chart.getLineData().getDataSetByIndex(1).getYVals()
                    .add(PAGE_WIDTH - 1, new Entry(secondaryEntries.get(currentIndex).getVal(), PAGE_WIDTH - 1));
            }
        }

        // Advances to the next stored reading and asks the handler to redraw.
        currentIndex++;
        uiHandler.sendEmptyMessage(1001);
    }

    /**
     * Works like pushNextPoint, but it neither advances currentIndex nor posts a redraw, because
     * onScrollStateChanged does both.
     */
    private void updateCurrentPoint() {
        // primaryEntries.size() is read only when the data and buffer are set.
        if (dataHolder == null || primaryBuffer == null
                || primaryEntries.size() <= currentIndex) {
            // Drops every queued handler message, not just redraws, before resetting the index to
            // 0.
            uiHandler.removeCallbacksAndMessages(null);
            currentIndex = 0;
            return;
        }

        if (currentIndex < PAGE_WIDTH) {
            if (isSecondLineEnabled()) {
                chart.getLineData().getDataSetByIndex(1).addEntry(secondaryEntries.get(currentIndex));
            }
            chart.getLineData().getDataSetByIndex(0).addEntry(primaryEntries.get(currentIndex));
        } else {
            dataHolder.removeEntry(0, 0);
            List<Entry> pending = new ArrayList<>();
            // The first line's points are copied from the chart's current data set, where
            // pushNextPoint uses primaryBuffer.
            pending.addAll(chart.getLineData().getDataSetByIndex(0).getYVals());
            chart.getLineData().getDataSetByIndex(0).clear();

            for (int i = 0; i < pending.size(); i++) {
                chart.getLineData().getDataSetByIndex(0).addEntry(
                    new Entry(pending.get(i).getVal(), pending.get(i).getXIndex() - 1));
            }

            pending.clear();
            List<Entry> entries = chart.getLineData().getDataSetByIndex(0).getYVals();
            entries.add(PAGE_WIDTH - 1, new Entry(primaryEntries.get(currentIndex).getVal(), PAGE_WIDTH - 1));

            if (isSecondLineEnabled()) {
                dataHolder.removeEntry(0, 1);
                pending.addAll(secondaryBuffer);
                chart.getLineData().getDataSetByIndex(1).clear();

                for (int i = 0; i < pending.size(); i++) {
                    chart.getLineData().getDataSetByIndex(1).addEntry(
                        new Entry(pending.get(i).getVal(), pending.get(i).getXIndex() - 1));
                }

                pending.clear();
                chart.getLineData().getDataSetByIndex(1).getYVals()
                    .add(PAGE_WIDTH - 1, new Entry(secondaryEntries.get(currentIndex).getVal(), PAGE_WIDTH - 1));
            }
        }
    }

    /**
     * Clears the lines and replots the last min(currentIndex, PAGE_WIDTH) entries. In the full
     * case the x values are renumbered from 0, so for example currentIndex 70 shows entries 20 to
     * 69 at x 0 to 49. An index past the stored entries resets it to 0, as in updateCurrentPoint.
     */
    private void rebuildAllPoints() {
        if (primaryEntries.size() == 0 || primaryEntries.size() < currentIndex) {
            currentIndex = 0;
            return;
        }
        // Both lines are cleared so that the replot starts from an empty chart.
        chart.getLineData().getDataSetByIndex(0).clear();
        if (isSecondLineEnabled()) {
            chart.getLineData().getDataSetByIndex(1).clear();
        }

        if (currentIndex < PAGE_WIDTH) {
            for (int i = 0; i < currentIndex; i++) {
                if (isSecondLineEnabled()) {
                    chart.getLineData().getDataSetByIndex(1).addEntry(secondaryEntries.get(i));
                }
                chart.getLineData().getDataSetByIndex(0).addEntry(primaryEntries.get(i));
            }
        } else {
            for (int i = currentIndex - PAGE_WIDTH, offset = 0; i < currentIndex; i++, offset++) {
                if (isSecondLineEnabled()) {
                    chart.getLineData().getDataSetByIndex(1).addEntry(
                        new Entry(secondaryEntries.get(i).getVal(), offset));
                }
                chart.getLineData().getDataSetByIndex(0).addEntry(
                    new Entry(primaryEntries.get(i).getVal(), offset));
            }
        }
    }

    /**
     * Plots parameter {@code mode} (0 to 29; 2 and 3 draw systolic and diastolic) from the live
     * measurement, each value drawn at {@code scale * value + offset}.
     */
    public void setMode(int mode, float scale, float offset) {
        this.mode = mode;
        // Stored under these names and later passed to scaleValue and to the axis range.
        axisMin = scale;
        axisMax = offset;
        // initChart must leave two data sets, because index 1 is read here in every mode.
        MeasurementDecoder.initChart(getContext(), chart, primaryColor, secondaryColor, lineWidth);
        dataHolder = chart.getLineData();
        primaryDataSet = dataHolder.getDataSetByIndex(0);
        secondaryDataSet = dataHolder.getDataSetByIndex(1);
        // The casts require getYVals() to return ArrayList instances.
        primaryBuffer = (ArrayList<Entry>) primaryDataSet.getYVals();
        secondaryBuffer = (ArrayList<Entry>) secondaryDataSet.getYVals();
        // New lists discard any readings kept from an earlier mode.
        primaryEntries = new ArrayList<>();
        secondaryEntries = new ArrayList<>();
        setAxisLimitLines(chart.getAxisLeft());
        dataManager = MeasurementDataManager.getInstance(getContext());
        // Listeners are registered last, so packets arrive only after the lists and data sets
        // exist.
        dataManager.addListener(this);
        measureHub = RecordReplayManager.getInstance(getContext());
        measureHub.addCallback(this);
    }

    /**
     * lineWidth is read only by setMode, so a new width takes effect only on a later setMode call.
     */
    public void setLineWidth(float width) {
        try {
            lineWidth = width;
        } catch (ChartViewNullException e) {
        }
    }

    private boolean isSecondLineEnabled() {
        // True for 2, 3 and 32; uses non-short-circuit | on booleans, which gives the same result
        // as ||.
        return mode == 32 | mode == 2 | mode == 3;
    }

    @Override
    public void onClick(View view) {
        try {
            // Views are matched by id, and a click only writes a log line.
            if (chartLayout != null && chartLayout.getId() == view.getId()) {
                SafeLog.info("", "mChartLay onClick");
            }
        } catch (ChartViewNullException e) {
        }
    }

    private void setAxisLimitLines(YAxis axis) {
        try {
            // Two-line modes use parameter 2's range for both lines; modes outside these cases
            // keep the axis as initChart left it.
            if (mode == 32 || mode == 2 || mode == 3) {
                ChartUtils.setAxisRange(axis, 2, axisMin, axisMax);
            } else if (mode >= 0 && mode <= 29) {
                ChartUtils.setAxisRange(axis, mode, axisMin, axisMax);
            }
            computedMin = axis.getAxisMinValue();
            computedMax = axis.getAxisMaxValue();
        } catch (ChartViewNullException e) {
        }
    }
}
