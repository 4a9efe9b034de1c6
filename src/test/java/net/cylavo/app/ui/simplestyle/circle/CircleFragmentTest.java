package net.cylavo.app.ui.simplestyle.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Network2;
import net.valnerel.common.internet.AccountServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVpnService;
import stubs.account.AccountServer;

/**
 * The circles tab of the launcher lists the account's circles; switching to one whose traffic is not bought goes
 * through PurchaseGuard, which refuses the switch and offers the purchase.
 */
@RunWith(AppTestRunner.class)
public class CircleFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private AccountServer server;

    @Before
    public void unpaidCircle() throws Exception {
        // The circles are stored with ObjectBox, whose JVM library is for Linux x86_64 only.
        AppTestRunner.assumeObjectBoxLibrary();
        ShadowVpnService.setPrepareResult(null);
        // The demo account is also a member of the charging circle "office", whose traffic it has not bought.
        JsonObject settings = JsonParser.parseString(Files.readString(AccountServer.findSettings().toPath())).getAsJsonObject();
        settings.getAsJsonArray("networks").add(JsonParser.parseString("{\"networkId\": \"office\", \"networkName\": \"Office\","
                + " \"ownerId\": \"u2\", \"addTime\": 1767225600000, \"networkStatus\": 0, \"isCharge\": true,"
                + " \"isDevSepCharge\": false, \"members\": [{\"userid\": \"10001\", \"userLevel\": 2, \"userStatus\": 0,"
                + " \"flowStatus\": -1}], \"devices\": []}"));
        File file = folder.newFile("account-server.json");
        Files.writeString(file.toPath(), settings.toString());
        server = AccountServer.start(file, 0);
        System.setProperty("account.server.url", server.getUrl());
    }

    @After
    public void logout() {
        if (server == null) return;
        CmApi.getInstance().stop();
        AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
        server.stop();
    }

    private static String current() {
        for (Network2 network : CmApi.getInstance().getNetworks()) {
            if (network.isCurrent()) return network.getId();
        }
        return null;
    }

    @Test
    public void anUnpaidCircleIsRefusedWithThePurchaseOffered() {
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_circle);
        shadowOf(Looper.getMainLooper()).idle();
        CircleFragment fragment = (CircleFragment) ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container)).getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals("home", current());

        list.getChildAt(names.indexOf("Office")).performClick();
        AccountServerRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("hint") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("hint").getView());
        assertEquals("home", current());
    }
}
