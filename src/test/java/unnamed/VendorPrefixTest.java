/*
 * Checks that MacPrefixes.containsMacPrefix matches listed six-character OUIs only as whole
 * values: a five-character prefix of a listed one fails, and so does null, without throwing.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The vendor lookup the AP details page labels an AP's manufacturer by (its OUI as the gateway reports it). */
public class VendorPrefixTest {
    @Test
    public void knownOuisMatchExactlyAndOthersDoNot() {
        assertTrue(MacPrefixes.containsMacPrefix("00E0FC"));
        assertTrue(MacPrefixes.containsMacPrefix("607ECD"));
        assertFalse(MacPrefixes.containsMacPrefix("02AABB"));
        assertFalse(MacPrefixes.containsMacPrefix("00E0F"));
        assertFalse(MacPrefixes.containsMacPrefix(null));
    }
}
