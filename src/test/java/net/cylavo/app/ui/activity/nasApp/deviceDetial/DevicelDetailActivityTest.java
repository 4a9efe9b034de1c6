/*
 * Logs in as demo against the account server and NAS rules, then refreshes the device manager
 * until both the NAS and its hardware binding are known. The tests then drive the device detail
 * screen. rows idles the looper, finds the nav host's current page and lays out its list. texts
 * reads one TextView per laid-out row, and tap finds a row by its title and clicks it, so each tap
 * works on a fresh layout. nasState reads the device state from the NAS server's JSON, and server
 * effects are awaited because replies arrive asynchronously.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import app.device.db.NetworkRepository;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.simplestyle.circledetail.CircleActivity;
import net.cylavo.app.user.DevManager;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device screen, logged in as demo: its own online NAS opens from the current circle's page on
 * the owner's whole menu, whose reboot and firmware upgrade reach the NAS (the upgrade's progress
 * showing until it is installed), whose settings change the LAN access password on the NAS, and whose change of
 * circle shows on its Circles page, and takes it out of the Home tab's list, at once.
 */
@RunWith(AppTestRunner.class)
public class DevicelDetailActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule(false);

    @Before
    public void loggedInAsDemo() {
        LoginHelper.login("demo", "demo1234", code -> { });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        // The wait below checks the device and its hardware binding separately, because either can
        // still be null until the refreshed list has been processed.
        DevManager.getInstance().refresh(true);
        AccountServerRule.await(() -> DevManager.getInstance().getDevice(NasDeviceRule.DEVICE) != null
                && DevManager.getInstance().getDevice(NasDeviceRule.DEVICE).getHardWareDevice() != null);
    }

    private static RecyclerView rows(DevicelDetailActivity screen) {
        // Idling first applies navigation and adapter updates posted by an earlier tap before the
        // page and its list are read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        // The 4000-pixel height lets every menu row be laid out as a child; rows left below a
        // shorter height would be unbound and invisible to texts and tap.
        rows.layout(0, 0, 1000, 4000);
        return rows;
    }

    /**
     * Reads only laid-out children, in screen order, and expects each of them to have a TextView
     * with the given id.
     */
    private static List<String> texts(RecyclerView rows, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> homeNames(RecyclerView home) {
        home.measure(0, 0);
        home.layout(0, 0, 1000, 2000);
        return texts(home, R.id.tvName);
    }

    private static void tap(DevicelDetailActivity screen, int title) {
        tap(screen, screen.getString(title));
    }

    private static void tap(DevicelDetailActivity screen, String title) {
        RecyclerView rows = rows(screen);
        // indexOf gives -1 for a title that is not shown, getChildAt(-1) returns null, and the
        // click then throws, so a missing title fails at the tap.
        rows.getChildAt(texts(rows, R.id.tvTitle).indexOf(title)).performClick();
    }

    private static DevicelDetailActivity openNas() {
        return Robolectric.buildActivity(DevicelDetailActivity.class,
                new Intent().putExtra("deviceid", NasDeviceRule.DEVICE)).setup().get();
    }

    private String nasState() {
        // String.valueOf of a JsonElement gives its JSON text, so a string state keeps its quotes;
        // for example, reboot comes back as "reboot" with quotes, which is why the tests compare
        // against quoted strings.
        return String.valueOf(nas.server.state().getAsJsonObject("device").get("state"));
    }

    @Test
    public void theCirclesPageOpensTheOwnersNasOnItsWholeMenu() {
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class,
                new Intent().putExtra("network_id", "home")).setup().get();
        RecyclerView devices = circle.findViewById(R.id.recyclerView);
        // The circle's list is read only once it holds all four devices, so neither the NAS nor
        // the offline PC can be missing.
        AccountServerRule.await(() -> devices.getAdapter().getItemCount() == 4);
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 2000);
        List<String> names = texts(devices, R.id.tvName);
        // Names and statuses are read from the same rows in the same order, so the index of a name
        // picks that device's status.
        assertEquals("Offline", texts(devices, R.id.tvStatus).get(names.indexOf("Study PC")));
        devices.getChildAt(names.indexOf("Home NAS")).performClick();

        // The detail screen is built from the intent the circle page started, so the extras that
        // page passes must be enough to open the whole menu.
        DevicelDetailActivity screen = Robolectric.buildActivity(DevicelDetailActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        List<String> menu = texts(rows(screen), R.id.tvTitle);
        for (int title : new int[]{R.string.share_device, R.string.device_space, R.string.members_mng,
                R.string.upgrade_firmware, R.string.device_lan_access, R.string.hd_format, R.string.device_reboot,
                R.string.device_power_off, R.string.modify_price, R.string.settting_join_way}) {
            // The menu list is the failure message, so a missing title reports every title that
            // was seen.
            assertTrue(menu.toString(), menu.contains(screen.getString(title)));
        }
    }

    @Test
    public void rebootAndUpgradeReachTheNasWithTheUpgradesProgress() {
        DevicelDetailActivity screen = openNas();
        tap(screen, R.string.device_reboot);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // The reboot is confirmed through the dialog's positive button, and the wait ends once the
        // NAS has recorded it in its state.
        AccountServerRule.await(() -> "\"reboot\"".equals(nasState()));

        tap(screen, R.string.upgrade_firmware);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test holds on to the dialog only once the latest dialog is the upgrade progress
        // type, which it becomes after the upgrade is confirmed.
        AccountServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeProgressDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        // the device is asked each second how far it is
        AccountServerRule.await(() -> {
            // Each poll moves the main looper's clock on by one second, which runs the screen's
            // delayed progress work; polling ends when the dialog closes.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !progress.isShowing();
        });
        assertEquals("\"upgraded\"", nasState());
        // The closed dialog can still be read; both bars must show 100 when it goes away.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar_download)).getProgress());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar_install)).getProgress());
    }

    @Test
    public void afterChangeCircleTheCirclesPageShowsTheNewCircleAndTheHomeTabDropsTheDevice() {
        JsonObject create = new JsonObject();
        create.addProperty("token", "token-demo");
        create.addProperty("networkname", "Lab");
        // The new circle is created directly on the account server with demo's token. The app's
        // repository is then told to reload its bound networks and polled until it knows the new
        // id.
        String lab = account.server.call("network/create", create).getAsJsonObject("data").get("networkId").getAsString();
        NetworkRepository.INSTANCE.requestBindNets();
        AccountServerRule.await(() -> NetworkRepository.INSTANCE.findNetworkByKey(lab) != null);
        ThemeActivity launcher = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // The launcher's nav host shows the Home tab's list, which is kept so the test can later
        // see the device leave it.
        RecyclerView home = ((NavHostFragment) launcher.getSupportFragmentManager().findFragmentById(
                R.id.nav_host_fragment_container)).getChildFragmentManager().getPrimaryNavigationFragment()
                .requireView().findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> homeNames(home).contains("Home NAS"));
        DevicelDetailActivity screen = openNas();
        // The change-circle page lists circle names. Lab is awaited and tapped, the looper is
        // idled so the choice takes effect, and then the bottom confirm button sends the move.
        tap(screen, R.string.device_change_circle);
        AccountServerRule.await(() -> texts(rows(screen), R.id.tvTitle).contains("Lab"));
        tap(screen, "Lab");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnBottomConfirm).performClick();

        String circles = screen.getString(R.string.network_location);
        AccountServerRule.await(() -> texts(rows(screen), R.id.tvTitle).contains(circles));
        tap(screen, circles);
        // After the move, the Circles page must list Lab and nothing else.
        assertEquals(List.of("Lab"), texts(rows(screen), R.id.tvTitle));
        AccountServerRule.await(() -> !homeNames(home).contains("Home NAS")); // the Home tab's circle
    }

    @Test
    public void theLanAccessPasswordChangesOnTheNas() {
        DevicelDetailActivity screen = openNas();
        tap(screen, R.string.settings);
        tap(screen, R.string.lan_access_account_pwd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("lan-pw");
        dialog.findViewById(R.id.positive).performClick();

        AccountServerRule.await(() -> {
            // The NAS keeps its users in a JSON array. The check returns the password comparison
            // for demo's entry, and false while demo is absent, so the wait continues until demo
            // has the new password.
            for (var user : nas.server.state().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals("demo")) {
                    return user.getAsJsonObject().get("password").getAsString().equals("lan-pw");
                }
            }
            return false;
        });
        // The dialog must already be closed once the NAS holds the new password.
        assertFalse(dialog.isShowing());
    }
}
