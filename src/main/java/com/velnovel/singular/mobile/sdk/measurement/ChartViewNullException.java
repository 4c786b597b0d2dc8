/*
 * Unchecked exception with no message, which the chart view's callbacks catch and ignore.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public class ChartViewNullException extends RuntimeException {

  public ChartViewNullException() {}
}
