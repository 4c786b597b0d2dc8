package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's LineData (not served): the x labels and the line data sets of
 * one chart.
 */
public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = new ArrayList<>(dataSets);
    }

    public int getXValCount() {
        return xVals.size();
    }

    /** The data set at an index, or null. */
    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** The data sets, mutable. */
    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Drops every data set. */
    public void clearValues() {
        dataSets.clear();
    }

    /** Removes the entry at an x index from one data set. */
    public boolean removeEntry(int xIndex, int dataSetIndex) {
        LineDataSet set = getDataSetByIndex(dataSetIndex);
        return set != null && set.removeEntry(xIndex);
    }
}
