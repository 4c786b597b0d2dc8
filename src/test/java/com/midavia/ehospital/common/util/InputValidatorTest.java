/*
 * Each InputValidator rule is run once with a value it must accept and once with a value it must
 * refuse. Accepted values are checked directly, so any SystemException fails the test. Refused
 * values go through refused, which expects the exception to carry the message the caller passed
 * in.
 */
package com.midavia.ehospital.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.midavia.ehospital.common.exception.SystemException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    /**
     * Lets a lambda that throws the checked SystemException be handed to refused, which a plain
     * Runnable would not allow.
     */
    interface Check {
        void run() throws SystemException;
    }

    private static void refused(Check check) {
        try {
            check.run();
            // Reached only when run returned normally, that is, when the rule accepted the value
            // it should have refused.
            fail("accepted");
        } catch (SystemException e) {
            // Every refused call passes "refused" as its message, so this checks that the thrown
            // exception reports the caller's message.
            assertEquals("refused", e.getMessage());
        }
    }

    @Test
    public void validInputPassesAndEachRuleRefusesItsCase() throws SystemException {
        InputValidator.checkNotEmpty("a", "x");
        InputValidator.checkPhoneNumber("13800000001", "x");
        InputValidator.checkVerificationCode("123456", "x");
        // "abc123" is exactly 6 long, and both checks accept it at a bound of 6. Below, 5
        // characters fail the minimum and 7 fail the maximum, so both bounds are inclusive.
        InputValidator.checkMinLength("abc123", 6, "x");
        InputValidator.checkMaxLength("abc123", 6, "x");
        // '!' is accepted here, but the space in "abc 123" is refused below.
        InputValidator.checkNoIllegalChars("abc123!", "x");
        InputValidator.checkContainsLetterAndDigit("abc123", "x");

        refused(() -> InputValidator.checkNotEmpty("", "refused"));
        // Eleven digits, like the accepted number, but starting with 2 instead of 1.
        refused(() -> InputValidator.checkPhoneNumber("23800000001", "refused"));
        // Ten digits, one short of the accepted number, is not a phone number.
        assertFalse(InputValidator.isPhoneNumber("1380000000"));
        refused(() -> InputValidator.checkVerificationCode("12a456", "refused"));
        refused(() -> InputValidator.checkMinLength("abc12", 6, "refused"));
        refused(() -> InputValidator.checkMaxLength("abc1234", 6, "refused"));
        refused(() -> InputValidator.checkNoIllegalChars("abc 123", "refused"));
        refused(() -> InputValidator.checkContainsLetterAndDigit("abcdef", "refused"));
        refused(() -> InputValidator.checkContainsLetterAndDigit("123456", "refused"));
    }
}
