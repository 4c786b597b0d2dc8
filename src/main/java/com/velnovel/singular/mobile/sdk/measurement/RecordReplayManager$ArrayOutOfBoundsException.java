/*
 * Unchecked exception with no fields or message of its own.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public class RecordReplayManager$ArrayOutOfBoundsException extends RuntimeException {
}
