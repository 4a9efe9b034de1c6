/*
 * Logs in, builds a ThemeActivity, switches to the message tab and idles the looper so the tab is
 * shown. It then waits for three adapter items, lays the list out and checks the rows' title, time
 * and status texts. Tapping the traffic-price row should open a dialog with the device serial.
 * Each test ends by stopping the SDK and waiting for the logout.
 */
package net.cylavo.app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.search.SearchFragmentTest;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The message centre shows the account server's messages once the account is logged in.
 */
@RunWith(AppTestRunner.class)
public class MessageListFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Before
    public void nativeLibraryServed() {
        // A null prepare result lets the SDK start after login without a VPN consent dialog.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void logout() {
        CmApi.getInstance().stop();
        AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
    }

    /** No pull needed: dated rows with a blank status, newest first; the traffic-price one opens its price. */
    @Test
    public void theAccountsMessagesComeWithTheLogin() {
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_message);
        // Runs the pending tab switch, so the message list is in the activity's view tree before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.home_nested_scroll_view);
        // two messages under the "mark all read" header
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Child 0 is the header row, so the newest message is child 1 and the older one is child
        // 2.
        View price = list.getChildAt(1);
        assertEquals("Traffic price", text(price, R.id.tv_title));
        // sent at 2026-01-02 12:00 UTC, in milliseconds
        assertTrue(text(price, R.id.tv_msg_time).contains("01-02"));
        assertEquals("Welcome", text(list.getChildAt(2), R.id.tv_title));
        // An empty status string is expected here, not a missing view. findViewById returning null
        // would fail inside text().
        assertEquals("", text(list.getChildAt(2), R.id.tv_msg_status));

        // The click helper from SearchFragmentTest is reused to deliver a single tap to the row.
        SearchFragmentTest.tapOnce(price);
        assertEquals("SN-HOME", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.device_sn)).getText()
                .toString());
    }

    /**
     * Reads a TextView's text inside a row and throws if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
