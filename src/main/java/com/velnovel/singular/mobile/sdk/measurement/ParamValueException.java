/*
 * Unchecked exception with no fields or message; ParamValueView catches it silently.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public class ParamValueException extends RuntimeException {
}
