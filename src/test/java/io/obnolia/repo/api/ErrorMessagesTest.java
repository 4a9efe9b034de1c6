/*
 * Checks how ErrorMessages turns a numeric code into text, with the code appended in parentheses
 * when the flag is true. It also checks the fallback text used for a code it has no entry for.
 */
package io.obnolia.repo.api;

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

    @Test
    public void mapsCodeToTextFromResources() {
        assertEquals("File not found", ErrorMessages.getErrorMessage(-40006, false));
        assertEquals("File not found(-40006)", ErrorMessages.getErrorMessage(-40006, true));
    }

    @Test
    public void unknownCodeFallsBackToRequestFailedWithCode() {
        // Here 999 has no entry, so the fallback text comes back with the code appended directly,
        // without the parentheses of the form above.
        assertEquals("Request failed999", ErrorMessages.getErrorMessage(999, false));
    }
}
