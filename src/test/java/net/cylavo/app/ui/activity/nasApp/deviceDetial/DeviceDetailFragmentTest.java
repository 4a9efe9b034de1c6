/*
 * Hosts device-detail pages inside a bare ThemeActivity. open selects the device in the
 * activity-scoped view model, adds a navigation host whose start page gets the function number,
 * and returns that page. firstSwitch lays the list out before reading the first row's switch. Each
 * test taps the first row and waits for the account server's change to show on the page.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.bean.Device2;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.protocol.entity.HardWareDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Pages of the device screen: turning sharing off, or subnet routing on, goes to the account
 * server, and the page shows the new state once the server took it.
 */
@RunWith(AppTestRunner.class)
public class DeviceDetailFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    private static Fragment open(ThemeActivity activity, Device2 device, int function) {
        // The view model is scoped to the activity, so the device chosen here is what the page
        // created by the nav host reads; this has to come before the commit.
        new ViewModelProvider(activity).get(DeviceSettingsViewModel.class).selectDevice(0, 4, device);
        Bundle args = new Bundle();
        args.putInt("function", function);
        NavHostFragment host = NavHostFragment.create(R.navigation.device_detail_navigation, args);
        // commitNow runs the transaction at once, so the child fragment manager already has its
        // primary navigation fragment when the next line asks for it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static boolean firstSwitch(RecyclerView rows) {
        // Measuring with spec 0 (unspecified) and laying out at 1000x2000 makes the RecyclerView
        // bind its rows; without this step getChildAt(0) would find no child.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return ((SwitchCompat) rows.getChildAt(0).findViewById(R.id.switch1)).isChecked();
    }

    @Test
    public void sharePageTurnsSharingOffOnTheAccountServer() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        HardWareDevice binding = new HardWareDevice();
        binding.deviceid = "d1";
        binding.mgrlevel = "0";
        binding.enableshare = true;
        Device2 device = new Device2("Home NAS", "d1", 1, 1);
        device.setHardWareDevice(binding);
        Fragment page = open(activity, device, 3);
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerView);
        assertEquals(activity.getString(R.string.share_device),
                ((TextView) page.requireView().findViewById(R.id.tvHeaderDescribe)).getText().toString());
        assertTrue(firstSwitch(rows));

        rows.getChildAt(0).performClick();
        // The wait watches this same HardWareDevice instance, so it ends only once the page has
        // written the server-accepted state into it; only then is the switch read again.
        AccountServerRule.await(() -> !binding.enableshare);
        assertFalse(firstSwitch(rows));
    }

    @Test
    public void subnetPageTurnsRoutingOn() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        Device2 node = new Device2("Home gateway", "sn-home", 2, 6657);
        RecyclerView rows = open(activity, node, 6).requireView().findViewById(R.id.recyclerView);
        // The subnet page's row comes from the server, so the test waits for exactly one row
        // before reading its switch.
        AccountServerRule.await(() -> rows.getAdapter().getItemCount() == 1);
        assertFalse(firstSwitch(rows));

        rows.getChildAt(0).performClick();
        AccountServerRule.await(() -> firstSwitch(rows));
    }
}
