package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x's Legend (not served), under the short name the SDK calls. The
 * stand-in renderer draws no legend; the SDK only switches it off.
 */
public class b {
    private boolean enabled = true;

    /** Shows or hides the legend. */
    public void g(boolean enabled) {
        this.enabled = enabled;
    }
}
