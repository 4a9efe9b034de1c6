/*
 * Exercises the CmApiClient facade end to end. Each test inits the SDK with VPN consent already
 * given, logs in, and waits on asynchronous state through waitFor. Result codes from login and
 * registerCallback accumulate in the shared codes list, so an empty list means nothing failed.
 * After each test, stop runs and the test waits for the disconnection, so the next init starts
 * from a logged-out client.
 */
package net.valnerel.cmapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import io.obnolia.mobile.AppTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.valnerel.cmapi.callback.DevSelectItem;
import net.valnerel.cmapi.impl.CmApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The SDK facade against the core stand-in seeded from stubs/sdvn-core.json: init, login, base
 * info, networks and devices, network switch, logout.
 */
@RunWith(AppTestRunner.class)
public class CmApiClientTest {
    private final CmApiClient client = CmApiClient.getInstance();
    /**
     * Collects every code that the login and network callbacks report. A successful login adds
     * none, so tests compare this list against an empty list or an exact list of codes.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void initSdk() {
        // the user has already given VPN consent
        ShadowVpnService.setPrepareResult(null);
        // init must return 0. Any other code fails every test at setup, before a login is tried.
        assertEquals(0, client.init(RuntimeEnvironment.getApplication(), "app-test", "partner-test", 1));
    }

    @After
    public void logout() {
        client.stop();
        // Waiting for isDisconnected keeps the next test's init from meeting a connection that is
        // still closing.
        waitFor(client::isDisconnected);
    }

    @Test
    public void loginWithRightPasswordConnectsAndFillsBaseInfo() {
        client.login("demo", "demo1234", codes::add);
        // the base info is read again after the connection, and names the network once the core has joined it
        waitFor(() -> client.isConnected() && !TextUtils.isEmpty(CMAPI.getInstance().getBaseInfo().getNetid()));

        assertTrue(codes.isEmpty());
        assertTrue(CMAPI.getInstance().isVpnEnabled());
        BaseInfo info = CMAPI.getInstance().getBaseInfo();
        assertEquals("demo", info.getAccount());
        assertEquals("10001", info.getUserId());
        assertEquals("home", info.getNetid());
        assertEquals("10.26.1.12", info.getVip());
        assertEquals("sn-home", info.getGatewayId());
        assertTrue(info.getUserList().contains("demo"));
    }

    @Test
    public void loginWithWrongPasswordFails() {
        client.login("demo", "wrong", codes::add);
        waitFor(() -> !codes.isEmpty());

        // A wrong password yields exactly one callback, with code 304, and no connection.
        assertEquals(List.of(304), codes);
        assertFalse(client.isConnected());
        assertFalse(client.getBaseInfo().getStatus() == 3);
    }

    @Test
    public void networksAndDevicesOfTheCurrentNetwork() {
        client.login("demo", "demo1234", codes::add);
        waitFor(client::isConnected);

        List<String> networks = new ArrayList<>();
        // A trailing asterisk marks the current network, so the expected list checks both the
        // order of the networks and which one is current.
        for (Network2 network : client.getNetworks()) {
            networks.add(network.getId() + (network.isCurrent() ? "*" : ""));
        }
        assertEquals(List.of("home*", "office"), networks);
        assertEquals("home", CMAPI.getInstance().getRealtimeInfo().getNetwork().getId());

        List<String> devices = new ArrayList<>();
        for (Device device : client.getDevices()) {
            assertEquals("127.0.0.1", device.getVip());
            // Each entry reads id:deviceType, with " offline" appended when the device is not
            // online. For example, pc-home of type 1, offline, gives "pc-home:1 offline".
            devices.add(device.getId() + ":" + device.getDeviceType() + (device.isOnline() ? "" : " offline"));
        }
        assertEquals(List.of("nas-home:1", "pc-home:1 offline", "sn-home:50", "sn-office:50"), devices);
    }

    @Test
    public void switchingNetworkChangesCurrentNetworkAndDevices() {
        client.login("demo", "demo1234", codes::add);
        waitFor(client::isConnected);

        // An unknown network id is rejected with 514. The code is asserted without waiting, so it
        // arrives during the call.
        CmApi.getInstance().registerCallback("nowhere", codes::add);
        assertEquals(List.of(514), codes);

        // The list is cleared so that the wait below sees only the result of the switch.
        codes.clear();
        CmApi.getInstance().registerCallback("office", codes::add);
        waitFor(() -> !codes.isEmpty());

        // Code 0 reports a successful switch. The base info and the device list then reflect the
        // office network.
        assertEquals(List.of(0), codes);
        assertEquals("office", client.getBaseInfo().getNetid());
        assertEquals("10.26.2.31", client.getBaseInfo().getVip());
        List<String> devices = new ArrayList<>();
        for (Device device : client.getDevices()) {
            devices.add(device.getId());
        }
        assertEquals(List.of("nas-office", "sn-office"), devices);
    }

    @Test
    public void stopDisconnectsAndASavedAccountLogsInUntilForgotten() {
        List<String> events = new ArrayList<>();
        // Records connection events in order, so the test can require exactly one "connected" and
        // then a disconnect with reason 0.
        DevSelectItem listener = new DevSelectItem() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected(int reason) {
                events.add("disconnected " + reason);
            }
        };
        client.addListener(listener);
        client.login("demo", "demo1234", codes::add);
        waitFor(client::isConnected);
        assertEquals(List.of("connected"), events);

        client.stop();
        waitFor(client::isDisconnected);
        assertTrue(events.contains("disconnected 0"));
        assertFalse(CMAPI.getInstance().isVpnEnabled());
        assertEquals(4, client.getBaseInfo().getStatus());
        assertNull(client.getBaseInfo().getVip());
        assertEquals("demo", client.getBaseInfo().getAccount());

        // the login screen sends an empty password for a saved account
        client.login("demo", "", codes::add);
        waitFor(client::isConnected);
        // Logging in with an empty password for the saved account reports no error code.
        assertTrue(codes.isEmpty());
        client.stop();
        waitFor(client::isDisconnected);

        // deleting the saved account
        assertTrue(client.hasNetwork("demo"));
        assertFalse(client.getBaseInfo().getUserList().contains("demo"));
        // With demo gone from the user list, the empty-password login fails at once with 304, the
        // same code a wrong password gives.
        client.login("demo", "", codes::add);
        assertEquals(List.of(304), codes);
        // The listener is removed so that later connections do not append to this test's events
        // list.
        client.removeListener(listener);
    }

    /**
     * Polls the condition and idles the main looper before each check, so that posted callbacks
     * get to run. Fails the test after 30 s of wall-clock time.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 30 s");
    }
}
