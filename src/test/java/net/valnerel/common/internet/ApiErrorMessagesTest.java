/*
 * Checks how ApiErrorMessages turns a result code into text. A mapped code gives its own message,
 * ignoring any server text, followed by the code in parentheses. An unmapped code uses the
 * server's text, or "Request failed" when there is none.
 */
package net.valnerel.common.internet;

import static org.junit.Assert.assertEquals;

import io.obnolia.mobile.AppTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ApiErrorMessagesTest {

    @Test
    public void mappedCodeGivesItsOwnTextAndCode() {
        assertEquals("User not found(504)", ApiErrorMessages.getErrorMessage(504));
        assertEquals("Invalid parameters(301)", ApiErrorMessages.getErrorMessageWithDetail(301, "server text"));
        assertEquals("No network connection(-401)", ApiErrorMessages.getErrorMessage(-401));
    }

    @Test
    public void unmappedCodeTakesTheServerMessage() {
        assertEquals("Bad gateway(999)", ApiErrorMessages.getErrorMessageWithDetail(999, "Bad gateway"));
        assertEquals("Request failed(999)", ApiErrorMessages.getErrorMessageWithDetail(999, null));
        // Server text "HTTP 429" overrides code 7, so both the message and the code in parentheses
        // come from the HTTP status.
        assertEquals("Too many requests, please try again later(429)",
                ApiErrorMessages.getErrorMessageWithDetail(7, "HTTP 429"));
    }
}
