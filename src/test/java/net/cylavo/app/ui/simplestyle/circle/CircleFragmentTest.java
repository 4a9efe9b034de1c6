package net.cylavo.app.ui.simplestyle.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.lifecycle.ViewModelProvider;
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
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetialActivity;
import net.cylavo.app.ui.simplestyle.circledetail.CircleActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import stubs.account.AccountServer;

/**
 * The circles tab of the launcher lists the account's circles; switching to one whose traffic is not bought goes
 * through PurchaseGuard, which refuses the switch and offers the purchase. A circle created from its "+" menu shows
 * in it and opens with its devices, and a charging circle's page lists the fees the account paid there.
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
        ShadowVpnService.setPrepareResult(null);
        // The circle "office", of which the demo account is a member, charges; demo bought its traffic once and let
        // it expire.
        JsonObject settings = JsonParser.parseString(Files.readString(AccountServer.findSettings().toPath())).getAsJsonObject();
        JsonObject office = settings.getAsJsonArray("networks").get(2).getAsJsonObject();
        office.addProperty("isCharge", true);
        office.getAsJsonArray("members").set(1, JsonParser.parseString("{\"userid\": \"10001\", \"userLevel\": 2,"
                + " \"userStatus\": 0, \"flowStatus\": 1, \"paid\": [{\"feeid\": \"flow-10g\", \"value\": 2, \"deposit\": 0}]}"));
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

    /** The circles tab of the launcher, logged in as demo, once it lists the given number of circles. */
    private static CircleFragment circleTab(ThemeActivity activity, int circles) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_circle);
        shadowOf(Looper.getMainLooper()).idle();
        CircleFragment fragment = (CircleFragment) ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container)).getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == circles);
        return fragment;
    }

    private static List<String> texts(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The page that a circle screen shows. */
    private static View page(CircleDetialActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host).getChildFragmentManager()
                .getPrimaryNavigationFragment().requireView();
    }

    private static ThemeActivity loggedIn() {
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        return Robolectric.buildActivity(ThemeActivity.class).setup().get();
    }

    @Test
    public void anUnpaidCircleIsRefusedWithThePurchaseOffered() {
        ThemeActivity activity = loggedIn();
        RecyclerView list = circleTab(activity, 2).requireView().findViewById(R.id.recyclerView);
        List<String> names = texts(list, R.id.tvName);
        assertEquals("home", current());

        list.getChildAt(names.indexOf("Office")).performClick();
        AccountServerRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("hint") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("hint").getView());
        assertEquals("home", current());
    }

    /**
     * "Add a circle" of the tab's "+" menu creates the circle named on its page, which the tab then lists; tapped, it
     * opens with the device added to it.
     */
    @Test
    public void aCreatedCircleShowsInTheTabAndOpensWithItsDevice() {
        ThemeActivity activity = loggedIn();
        CircleFragment tab = circleTab(activity, 2);
        ((Toolbar) tab.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_pop_add_3).performClick();
        CircleDetialActivity create = Robolectric.buildActivity(CircleDetialActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = page(create);
        RecyclerView types = page.findViewById(R.id.recyclerView);
        types.getChildAt(texts(types, R.id.tvTitle).indexOf(create.getString(R.string.free))).performClick();
        page.findViewById(R.id.btnBottomConfirm).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText("Lab");
        name.findViewById(R.id.positive).performClick();

        AccountServerRule.await(create::isFinishing);
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 3);
        List<String> names = texts(list, R.id.tvName);
        assertTrue(names.contains("Lab"));

        // demo adds its NAS to the circle (as a circle's page does), then taps the circle in the tab
        String lab = new ViewModelProvider(tab).get(CircleViewModel.class).getCircles().get(names.indexOf("Lab"))
                .getNetId();
        server.call("network/adddevice", JsonParser.parseString("{\"token\": \"token-demo\", \"networkid\": \"" + lab
                + "\", \"deviceid\": \"nas-home\"}").getAsJsonObject());
        list.getChildAt(names.indexOf("Lab")).performClick();
        Intent[] opened = new Intent[1];
        AccountServerRule.await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(CircleActivity.class.getName()));
        assertEquals(lab, current());
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class, opened[0]).setup().get();
        RecyclerView devices = circle.findViewById(R.id.recyclerView);
        // the SDK asked to read its devices again each second, as the app's refreshes do (its reading may come first)
        AccountServerRule.await(() -> devices.getAdapter().getItemCount() == 1, CmApi.getInstance()::refreshDevices);
        assertEquals(List.of("Home NAS"), texts(devices, R.id.tvName));
    }

    /** "My paid fees" of a charging circle lists the fees the account server says the account paid in it. */
    @Test
    public void theFeesPaidInACircleAreListed() {
        circleTab(loggedIn(), 2);
        CircleDetialActivity office = Robolectric.buildActivity(CircleDetialActivity.class, new Intent()
                .putExtra("network_id", "office")).setup().get();
        RecyclerView menu = page(office).findViewById(R.id.recyclerView);
        menu.getChildAt(texts(menu, R.id.tvTitle).indexOf(office.getString(R.string.own_fee_records))).performClick();

        RecyclerView fees = page(office).findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> fees.getAdapter().getItemCount() == 1
                && texts(fees, R.id.tvTitle).equals(List.of("flow-10g")));
        assertEquals(office.getString(R.string.fee_value, 2f, 0f), texts(fees, R.id.tvContent).get(0));
    }
}
