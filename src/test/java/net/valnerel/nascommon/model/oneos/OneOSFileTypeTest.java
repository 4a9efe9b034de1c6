package net.valnerel.nascommon.model.oneos;

import static org.junit.Assert.assertEquals;

import io.obnolia.mobile.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class OneOSFileTypeTest {

    @Test
    public void spacePrefixBecomesTheSpaceName() {
        assertEquals("Public space/docs", OneOSFileType.getPathWithTypeName("public/docs"));
        assertEquals("Safe box", OneOSFileType.getPathWithTypeName("safe/"));
        assertEquals("My space/publicity", OneOSFileType.getPathWithTypeName("/publicity"));
    }
}
