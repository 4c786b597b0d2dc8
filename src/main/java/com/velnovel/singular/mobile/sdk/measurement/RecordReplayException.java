package com.velnovel.singular.mobile.sdk.measurement;

/**
 * Unchecked exception type with no fields or message of its own.
 */
public class RecordReplayException extends RuntimeException {
}
