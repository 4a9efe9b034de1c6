/*
 * Checks that isV5 counts versions from 2.1.1 upward as V5, and that each dotted part compares as
 * a number, so 2.10.0 and 10.0.0 rank above 2.1.1.
 */
package io.obnolia.repo.data.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckV5VersionTest {

    private static boolean isV5(String version) {
        return new CheckV5Version(0, new Result(version)).isV5();
    }

    @Test
    public void v5StartsAt211() {
        assertTrue(isV5("2.1.1"));
        assertFalse(isV5("2.0.9"));
        assertFalse(isV5("2.1.0"));
    }

    @Test
    public void multiDigitPartsCompareAsNumbers() {
        assertTrue(isV5("2.10.0"));
        assertTrue(isV5("10.0.0"));
    }
}
