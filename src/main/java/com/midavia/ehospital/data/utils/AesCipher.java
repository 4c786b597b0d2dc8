package com.midavia.ehospital.data.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with Base64 text, the format of the personal data the server sends and of
 * the passwords the app sends.
 */
public class AesCipher {
    static final String DEFAULT_KEY = "MidaviaEHosp2026";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * The plain text of a field encrypted with the app's key; null or empty stays as it is.
     */
    public static String decryptDefault(String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) {
            return cipherText;
        }
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64Codec.decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not encrypted with the app's key", e);
        }
    }

    static String encryptDefault(String plainText) {
        try {
            return Base64Codec.encode(run(Cipher.ENCRYPT_MODE, plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] run(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(DEFAULT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(input);
    }
}
