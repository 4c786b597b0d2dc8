/*
 * Unchecked exception with no fields, which ServiceDataListener catches and drops.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public class DeviceManagerParseException extends RuntimeException {}
