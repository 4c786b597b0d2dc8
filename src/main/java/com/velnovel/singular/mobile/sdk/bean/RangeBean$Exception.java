/*
 * Unchecked exception type with no fields, message or constructors of its own.
 */
package com.velnovel.singular.mobile.sdk.bean;

public class RangeBean$Exception extends RuntimeException {
}
