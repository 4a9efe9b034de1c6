/*
 * Runs the NAS login manager against the fake device server that the NasDeviceRule field starts
 * for each test. The rule also exposes that server's port and stored state. The login and
 * password-change calls report asynchronously. Tests collect their results in lists and use
 * AccountServerRule.await to wait until a list is filled. AccountServerRule.valueOf takes the
 * session out of the observable login.
 */
package net.valnerel.nascommon.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.oneos.api.user.OneOSLoginAPI;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Logging in to a NAS device with the account token, and changing the device password. */
@RunWith(AppTestRunner.class)
public class DeviceLoginManagerTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Test
    public void loginOpensASessionOnTheDeviceOfTheNetwork() {
        // The rule's device id must lead the manager to the local fake server, as the base URL
        // assert shows.
        DeviceSession session = AccountServerRule.valueOf(new DeviceLoginManager().observeLogin(NasDeviceRule.DEVICE));

        assertEquals("alice", session.getUserInfo().getUsername());
        // The URL is built from the loopback address and the port the rule's server was given, so
        // it only matches if the manager reached that server.
        assertEquals("http://127.0.0.1:" + nas.server.getPort(), session.getBaseUrl());
        assertNotNull(session.getToken());
        assertEquals(true, session.isSessionValid());
    }

    @Test
    public void changedPasswordLogsIn() {
        List<Boolean> results = new ArrayList<>();
        // results::add collects the one boolean the change reports, and await below waits for it.
        new DeviceLoginManager().changePassword(NasDeviceRule.DEVICE, "new-pw", results::add);
        AccountServerRule.await(() -> !results.isEmpty());
        assertEquals(List.of(true), results);

        List<String> users = new ArrayList<>();
        // A fresh password login with "new-pw" shows the server really stored the change. A
        // failure is recorded as "failed <code>", so the assert message tells why.
        OneOSLoginAPI api = new OneOSLoginAPI("127.0.0.1", "80", "alice", "new-pw", NasDeviceRule.DEVICE);
        api.setOnLoginListener(new OneOSLoginAPI.OnLoginListener() {
            public void onStart(String devId) {
            }

            public void onSuccess(String devId, DeviceSession session) {
                users.add(session.getUserInfo().getUsername());
            }

            public void onFailure(String devId, int code, String msg) {
                users.add("failed " + code);
            }
        });
        api.passwordLogin(3);
        AccountServerRule.await(() -> !users.isEmpty());
        assertEquals(List.of("alice"), users);
    }

    /** The session kept for one device is not taken for another: the change goes to that device, here unknown. */
    @Test
    public void aPasswordChangeGoesToItsOwnDevice() {
        DeviceLoginManager manager = new DeviceLoginManager();
        // The login is done first so that this manager holds a session for the rule's device
        // before the change for "nas-xx".
        AccountServerRule.valueOf(manager.observeLogin(NasDeviceRule.DEVICE));
        List<Boolean> results = new ArrayList<>();
        manager.changePassword("nas-xx", "pw2", results::add);
        AccountServerRule.await(() -> !results.isEmpty());

        assertEquals(List.of(false), results);
        // Every user in the server's state is checked, so no account anywhere ended up with "pw2".
        for (JsonElement user : nas.server.state().getAsJsonArray("users")) {
            assertNotEquals("pw2", user.getAsJsonObject().get("password").getAsString());
        }
    }

    @Test
    public void aTokenTheDeviceRefusesIsDroppedAndReported() {
        // This token is one the fake server refuses. The manager must report false, clear the
        // stored token, and toast the failure.
        LoginTokenUtil.setToken("token-nobody");
        List<Boolean> results = new ArrayList<>();
        new DeviceLoginManager().changePassword(NasDeviceRule.DEVICE, "new-pw", results::add);
        AccountServerRule.await(() -> !results.isEmpty());

        assertEquals(List.of(false), results);
        assertNull(LoginTokenUtil.getToken());
        // The toast pairs a generic message with the failure code in parentheses.
        assertEquals("Operation failed(-40000)", ShadowToast.getTextOfLatestToast());
    }
}
