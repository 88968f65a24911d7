/*
 * Checks ParsedNumber, which turns typed text into an int or a long and answers range questions;
 * text that fails to parse always answers as out of range or below.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The bounds the Wi-Fi detail and speed-limit dialogs check typed numbers against: both ends
 * inclusive, and text that is no number (or too big for its kind) counts as out of range.
 */
public class ParsedNumberTest {
    @Test
    public void boundsAreInclusiveAndTextThatIsNoNumberIsOutOfRange() {
        assertFalse(ParsedNumber.ofInt("1").isOutsideRange(1, 64));
        assertFalse(ParsedNumber.ofInt("64").isOutsideRange(1, 64));
        assertTrue(ParsedNumber.ofInt("0").isOutsideRange(1, 64));
        // 4095 is one past the upper bound 4094, so the inclusive end still rejects it.
        assertTrue(ParsedNumber.ofInt("4095").isOutsideRange(1, 4094));
        assertEquals(7, ParsedNumber.ofInt("007").getValue());
        // Text that is no number is out of range.
        assertFalse(ParsedNumber.ofInt("12a").isValid());
        assertTrue(ParsedNumber.ofInt("").isOutsideRange(1, 64));
        assertTrue(ParsedNumber.ofLong("abc").isBelow(1));
        // Past int range only the long parse holds it.
        assertFalse(ParsedNumber.ofInt("3000000000").isValid());
        assertTrue(ParsedNumber.ofLong("3000000000").isValid());
    }
}
