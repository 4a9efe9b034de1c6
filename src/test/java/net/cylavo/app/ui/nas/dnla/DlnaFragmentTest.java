/*
 * Opens NavigationContainerActivity on the DLNA navigation graph for the rule's device, logged in
 * as an admin. The test switches on scanning of the public space and checks that a freshly opened
 * page reads it back from the device. The public switch stays disabled until the device answers,
 * so its reads wait on isEnabled or isChecked.
 */
package net.cylavo.app.ui.nas.dnla;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.nas.info.NavigationContainerActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's DLNA page: an admin has the service scan the public space, which the device keeps. */
@RunWith(AppTestRunner.class)
public class DlnaFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * The "deviceid" and "navigationId" extras pick the device and the navigation graph that the
     * container shows.
     */
    private static NavigationContainerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationContainerActivity.class)
                .putExtra("deviceid", NasDeviceRule.DEVICE).putExtra("navigationId", R.navigation.dlna_navigation);
        return Robolectric.buildActivity(NavigationContainerActivity.class, intent).setup().get();
    }

    @Test
    public void anAdminHasThePublicSpaceScannedAndTheDeviceKeepsIt() {
        nas.login();
        CompoundButton publicSpace = open().findViewById(R.id.switch_dlna_public);
        // The switch becomes enabled only once the page has loaded its state from the device.
        AccountServerRule.await(publicSpace::isEnabled);
        publicSpace.performClick();
        // the switch waits for the device's answer
        assertFalse(publicSpace.isEnabled());
        // The switch is enabled again once the device has answered, and it stays checked.
        AccountServerRule.await(publicSpace::isEnabled);
        assertTrue(publicSpace.isChecked());

        // A new activity reads the state from the device, so a checked public switch shows that
        // the change was kept.
        NavigationContainerActivity again = open();
        CompoundButton publicAgain = again.findViewById(R.id.switch_dlna_public);
        AccountServerRule.await(publicAgain::isChecked);
        // Read without waiting, because the public switch is already checked and so the page has
        // loaded. The external switch staying off shows that only the public space changed.
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_dlna_external)).isChecked());
    }
}
