/*
 * Opens the fee list for nas-home, waits for its two rows from the account server, lays them out
 * and taps the second one. The started intent must target the device detail screen with function
 * 769 and the same device id. That intent then builds the screen, whose nav host must hold 769 as
 * the current entry's argument and show a page with a view.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.valnerel.common.internet.AccountServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A device's fee list comes from the account server; a tapped fee opens the device screen on its fee page. */
@RunWith(AppTestRunner.class)
public class DeviceSettingFeesActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Test
    public void aTappedFeeOpensTheDeviceScreenOnIt() {
        DeviceSettingFeesActivity fees = Robolectric.buildActivity(DeviceSettingFeesActivity.class,
                new Intent().putExtra("deviceid", "nas-home")).setup().get();
        RecyclerView list = fees.findViewById(R.id.mRecyclerView);
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        // Laying out gives the list children to click; before that getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();

        Intent detail = shadowOf(fees).getNextStartedActivity();
        assertEquals(DevicelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(769, detail.getIntExtra("function", 0));
        assertEquals("nas-home", detail.getStringExtra("deviceid"));

        DevicelDetailActivity screen = Robolectric.buildActivity(DevicelDetailActivity.class, detail).setup().get();
        // Idling the main looper runs the nav host's posted work, so its back stack entry and
        // primary fragment exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(769, host.getNavController().getCurrentBackStackEntry().getArguments().getInt("function"));
        assertNotNull(host.getChildFragmentManager().getPrimaryNavigationFragment().getView());
    }
}
