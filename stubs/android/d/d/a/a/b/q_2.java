package d.d.a.a.b;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's LineDataSet (not served), under the short names the SDK calls:
 * a list of entries with a colour and a line width.
 */
public class q_2 {
    private final List<o> yVals;
    private int color = 0xFF000000;
    private float lineWidth = 1f;

    public q_2(List<o> yVals, String label) {
        this.yVals = yVals;
    }

    /** A setup call the SDK makes after creating a set; the stand-in always draws solid lines. */
    public void T() {
    }

    /** Sets the line colour. */
    public void F(int color) {
        this.color = color;
    }

    /** Sets the line width, in pixels. */
    public void S(float width) {
        lineWidth = width;
    }

    /** Dots at the points; the stand-in draws plain lines only, as the SDK asks. */
    public void e0(boolean enabled) {
    }

    /** Cubic curves; the stand-in draws straight segments only, as the SDK asks. */
    public void d0(boolean enabled) {
    }

    /** Values written beside the points; the stand-in writes none, as the SDK asks. */
    public void G(boolean enabled) {
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** The entries, mutable. */
    public List<o> v() {
        return yVals;
    }

    /** Adds an entry. */
    public void a(o e) {
        yVals.add(e);
    }

    /** Removes every entry. */
    public void d() {
        yVals.clear();
    }

    boolean removeEntry(int xIndex) {
        for (int i = 0; i < yVals.size(); i++) {
            if (yVals.get(i).c() == xIndex) {
                yVals.remove(i);
                return true;
            }
        }
        return false;
    }
}
