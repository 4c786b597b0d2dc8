package com.velnovel.singular.mobile.sdk.measurement;

/**
 * Holds the decoder's IOException, unchecked despite its name, so callers need not declare or catch it.
 */
public class MeasurementTools {
    public static class IOException extends RuntimeException {}
}
