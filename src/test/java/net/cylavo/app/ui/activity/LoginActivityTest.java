/*
 * Drives the login screen in Robolectric against the account server that AccountServerRule runs,
 * through the shared CmApiClient singleton. Before each test the SDK is initialised with VPN
 * permission treated as granted; after each one the client is stopped and the test waits for it to
 * disconnect, so no connection carries into the next test. The fill helper builds a fresh screen
 * with both fields and the agreement box set, and each test then submits by button or keyboard and
 * waits on the activity, a toast or the client.
 */
package net.cylavo.app.ui.activity;

import static net.valnerel.common.internet.AccountServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.valnerel.cmapi.impl.CmApiClient;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.widget.CheckableImageButton;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    @Rule
    public AccountServerRule accounts = new AccountServerRule();
    private final CmApiClient client = CmApiClient.getInstance();

    @Before
    public void initSdk() {
        // A null prepare result makes the VPN permission look already granted, so connecting never
        // stops at a system consent screen.
        ShadowVpnService.setPrepareResult(null);
        client.init(RuntimeEnvironment.getApplication(), "app-test", "partner-test", 1);
    }

    @After
    public void logout() {
        // Stopping alone is not enough: the wait below keeps the next test from starting while the
        // client is still disconnecting.
        client.stop();
        await(client::isDisconnected);
    }

    private LoginActivity fill(String account, String password) {
        // setup() takes the screen through create, start and resume, so its views exist before the
        // fields are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_user)).setText(account);
        ((EditText) activity.findViewById(R.id.login_et_pw)).setText(password);
        ((CheckableImageButton) activity.findViewById(R.id.checkBox_agreement)).setChecked(true);
        return activity;
    }

    /** The right password connects the account, and the screen closes once the connection is up. */
    @Test
    public void rightPasswordLogsInAndCloses() {
        LoginActivity activity = fill("demo", "demo1234");
        activity.findViewById(R.id.login_btn_login).performClick();
        // The screen closes only once the connection is up, so isFinishing is the point after
        // which isConnected can be asserted.
        await(activity::isFinishing);
        assertTrue(client.isConnected());
        assertEquals("demo", client.getBaseInfo().getAccount());
    }

    /** A wrong password, sent with the keyboard's done key, leaves the screen open with the error as a toast. */
    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivity activity = fill("demo", "wrong-password");
        ((EditText) activity.findViewById(R.id.login_et_pw)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong password (304)", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(client.isConnected());
    }

    /** demo, logged out, is deleted from the saved accounts' popup: the list and the fields no longer hold it. */
    @Test
    public void aSavedAccountDeletedFromThePopupIsGone() {
        // Reuses the login test so demo becomes a saved account, then calls logout directly; the
        // @After logout still runs when this test ends.
        rightPasswordLogsInAndCloses();
        logout();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = activity.findViewById(R.id.login_et_user);
        // The new screen prefills the last saved account, which shows demo was remembered.
        assertEquals("demo", account.getText().toString());
        activity.findViewById(R.id.login_iv_select_account).performClick();
        RecyclerView saved = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_account_rv);
        // Measuring and laying out the popup's list by hand creates its row views, so
        // getChildAt(0) returns the first saved account's row.
        saved.measure(0, 0);
        saved.layout(0, 0, 1000, 1000);
        saved.getChildAt(0).findViewById(R.id.item_account_ib_delete).performClick();
        // Deleting asks for confirmation first; the positive button of the latest dialog carries
        // it out, and the empty field shows the prefilled account is cleared too.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertFalse(client.getBaseInfo().getUserList().contains("demo"));
        assertEquals("", account.getText().toString());
    }
}
