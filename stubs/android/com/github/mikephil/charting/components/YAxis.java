package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x's YAxis (not served): the
 * value range, fixed by the SDK or taken from the data.
 */
public class YAxis extends AxisBase {
    private float fixedMin = Float.NaN;
    private float fixedMax = Float.NaN;
    private float dataMin = 0f;
    private float dataMax = 0f;
    private boolean startAtZero = true;
    private boolean inverted = false;

    /** Makes a range taken from the data start at zero, or not. */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Fixes the top of the range. */
    public void setAxisMaxValue(float max) {
        fixedMax = max;
    }

    /** Fixes the bottom of the range. */
    public void setAxisMinValue(float min) {
        fixedMin = min;
    }

    /** Draws high values at the bottom, or not. */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /** The top of the range: the fixed one, or the data's. */
    public float getAxisMaxValue() {
        return Float.isNaN(fixedMax) ? dataMax : fixedMax;
    }

    /** The bottom of the range: the fixed one, or the data's. */
    public float getAxisMinValue() {
        return Float.isNaN(fixedMin) ? (startAtZero ? Math.min(0f, dataMin) : dataMin) : fixedMin;
    }

    public boolean isInverted() {
        return inverted;
    }

    /** Takes the data's range, used where the SDK fixed none. */
    public void calculate(float min, float max) {
        dataMin = min;
        dataMax = max;
    }
}
