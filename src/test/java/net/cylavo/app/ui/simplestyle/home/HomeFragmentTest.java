/*
 * Tests the launcher's Home tab with Robolectric against the account server rule and a NAS device
 * rule. Each test logs in as demo, either through LoginHelper or through the app's login screen,
 * then builds ThemeActivity, switches tabs through the bottom navigation and idles the main looper
 * so the tab's fragment is in place. Device rows are read or tapped only after layOut has given
 * the list a size. Screens that get opened are found among the intents Robolectric records as
 * started.
 */
package net.cylavo.app.ui.simplestyle.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.cylavo.app.ui.activity.LoginActivity;
import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.files.V2NasDetailsActivity;
import net.cylavo.app.user.DevManager;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.widget.CheckableImageButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The devices tab of the launcher lists the account's devices and opens its NAS with the account's token. */
@RunWith(AppTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule(false);

    /** The Home tab. */
    private static View homeTab(ThemeActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_home);
        // Idling runs the navigation that the tab selection posted, so the primary navigation
        // fragment is the Home fragment by the next line.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment fragment = (HomeFragment) ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container)).getChildFragmentManager().getPrimaryNavigationFragment();
        return fragment.requireView();
    }

    /** The Home tab's device list. */
    private static RecyclerView homeList(ThemeActivity activity) {
        return homeTab(activity).findViewById(R.id.recyclerView);
    }

    /**
     * Without a measure and layout pass the RecyclerView has no child views. 1000 by 2000 pixels
     * holds the four device rows read here.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void listsTheAccountsDevices() {
        // The result callback is left empty; the login is observed through CmApi.isLoggedIn
        // instead.
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        RecyclerView list = homeList(Robolectric.buildActivity(ThemeActivity.class).setup().get());
        // 4 rows, one for each device named in the assertion below.
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 4);
        layOut(list);
        List<String> names = new ArrayList<>();
        // Children are read in layout order, which is the order the list shows them in.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(List.of("Home NAS", "Study PC", "Home gateway", "Office gateway"), names);
    }

    /** The started activity of that class, or null. */
    private static Intent started(ThemeActivity activity, Class<?> screen) {
        // Each getNextStartedActivity call removes that intent from Robolectric's record. Intents
        // of other screens skipped here are therefore gone for later calls too.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        return null;
    }

    /** Taps the row of that name: false while there is none. */
    private static boolean tap(RecyclerView list, String name) {
        // Lays out again on every call, because rows can be bound or changed between tries inside
        // await.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares directly with the CharSequence that getText returns.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText())) {
                list.getChildAt(i).performClick();
                return true;
            }
        }
        // false lets await try again while the row is not bound yet.
        return false;
    }

    /** In the circle "Office", chosen in the Circles tab, the Home tab opens its media NAS as a NAS. */
    @Test
    public void theMediaNasOfAnotherCircleOpensAsANas() {
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_circle);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView circles = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container))
                .getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recyclerView);
        // Two circles are listed. Tapping Office switches the current network, which shows as the
        // netid office.
        AccountServerRule.await(() -> circles.getAdapter().getItemCount() == 2);
        tap(circles, "Office");
        AccountServerRule.await(() -> "office".equals(CmApi.getInstance().getBaseInfo().getNetid()));

        RecyclerView list = homeList(activity);
        // The Home tab is only tapped once the office NAS is known together with its hardware
        // details.
        AccountServerRule.await(() -> DevManager.getInstance().getDevice("nas-office") != null
                && DevManager.getInstance().getDevice("nas-office").getHardWareDevice() != null);
        // Advancing the main looper clock by ten minutes runs every task posted with a delay
        // within that span.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES); // not a repeat of the circle's tap
        AccountServerRule.await(() -> tap(list, "Office media NAS"));
        // A one-element array lets the lambda hand the found intent out, since a lambda may only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        AccountServerRule.await(() -> (opened[0] = started(activity, V2NasDetailsActivity.class)) != null);
        assertEquals("nas-office", opened[0].getStringExtra("deviceid"));
    }

    /** Logged in through the app as demo, a tap on demo's own NAS opens its screen, the NAS knowing demo's token. */
    @Test
    public void theAccountsOwnNasOpensAfterTheAppsLogin() {
        // The token is invalidated first, so the login below has to run through the app's own
        // login screen.
        LoginTokenUtil.onTokenInvalid();
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_mine);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.pls_login_btn_login).performClick();
        // The login button's intent is only recorded, so LoginActivity is built from it by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_et_user)).setText("demo");
        ((EditText) login.findViewById(R.id.login_et_pw)).setText("demo1234");
        ((CheckableImageButton) login.findViewById(R.id.checkBox_agreement)).setChecked(true);
        ((EditText) login.findViewById(R.id.login_et_pw)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AccountServerRule.await(login::isFinishing);
        // The app's stored token is now the one the account server gave demo.
        assertEquals("token-demo", LoginTokenUtil.getToken());

        RecyclerView list = homeList(activity);
        // the device is opened once its bindings and its model are known
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 4
                && SessionManager.getInstance().getDeviceModel(NasDeviceRule.DEVICE) != null);
        layOut(list);
        // Index 0 is the top row after layOut.
        list.getChildAt(0).performClick(); // Home NAS

        Intent[] opened = new Intent[1];
        // Unlike started, this drains every recorded intent and keeps the last one that opens
        // V2NasDetailsActivity.
        AccountServerRule.await(() -> {
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (started.getComponent().getClassName().equals(V2NasDetailsActivity.class.getName())) {
                    opened[0] = started;
                }
            }
            return opened[0] != null;
        });
        assertEquals(NasDeviceRule.DEVICE, opened[0].getStringExtra("deviceid"));
        // The NAS side's login record carries demo's user name.
        assertEquals("demo", nas.login().getUserInfo().getUsername());
        assertTrue("its owner may use its space", DevManager.getInstance().getDevice(NasDeviceRule.DEVICE).getHardWareDevice().isEnableUseSpace);
    }
}
