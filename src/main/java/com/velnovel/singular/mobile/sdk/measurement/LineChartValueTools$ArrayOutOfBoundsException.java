/*
 * Unchecked exception with no message, cause or fields of its own.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public class LineChartValueTools$ArrayOutOfBoundsException extends RuntimeException {}
