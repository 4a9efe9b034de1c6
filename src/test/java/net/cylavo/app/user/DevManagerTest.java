/*
 * Logs in as demo through LoginHelper against the account server rule and follows DevManager's
 * device list, its state listener and the local binding store. It then stops CmApi and waits for
 * the list to empty.
 */
package net.cylavo.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.device.db.BindDeviceStore;

import io.obnolia.mobile.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.bean.Device2;
import net.cylavo.app.ui.activity.LoginHelper;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowVpnService;

/**
 * After a login the devices of the current network come from the SDK, joined with the account's
 * bindings from the account server; a logout empties the list.
 */
@RunWith(AppTestRunner.class)
public class DevManagerTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Before
    public void nativeLibraryServed() {
        // With a null prepare result, VpnService.prepare reports that no consent dialog is needed.
        ShadowVpnService.setPrepareResult(null);
    }

    @Test
    public void devicesCarryTheAccountsBindings() {
        DevManager manager = DevManager.getInstance();
        List<Integer> states = new ArrayList<>();
        // Every state DevManager reports is recorded, to check afterwards that the logged-in state
        // was among them.
        manager.addListener(states::add);
        LoginHelper.login("demo", "demo1234", code -> {
        });
        // Waits for three things together: the device known, loading finished, and its hardware
        // details present.
        AccountServerRule.await(() -> manager.getDevice("nas-home") != null && !manager.isLoading()
                && manager.getDevice("nas-home").getHardWareDevice() != null);

        List<String> ids = new ArrayList<>();
        for (Device2 device : manager.getDeviceBeans()) {
            ids.add(device.getId());
        }
        // All four devices, in this order.
        assertEquals(List.of("nas-home", "pc-home", "sn-home", "sn-office"), ids);
        Device2 nas = manager.getDevice("nas-home");
        // Ownership shows both on the device bean and on its hardware details.
        assertTrue(nas.isOwner());
        assertTrue(nas.getHardWareDevice().isOwner());
        assertNotNull(BindDeviceStore.findDevice("nas-home"));
        assertTrue(states.contains(DevManager.STATE_LOGGED_IN));

        CmApi.getInstance().stop();
        // After stop the manager empties its list.
        AccountServerRule.await(() -> manager.getDeviceBeans().isEmpty());
    }
}
