/*
 * Checks that ConvertKt.toString rounds to the given decimals and does not group digits by
 * default.
 */
package eu.wellavex.adrtool2023.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertTest {

    @Test
    public void decimalsAreRoundedKeptAndOnlyTheIntegerPartIsGrouped() {
        assertEquals("1234.57", ConvertKt.toString(1234.567f, 2));
        assertEquals("1234.57", ConvertKt.toString(1234.567f, 2, false));
        assertEquals("1 234.57", ConvertKt.toString(1234.567f, 2, true));
        // Here 99999 × 50 = 4999950: only the integer part is grouped with spaces, and the zero
        // fraction prints as ".0".
        assertEquals("4 999 950.0", ConvertKt.toString(99999f * 50, 2, true));
    }
}
