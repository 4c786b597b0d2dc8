/*
 * Defines an unchecked exception type with no added fields or behavior.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public class WaveChartFragmentException extends RuntimeException {
}
