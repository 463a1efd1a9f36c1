/*
 * Runs the CheckUtilities validators on accepted and rejected strings. It fixes the number
 * grammar, the integer variants, the zip-code shape, the mail-address domain rules and the
 * ASCII-only alphanumerics.
 */
package jp.bradaria.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckUtilitiesTest {

    @Test
    public void checkNumber() {
        for (String num : new String[] {"0", "-12", "0.5", "-0.5", "10.25"})
            assertTrue(num, CheckUtilities.checkNumber(num));
        // Rejected forms are negative zero, leading zeros, a point with no digit on one side, a
        // doubled minus and digit grouping.
        for (String num : new String[] {"-0", "00", "012", "00.5", "1.", ".5", "--1.5", "1,000"})
            assertFalse(num, CheckUtilities.checkNumber(num));
    }

    @Test
    public void integerChecks() {
        assertTrue(CheckUtilities.checkInteger("0"));
        assertTrue(CheckUtilities.checkInteger("-5"));
        assertFalse(CheckUtilities.checkInteger("-0"));
        assertFalse(CheckUtilities.checkInteger("00"));
        // The positive check accepts 0, while the natural-number check rejects it.
        assertTrue(CheckUtilities.checkPositiveInteger("0"));
        assertFalse(CheckUtilities.checkPositiveInteger("-1"));
        assertTrue(CheckUtilities.checkNegativeInteger("-3"));
        assertFalse(CheckUtilities.checkNegativeInteger("-0"));
        assertTrue(CheckUtilities.checkNaturalNumber("1"));
        assertFalse(CheckUtilities.checkNaturalNumber("0"));
    }

    @Test
    public void checkZipCode() {
        assertTrue(CheckUtilities.checkZipCode("123-4567"));
        assertFalse(CheckUtilities.checkZipCode("1234567"));
    }

    @Test
    public void checkMailAddress() {
        assertTrue(CheckUtilities.checkMailAddress("a.b_c-d@mail.example.co.jp"));
        // The domain must contain a dot, and no label may be empty or start or end with a hyphen.
        // Spaces in the local part are also refused.
        for (String mail : new String[] {"a@localhost", "a@.example.jp", "a@example.jp.", "a@-example.jp",
                "a@example.jp-", "a@example..jp", "a@example-.jp", "a@example.-jp", "a b@example.jp"})
            assertFalse(mail, CheckUtilities.checkMailAddress(mail));
    }

    @Test
    public void checkDigitAlphabet() {
        assertTrue(CheckUtilities.checkDigitAlphabet("abcXYZ019"));
        // Full-width digits are rejected, so only ASCII letters and digits pass.
        assertFalse(CheckUtilities.checkDigitAlphabet("１２３"));
        assertFalse(CheckUtilities.checkDigitAlphabet("a-b"));
    }
}
