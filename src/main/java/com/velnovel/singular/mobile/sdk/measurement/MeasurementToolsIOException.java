package com.velnovel.singular.mobile.sdk.measurement;

/**
 * Unchecked despite its name, so callers need not declare or catch it.
 */
public class MeasurementToolsIOException extends RuntimeException {}
