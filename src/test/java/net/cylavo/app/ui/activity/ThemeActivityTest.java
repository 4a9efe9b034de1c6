/*
 * Checks the ThemeActivity host: the launcher intent opens it with a drawer, bottom tabs and a
 * navigation host; the drawer header stores a newly chosen style and relaunches the host; and the
 * older style's account tab follows the login state. The chosen style is shared through the
 * "theme_style_table" preferences, which the third test writes before launching so the host starts
 * in the older style. ActivityScenario closes each host at the end of its try block, and the login
 * test stops CmApi in finally so even a failed assertion leaves the client logged out.
 */
package net.cylavo.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.cylavo.app.home.fragment.HomeNetworkFragment;
import net.cylavo.app.home.fragment.MeFragment;
import net.cylavo.app.home.fragment.PleaseLoginFragment;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowVpnService;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ThemeActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    /** The manifest's launcher comes up as the main host, with the drawer that picks the style. */
    @Test
    public void launcherIsTheMainHost() {
        Context context = ApplicationProvider.getApplicationContext();
        // Resolves the launcher through the package manager instead of naming a class, so the test
        // checks what the manifest actually declares.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                assertTrue(activity instanceof ThemeActivity);
                assertTrue(activity.findViewById(R.id.drawerLayout) instanceof DrawerLayout);
                assertNotNull(activity.findViewById(R.id.bottomNavigation));
                assertNotNull(activity.findViewById(R.id.nav_host_fragment_container));
                NavigationView navigationView = activity.findViewById(R.id.nav_view);
                assertEquals(1, navigationView.getHeaderCount());
                assertNotNull(navigationView.getHeaderView(0).findViewById(R.id.tvFirstStyle));
            });
        }
    }

    /** Choosing the other style stores it and restarts the host; choosing the current one does nothing. */
    @Test
    public void choosingAStyleStoresItAndRestartsTheHost() {
        try (ActivityScenario<ThemeActivity> scenario = ActivityScenario.launch(ThemeActivity.class)) {
            scenario.onActivity(activity -> {
                View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
                // The first style is the one in use at launch, so clicking it must start no
                // activity.
                header.findViewById(R.id.ivFirstStyle).performClick();
                assertEquals(null, shadowOf(activity).getNextStartedActivity());

                header.findViewById(R.id.ivSecondStyle).performClick();
                // Idles the main looper so anything the click posted runs before the stored
                // preference and the restart are checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("older_style", activity.getSharedPreferences("theme_style_table", Context.MODE_PRIVATE)
                        .getString("theme_style", null));
                Intent restart = shadowOf(activity).getNextStartedActivity();
                assertEquals(ThemeActivity.class.getName(), restart.getComponent().getClassName());
                // The host finishes itself after starting its replacement, so only the new
                // instance remains.
                assertTrue(activity.isFinishing());
            });
        }
    }

    /** The older style hosts its five tabs; its account tab offers the login, then shows the "me" page. */
    @Test
    public void olderStyleTabsAndTheAccountTabFollowingTheLogin() {
        ApplicationProvider.getApplicationContext().getSharedPreferences("theme_style_table", Context.MODE_PRIVATE)
                .edit().putString("theme_style", "older_style").commit();
        ShadowVpnService.setPrepareResult(null);
        // With the token invalidated the account tab starts logged out and shows the login prompt.
        LoginTokenUtil.onTokenInvalid();
        try (ActivityScenario<ThemeActivity> scenario = ActivityScenario.launch(ThemeActivity.class)) {
            scenario.onActivity(activity -> {
                BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigation);
                assertEquals(5, tabs.getMenu().size());
                assertTrue(shownTab(activity) instanceof HomeNetworkFragment);
                tabs.setSelectedItemId(R.id.navigation_me);
                // Selecting a tab goes through the navigation host; idling lets that transaction
                // finish before shownTab reads it.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(shownTab(activity) instanceof PleaseLoginFragment);
            });
            // The login runs outside onActivity, and the same scenario is used afterwards, once
            // the looper has delivered the login state, to see the tab switch to the "me" page.
            LoginHelper.login("demo", "demo1234", code -> { });
            AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
            shadowOf(Looper.getMainLooper()).idle();
            scenario.onActivity(activity -> assertTrue(shownTab(activity) instanceof MeFragment));
        } finally {
            // Runs even when an assertion fails, so the logged-in client never outlives this test.
            CmApi.getInstance().stop();
            AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
        }
    }

    /**
     * The navigation host's primary navigation fragment is the destination on screen, so it is the
     * tab currently shown.
     */
    private static Fragment shownTab(ThemeActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
