package com.velnovel.singular.mobile.sdk.measurement;

/**
 * Keeps the wave chart position in sync with an external scroll control
 * during replay.
 */
public interface WaveScrollListener {

    /**
     * Called when the scroll position changes.
     *
     * @param position the new scroll position (frame index)
     */
    void onScrollChanged(int position);

    /**
     * Called when the scroll position is reset.
     */
    void onScrollReset();

    /**
     * State change of the external scroll control; the wave chart fragment ignores it.
     */
    void onScrollStateChanged(int newState);
}
