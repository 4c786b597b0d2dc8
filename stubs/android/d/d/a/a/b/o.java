package d.d.a.a.b;

/**
 * Stand-in for MPAndroidChart 2.x's Entry (not served), under the short name the SDK calls:
 * one point, a value at an x index.
 */
public class o {
    private final float val;
    private final int xIndex;

    public o(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The value. */
    public float b() {
        return val;
    }

    /** The x index. */
    public int c() {
        return xIndex;
    }
}
