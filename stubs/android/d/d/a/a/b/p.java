package d.d.a.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's LineData (not served), under the short names the SDK calls:
 * the x labels and the line data sets of one chart.
 */
public class p {
    private final List<String> xVals;
    private final List<q_2> dataSets;

    public p(List<String> xVals, List<q_2> dataSets) {
        this.xVals = xVals;
        this.dataSets = new ArrayList<>(dataSets);
    }

    public int getXValCount() {
        return xVals.size();
    }

    /** The data set at an index, or null. */
    public q_2 f(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** The data sets, mutable. */
    public List<q_2> h() {
        return dataSets;
    }

    /** Drops every data set. */
    public void e() {
        dataSets.clear();
    }

    /** Removes the entry at an x index from one data set. */
    public boolean z(int xIndex, int dataSetIndex) {
        q_2 set = f(dataSetIndex);
        return set != null && set.removeEntry(xIndex);
    }
}
