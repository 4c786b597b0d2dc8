/*
 * Unchecked exception that BluetoothLeService catches, then returns false, null or nothing.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public class BluetoothLeServiceException extends RuntimeException {
}
