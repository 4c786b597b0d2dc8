package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x's Legend (not served). The
 * stand-in renderer draws no legend; the SDK only switches it off.
 */
public class Legend {
    private boolean enabled = true;

    /** Shows or hides the legend. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
