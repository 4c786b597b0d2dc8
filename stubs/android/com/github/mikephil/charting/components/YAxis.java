package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x's YAxis (not served), under the short names the SDK calls: the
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
    public void Q(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Fixes the top of the range. */
    public void N(float max) {
        fixedMax = max;
    }

    /** Fixes the bottom of the range. */
    public void O(float min) {
        fixedMin = min;
    }

    /** Draws high values at the bottom, or not. */
    public void P(boolean inverted) {
        this.inverted = inverted;
    }

    /** The top of the range: the fixed one, or the data's. */
    public float v() {
        return Float.isNaN(fixedMax) ? dataMax : fixedMax;
    }

    /** The bottom of the range: the fixed one, or the data's. */
    public float w() {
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
