/*
 * Logs in, launches ThemeActivity through ActivityScenario and switches the bottom navigation to
 * the Mine tab. It then works on whatever fragment the NavHostFragment marks as its primary one.
 * Each entry is clicked in turn, and the next activity started, skipping the ad activity, is
 * compared with the expected screen. Finally it clicks quit, accepts the dialog and, in a second
 * onActivity pass, waits for the tab to become PleaseLoginFragment.
 */
package net.cylavo.app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ActivityScenario;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.activity.mine.AboutActivity;
import net.cylavo.app.ui.activity.mine.AccountActivity;
import net.cylavo.app.ui.activity.mine.BackupPhotoActivity;
import net.cylavo.app.ui.activity.mine.PrivilegeActivity;
import net.cylavo.app.ui.activity.mine.score.ScoreActivity;
import net.cylavo.app.ui.fragment.ads.HomeAdsActivity;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(AppTestRunner.class)
public class MeFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    /** Logged in, the Mine tab is the "me" page: each entry opens its screen; the logout turns the tab to the login. */
    @Test
    public void entriesOpenTheirScreensAndTheLogoutLeavesTheLogin() {
        // With prepare returning null, the login can start the SDK without a VPN consent dialog.
        ShadowVpnService.setPrepareResult(null);
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        try (ActivityScenario<ThemeActivity> scenario = ActivityScenario.launch(ThemeActivity.class)) {
            scenario.onActivity(activity -> {
                ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation))
                        .setSelectedItemId(R.id.navigation_mine);
                // Idling the main looper runs the pending navigation, so shownTab returns the Mine
                // page and not the previous tab.
                shadowOf(Looper.getMainLooper()).idle();
                View page = shownTab(activity).requireView();
                assertEquals("demo", ((TextView) page.findViewById(R.id.me_tv_user_name)).getText().toString());
                // entries and screens are parallel arrays: the click on entries[i] must start
                // screens[i].
                int[] entries = {R.id.me_rl_my_info, R.id.me_ail_score, R.id.me_ail_privile, R.id.me_ail_backup_photo,
                        R.id.setting_ail_about};
                Class<?>[] screens = {AccountActivity.class, ScoreActivity.class, PrivilegeActivity.class,
                        BackupPhotoActivity.class, AboutActivity.class};
                for (int i = 0; i < entries.length; i++) {
                    page.findViewById(entries[i]).performClick();
                    // getNextStartedActivity removes each intent it returns, so every check sees
                    // only what was started since the previous one.
                    assertEquals(screens[i].getName(), nextScreen(activity));
                }
                // Quit opens a confirmation dialog; its positive button is what actually starts
                // the logout.
                page.findViewById(R.id.quit).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            });
            // The SDK tells its listeners of the logout after it has logged out: the tab turns once they heard it.
            scenario.onActivity(activity -> AccountServerRule.await(() -> shownTab(activity) instanceof PleaseLoginFragment));
        }
    }

    /** The next screen started, past the home pop-up ad that a login may open at any time. */
    private static String nextScreen(ThemeActivity activity) {
        // The loop ends on the first intent that is not the ad, or on null once no started intent
        // is left. A null result then fails the caller's assertEquals.
        String screen;
        do {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            screen = intent == null ? null : intent.getComponent().getClassName();
        } while (HomeAdsActivity.class.getName().equals(screen));
        return screen;
    }

    /**
     * The primary navigation fragment of the host's child manager is the tab currently shown. It
     * can be null while no destination has been set.
     */
    private static Fragment shownTab(ThemeActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
