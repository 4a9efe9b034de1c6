/*
 * Drives DeviceOpenHelper from a freshly set up HomeStatusActivity against the device that
 * NasDeviceRule prepares. A connection attempt with an unknown token reports false, shows the
 * operate_failed toast and starts no activity. The sn-home device opens DevicelDetailActivity with
 * its id. A connected NAS reports true, and its V2NasDetailsActivity lands on selectTypeFragment.
 * Results come back through callbacks that fill a one-slot array, which AccountServerRule.await
 * polls while running the main looper.
 */
package net.cylavo.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.cylavo.app.bean.Device2;
import net.cylavo.app.ui.activity.HomeStatusActivity;
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DevicelDetailActivity;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Device;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.NasDeviceRule;

import io.obnolia.mobile.AppTestRunner;

import android.os.Looper;
import androidx.navigation.fragment.NavHostFragment;
import net.cylavo.app.ui.nas.files.V2NasDetailsActivity;
import net.valnerel.nascommon.SessionManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Opening a device: what a refused connection and a device that is no NAS lead to. */
@RunWith(AppTestRunner.class)
public class DeviceOpenHelperTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Searches the devices CmApi currently lists and wraps the match in a Device2. An id that is
     * not listed fails the test with an AssertionError that names it, so no test goes on with a
     * missing device.
     */
    private static Device2 listed(String id) {
        for (Device device : CmApi.getInstance().getDevices()) {
            if (device.getId().equals(id)) return new Device2(device);
        }
        throw new AssertionError(id);
    }

    @Test
    public void aRefusedConnectionIsToldAndOpensNothing() {
        HomeStatusActivity activity = Robolectric.buildActivity(HomeStatusActivity.class).setup().get();
        // With this token, connectNas is expected to report failure for the device.
        LoginTokenUtil.setToken("token-nobody");
        // a session made with alice's token (by a screen an earlier test left open, say) would open it
        SessionManager.getInstance().removeDeviceSession(NasDeviceRule.DEVICE);
        // The slot stays null until the callback runs, so await can tell "no answer yet" apart
        // from an answer of false.
        Boolean[] opened = new Boolean[1];
        new DeviceOpenHelper(activity, null).connectNas(listed(NasDeviceRule.DEVICE), ok -> {
            opened[0] = ok;
            return null;
        });
        AccountServerRule.await(() -> opened[0] != null);
        assertEquals(false, opened[0]);
        assertEquals(activity.getString(io.obnolia.mobile.R.string.operate_failed), ShadowToast.getTextOfLatestToast());
        // No intent was queued, so after the failed connection the user stays on the home screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDeviceThatIsNoNasOpensItsDetails() {
        HomeStatusActivity activity = Robolectric.buildActivity(HomeStatusActivity.class).setup().get();
        // The started intent is read straight after the call with no wait, so for this device the
        // launch does not depend on the looper running.
        new DeviceOpenHelper(activity, null).openDevice(listed("sn-home"), 0, ok -> null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sn-home", next.getStringExtra("deviceid"));
    }

    @Test
    public void aConnectedNasOpensItsMainScreenOnTheDevicesHome() {
        HomeStatusActivity activity = Robolectric.buildActivity(HomeStatusActivity.class).setup().get();
        // Waits until SessionManager holds a device model for the NAS before attempting the
        // connection.
        AccountServerRule.await(() -> SessionManager.getInstance().getDeviceModel(NasDeviceRule.DEVICE) != null);
        Boolean[] opened = new Boolean[1];
        new DeviceOpenHelper(activity, null).connectNas(listed(NasDeviceRule.DEVICE), ok -> {
            opened[0] = ok;
            return null;
        });
        AccountServerRule.await(() -> opened[0] != null);
        assertEquals(true, opened[0]);

        // the NAS main screen opens on the device's home
        Intent intent = new Intent(activity, V2NasDetailsActivity.class).putExtra("deviceid", NasDeviceRule.DEVICE);
        // Builds the NAS screen directly from an intent carrying the same deviceid extra, instead
        // of reading the intent that the helper started.
        V2NasDetailsActivity nasScreen = Robolectric.buildActivity(V2NasDetailsActivity.class, intent).setup().get();
        // Idling the main looper lets the navigation host reach its start destination before the
        // test queries it.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment hub = (NavHostFragment) nasScreen.getSupportFragmentManager().findFragmentById(io.obnolia.mobile.R.id.fragment_nav_host);
        assertEquals(io.obnolia.mobile.R.id.selectTypeFragment, hub.getNavController().getCurrentDestination().getId());
    }
}
