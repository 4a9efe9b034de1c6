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
 * The device screen's share page: turning sharing off goes to the account server, and the page
 * shows the new state once the server took it.
 */
@RunWith(AppTestRunner.class)
public class DeviceDetailFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Test
    public void sharePageTurnsSharingOffOnTheAccountServer() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        HardWareDevice binding = new HardWareDevice();
        binding.deviceid = "d1";
        binding.mgrlevel = "0";
        binding.enableshare = true;
        Device2 device = new Device2("Home NAS", "d1", 1, 1);
        device.setHardWareDevice(binding);
        new ViewModelProvider(activity).get(DeviceSettingsViewModel.class).selectDevice(0, 4, device);

        Bundle args = new Bundle();
        args.putInt("function", 3);
        NavHostFragment host = NavHostFragment.create(R.navigation.device_detail_navigation, args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(activity.getString(R.string.share_device),
                ((TextView) page.requireView().findViewById(R.id.tvHeaderDescribe)).getText().toString());
        assertTrue(((SwitchCompat) rows.getChildAt(0).findViewById(R.id.switch1)).isChecked());

        rows.getChildAt(0).performClick();
        AccountServerRule.await(() -> !binding.enableshare);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertFalse(((SwitchCompat) rows.getChildAt(0).findViewById(R.id.switch1)).isChecked());
    }
}
