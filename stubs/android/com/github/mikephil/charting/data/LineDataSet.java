package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's LineDataSet (not served), under the library's names but for one
 * setup call the SDK makes under a short name: a list of entries with a colour and a line width.
 */
public class LineDataSet {
    private final List<Entry> yVals;
    private int color = 0xFF000000;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    /** A setup call the SDK makes after creating a set; the stand-in always draws solid lines. */
    public void T() {
    }

    /** Sets the line colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Sets the line width, in pixels. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Dots at the points; the stand-in draws plain lines only, as the SDK asks. */
    public void setDrawCircles(boolean enabled) {
    }

    /** Cubic curves; the stand-in draws straight segments only, as the SDK asks. */
    public void setDrawCubic(boolean enabled) {
    }

    /** Values written beside the points; the stand-in writes none, as the SDK asks. */
    public void setDrawValues(boolean enabled) {
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** The entries, mutable. */
    public List<Entry> getYVals() {
        return yVals;
    }

    /** Adds an entry. */
    public void addEntry(Entry e) {
        yVals.add(e);
    }

    /** Removes every entry. */
    public void clear() {
        yVals.clear();
    }

    /** Removes the entry at an x index. */
    public boolean removeEntry(int xIndex) {
        for (int i = 0; i < yVals.size(); i++) {
            if (yVals.get(i).getXIndex() == xIndex) {
                yVals.remove(i);
                return true;
            }
        }
        return false;
    }
}
