package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x's XAxis (not served).
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    /** Sets where the axis stands. */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
