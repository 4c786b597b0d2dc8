/*
 * Keeps the caller's data and switches, and on each draw maps every entry through the left axis's
 * range, which setData and notifyDataSetChanged refresh from all entries.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.Legend;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Stand-in for MPAndroidChart 2.x's LineChart (not served), a plain renderer under the names the
 * SDK calls: it draws each data set as a polyline, x from the entry's index over the x labels, y
 * over the left axis's range, with the left axis's grid lines. Touch, zoom and highlight are only
 * switches here.
 */
public class LineChart extends ViewGroup {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground = true;
    private boolean highlightEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom = false;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getLineData() {
        return data;
    }

    /** Takes the axes' ranges from the data again. */
    public void notifyDataSetChanged() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getYVals()) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                }
            }
        }
        if (min > max) {
            min = 0f;
            max = 0f;
        }
        axisLeft.calculate(min, max);
        axisRight.calculate(min, max);
    }

    /** Drops the data, so the chart shows its no-data text. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Empties each data set. */
    public void h() {
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                set.clear();
            }
        }
        notifyDataSetChanged();
    }

    /** Turns touch handling off, as a released chart takes none. */
    public void i() {
        setTouchEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawGridBackground) {
            canvas.drawColor(0xFFF0F0F0);
        }
        paint.setPathEffect(null);
        paint.setTextSize(24f);
        if (data == null || data.getXValCount() < 2 || w <= 0 || h <= 0) {
            paint.setColor(Color.GRAY);
            canvas.drawText(noDataText, getPaddingLeft(), getPaddingTop() + h / 2f, paint);
            return;
        }
        // The range here is exactly the data's or the fixed one, with no margin, unlike
        // MPAndroidChart, whose y axis by default adds 10% of the range above and below.
        float min = axisLeft.getAxisMinValue();
        float range = axisLeft.getAxisMaxValue() - min;
        if (range == 0) {
            range = 1f;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        if (axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(1f);
            float[] dash = axisLeft.getGridDash();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(dash, 0f));
            // Five evenly spaced lines are always drawn, unlike MPAndroidChart, which puts grid
            // lines at the axis's computed label steps.
            for (int i = 0; i <= 4; i++) {
                canvas.drawLine(left, top + h * i / 4f, left + w, top + h * i / 4f, paint);
            }
            paint.setPathEffect(null);
        }
        float stepX = w / (float) (data.getXValCount() - 1);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            Entry prev = null;
            for (Entry e : set.getYVals()) {
                if (prev != null) {
                    canvas.drawLine(left + prev.getXIndex() * stepX, top + y(prev.getVal(), min, range, h),
                            left + e.getXIndex() * stepX, top + y(e.getVal(), min, range, h), paint);
                }
                prev = e;
            }
        }
        // The description goes at the bottom left here, unlike MPAndroidChart 2.x, which
        // right-aligns it at the bottom right.
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(description, left, top + h - 4f, paint);
        }
    }

    private float y(float value, float min, float range, int h) {
        float fraction = (value - min) / range;
        return axisLeft.isInverted() ? fraction * h : (1f - fraction) * h;
    }
}
