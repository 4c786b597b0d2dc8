package com.midavia.ehospital.data.utils;

/**
 * Encrypts what the app sends in confidence (passwords) in the format the server shares.
 */
public class EncryptUtils {

    public static String encrypt(String plainText) {
        return plainText == null ? null : AesCipher.encryptDefault(plainText);
    }
}
