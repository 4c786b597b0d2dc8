/*
 * Validates form text against fixed regular expressions. Each check method passes a condition to
 * check, which throws SystemException with the caller's message when the condition is false, so a
 * form can run checks in order and stop at the first failure. Null is handled differently from one
 * check to another: the phone, code, minimum-length and letter-and-digit checks fail on null,
 * while the maximum-length and illegal-character checks let it pass.
 */
package com.midavia.ehospital.common.util;

import android.text.TextUtils;

import com.midavia.ehospital.common.exception.SystemException;

import java.util.regex.Pattern;

/**
 * Checks of what the user typed; a check that fails throws a SystemException with the given message.
 */
public class InputValidator {
    /**
     * matches() must cover the whole text: exactly 11 digits starting with 1, so 12345678901
     * passes and +12345678901 fails.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /**
     * Four to six digits, nothing else.
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,6}");
    /**
     * Letters, digits and the printable ASCII symbols; no spaces, no other characters.
     */
    private static final Pattern LEGAL = Pattern.compile("[\\x21-\\x7E]*");
    /**
     * LETTER and DIGIT have .* on both sides, so matches() succeeds when one such character
     * appears anywhere: "abc1" passes both checks, "abcd" fails DIGIT.
     */
    private static final Pattern LETTER = Pattern.compile(".*[A-Za-z].*");
    private static final Pattern DIGIT = Pattern.compile(".*\\d.*");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static void checkNotEmpty(String text, String msg) throws SystemException {
        check(!TextUtils.isEmpty(text), msg);
    }

    public static void checkPhoneNumber(String text, String msg) throws SystemException {
        check(isPhoneNumber(text), msg);
    }

    public static void checkVerificationCode(String text, String msg) throws SystemException {
        check(text != null && CODE.matcher(text).matches(), msg);
    }

    public static void checkMinLength(String text, int min, String msg) throws SystemException {
        check(text != null && text.length() >= min, msg);
    }

    public static void checkMaxLength(String text, int max, String msg) throws SystemException {
        check(text == null || text.length() <= max, msg);
    }

    public static void checkNoIllegalChars(String text, String msg) throws SystemException {
        check(text == null || LEGAL.matcher(text).matches(), msg);
    }

    public static void checkContainsLetterAndDigit(String text, String msg) throws SystemException {
        check(text != null && LETTER.matcher(text).matches() && DIGIT.matcher(text).matches(), msg);
    }

    private static void check(boolean valid, String msg) throws SystemException {
        if (!valid) {
            throw new SystemException(msg);
        }
    }
}
