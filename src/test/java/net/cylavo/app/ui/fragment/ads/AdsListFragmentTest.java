/*
 * Adds the ads list fragment to a bare ThemeActivity before any login and checks that its
 * container is hidden. It then logs in as demo and waits for the list to fill. The list must then
 * hold exactly one ad titled Recharge, and the container must be visible. Each test ends by
 * stopping the API and waiting for logout, so the next test starts logged out.
 */
package net.cylavo.app.ui.fragment.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;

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
 * Once logged in, the ads list shows the account server's recharge ads and nothing else.
 */
@RunWith(AppTestRunner.class)
public class AdsListFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Before
    public void consent() {
        // A null prepare result makes VpnService.prepare report that no consent activity is
        // needed, so the login below can go ahead without one.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void logout() {
        CmApi.getInstance().stop();
        AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
    }

    @Test
    public void showsTheRechargeAdsAfterLogin() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        AdsListFragment fragment = new AdsListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View container = fragment.requireView().findViewById(R.id.ads_list_container);
        assertEquals(View.GONE, container.getVisibility());

        LoginHelper.login("demo", "demo1234", code -> {
        });
        RecyclerView list = fragment.requireView().findViewById(R.id.recycle_view);
        // The wait ends on the first item; the exact count is asserted right after, so an extra ad
        // already in the list fails the test.
        AccountServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Recharge", ((AdsListAdapter) list.getAdapter()).getItem(0).title);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
