/*
 * Builds the sign-up screen and checks that its register button is disabled until the agreement
 * box is clicked, then enters a phone number and requests a code.
 */
package net.cylavo.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.valnerel.common.internet.AccountServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Signing up: the register button follows the agreement box, and a code request to the account
 * server stand-in starts the countdown on the code button.
 */
@RunWith(AppTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Test
    public void agreementGatesRegistrationAndACodeRequestStartsTheCountdown() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.register_btn_register).isEnabled());
        activity.findViewById(R.id.checkBox_agreement).performClick();
        assertTrue(activity.findViewById(R.id.register_btn_register).isEnabled());

        ((EditText) activity.findViewById(R.id.register_et_user)).setText("5550199");
        TextView code = activity.findViewById(R.id.register_cdtv);
        code.performClick();
        // The label changes only after the account server answers, so the test waits for the
        // "(60)" suffix before checking the whole label, which is the get-code text followed by
        // the starting count.
        AccountServerRule.await(() -> code.getText().toString().endsWith("(60)"));
        assertEquals(activity.getString(R.string.get_verify_code) + "(60)", code.getText().toString());
    }
}
