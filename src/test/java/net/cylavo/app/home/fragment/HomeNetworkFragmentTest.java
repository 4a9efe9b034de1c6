/*
 * Checks the networks tab after a real login. The test logs in through LoginHelper, waits until
 * CmApi reports a login, then attaches HomeNetworkFragment and calls refresh() to load the list.
 * It waits for two rows, lays the list out and checks that the first row is named Home and shows
 * its checked marker. The @After stops the SDK and waits for the logout, so each test starts
 * logged out.
 */
package net.cylavo.app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The networks tab lists the circles the account server binds to the logged-in account, marking
 * the SDK's current one; they are kept in the ObjectBox store.
 */
@RunWith(AppTestRunner.class)
public class HomeNetworkFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Before
    public void nativeLibraryServed() {
        // A null prepare result makes VpnService.prepare report that no user consent is needed, so
        // starting the SDK does not stop at a permission dialog.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void logout() {
        CmApi.getInstance().stop();
        // stop() does not log out at once, so the test polls until the SDK says it is logged out.
        AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
    }

    @Test
    public void listsTheBoundNetworksWithTheCurrentOneMarked() {
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        HomeNetworkFragment fragment = new HomeNetworkFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The list is loaded by this explicit refresh after the fragment is attached.
        fragment.refresh();

        RecyclerView list = fragment.requireView().findViewById(R.id.home_rv_devices);
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 2); // Home and Office
        // Measuring with 0 specs and laying out creates the row views, so getChildAt(0) returns
        // the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("Home", ((TextView) row.findViewById(R.id.ihn_tv_name)).getText().toString());
        assertTrue(row.findViewById(R.id.ihn_iv_checked).getVisibility() == View.VISIBLE);
    }
}
