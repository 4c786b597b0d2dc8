/*
 * Declares an unchecked exception with no fields or constructors of its own.
 */
package com.velnovel.singular.mobile.sdk.file;

public class FileInfoException extends RuntimeException{
}
