/*
 * Declares an unchecked exception with no members beyond those of RuntimeException.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public class VelnovelMeasurementManagerException extends RuntimeException{
}
