package net.valnerel.nascommon.error;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import io.obnolia.mobile.AppTestRunner;
import libs.source.common.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ErrorMessagesTest {

    @Before
    public void setUp() {
        ClickUtils.init(ApplicationProvider.getApplicationContext());
    }

    /** A code the app knows shows the app's text, not the device's. */
    @Test
    public void knownCodeUsesAppText() {
        assertEquals("File not found", ErrorMessages.getMessage(-40006, "文件不存在"));
        assertEquals("File not found(-40006)", ErrorMessages.getMessage(true, -40006, null));
    }

    /** Any other code shows the device's message, or the generic text when it sent none. */
    @Test
    public void unknownCodeUsesDeviceMessage() {
        assertEquals("Disk busy(-49999)", ErrorMessages.getMessage(true, -49999, "Disk busy"));
        assertEquals("Request failed", ErrorMessages.getMessage(-49999, ""));
    }
}
