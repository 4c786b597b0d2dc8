package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x's AxisBase (not served): what the x and y axes share.
 */
public abstract class AxisBase {
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private float dashLength = 0f;
    private float dashSpace = 0f;

    /** Shows or hides the axis. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Draws grid lines across the chart at this axis's steps, or not. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Draws the axis line, or not. */
    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Dashes the grid lines. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        dashLength = lineLength;
        dashSpace = spaceLength;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public float[] getGridDash() {
        return dashLength > 0 ? new float[] {dashLength, dashSpace} : null;
    }
}
