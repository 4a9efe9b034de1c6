package io.obnolia.devhelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeviceTypesTest {

    @Test
    public void classifiesKnownFamilies() {
        assertTrue(DeviceTypes.isPrimaryType(0x36));
        assertTrue(DeviceTypes.isPrimaryType(0x31981));
        assertTrue(DeviceTypes.isSpecialType(0x21a48));
        assertTrue(DeviceTypes.isTypeD(0x641a01));
        assertFalse(DeviceTypes.isTypeD(0x021a01));
        assertTrue(DeviceTypes.isExtraType(0x6a1981));
        assertFalse(DeviceTypes.isExtraType(0x21981));
    }

    @Test
    public void testOnlyTypeIsRefusedOutsideTestBuilds() {
        assertTrue(DeviceTypes.isTestAllowed(0x6f0101));
        assertTrue(DeviceTypes.isTestAllowed(0x6f0103));
        assertFalse(DeviceTypes.isTestAllowed(0x6f0102));
        assertFalse(DeviceTypes.isTestAllowed(0x640081));
        assertTrue(DeviceTypes.isCompatible(0x730101));
    }
}
