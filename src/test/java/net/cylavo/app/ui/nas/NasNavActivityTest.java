package net.cylavo.app.ui.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.user.DevManager;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The host of a device's single screens: the LAN access switches show and set the device's flags. */
@RunWith(AppTestRunner.class)
public class NasNavActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private static NasNavActivity open(String deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NasNavActivity.class).putExtra("function_id", 275);
        if (deviceId != null) intent.putExtra("deviceid", deviceId);
        return Robolectric.buildActivity(NasNavActivity.class, intent).setup().get();
    }

    @Test
    public void theLanAccessSwitchesShowAndSetTheDevicesFlags() {
        // The device's address comes with the account's bindings, kept with ObjectBox, which serves
        // its JVM library for Linux x86_64 only.
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("amd64".equals(arch) || "x86_64".equals(arch));
        nas.login();
        AccountServerRule.await(() -> DevManager.getInstance().getDevice(NasDeviceRule.DEVICE) != null);
        NasNavActivity activity = open(NasDeviceRule.DEVICE);
        Switch lan = activity.findViewById(R.id.lsc_switch_share);
        Switch remote = activity.findViewById(R.id.switch_local_remote);
        AccountServerRule.await(() -> lan.isChecked() && remote.isChecked());

        lan.performClick();
        NasNavActivity again = open(NasDeviceRule.DEVICE);
        Switch lanAgain = again.findViewById(R.id.lsc_switch_share);
        Switch remoteAgain = again.findViewById(R.id.switch_local_remote);
        AccountServerRule.await(() -> remoteAgain.isChecked() && !lanAgain.isChecked());
    }

    @Test
    public void withoutADeviceTheHostCloses() {
        NasNavActivity activity = open(null);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.tip_params_error), ShadowToast.getTextOfLatestToast());
    }
}
