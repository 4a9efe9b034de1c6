/*
 * Opens the about screen, taps its update-check text and waits for a dialog with the standard
 * message view. It checks that the message ends with 3.2.0, the version the account server rule
 * answers with. It also checks that the title bar reads the about string.
 */
package net.cylavo.app.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.valnerel.common.internet.AccountServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The about screen's update check asks the account server stand-in for the newest version.
 */
@RunWith(AppTestRunner.class)
public class AboutActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Test
    public void updateCheckShowsTheNewerVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.about_tv_check_update).performClick();
        // The answer arrives asynchronously, so await polls until both the dialog and its message
        // view exist, and only then is the text read.
        AccountServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().endsWith("3.2.0"));
        assertEquals(activity.getString(R.string.about), ((TextView) activity.findViewById(R.id.itb_tv_title)).getText().toString());
    }
}
