/*
 * Every test here logs in as demo through CmApiClient before it runs and waits for the disconnect
 * afterwards. open starts the circle screen from an intent whose network_id picks the circle and
 * whose "function" extra picks the first page; page reads the fragment currently under the
 * screen's navigation host; titles lays out a list and reads each row's title, which gives the
 * index used to click a row by its label. asDemo talks to the account server directly, both to
 * prepare circles and devices before the screen opens and to check afterwards what the screen
 * changed.
 */
package net.cylavo.app.ui.activity.circle.circleDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.device.db.NetworkRepository;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.user.DevManager;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.impl.CmApiClient;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The circle screen: its menu leads to the members the account server lists, and buying the
 * circle's traffic is refused while the purchase is not paid, so the screen stays open; its pages
 * show the ways to join, add a device to the circle and set its main device server on the account
 * server.
 */
@RunWith(AppTestRunner.class)
public class CircleDetialActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Before
    public void loggedIn() {
        // A null prepare result treats the VPN permission as granted, so the login below is not
        // held up by a consent screen.
        ShadowVpnService.setPrepareResult(null);
        CmApiClient client = CmApiClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), "app-test", "partner-test", 1);
        // Logs in through the client rather than the login screen and waits for the connection, so
        // each test starts connected.
        client.login("demo", "demo1234", code -> { });
        AccountServerRule.await(client::isConnected);
    }

    @After
    public void logout() {
        CmApiClient.getInstance().stop();
        AccountServerRule.await(CmApiClient.getInstance()::isDisconnected);
    }

    /**
     * Sets the component on the given intent, so callers pass only extras or an intent captured
     * from another screen, and builds the screen through its full lifecycle.
     */
    private static ActivityController<CircleDetialActivity> open(Intent intent) {
        return Robolectric.buildActivity(CircleDetialActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), CircleDetialActivity.class)).setup();
    }

    /**
     * The page must be looked up again after every navigation, since the views of an earlier page
     * no longer belong to the screen.
     */
    private static Fragment page(Activity activity) {
        return ((CircleDetialActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Lays the list out in a 1000 by 3000 box so its rows become child views, then reads each
     * row's tvTitle in order; the returned index matches getChildAt, and a row lying below that
     * height is not listed.
     */
    private static List<String> titles(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theMenuLeadsToTheCirclesMembers() {
        CircleDetialActivity activity = open(new Intent().putExtra("network_id", "n1")).get();
        RecyclerView menu = page(activity).requireView().findViewById(R.id.recyclerView);
        // Finding the row by its label keeps the test working if the menu's order changes.
        int members = titles(menu).indexOf(activity.getString(R.string.members_mng));
        menu.getChildAt(members).performClick();
        // Waiting for two rows also waits for the navigation to the members page and for the
        // server's answer.
        AccountServerRule.await(() -> {
            Fragment page = page(activity);
            return page.requireView().<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 2;
        });
        assertEquals(List.of("Alice", "Bob"), titles(page(activity).requireView().findViewById(R.id.recyclerView)));
    }

    @Test
    public void buyingTheCirclesTrafficIsRefusedWhileUnpaid() {
        // The same token that asDemo sends, so requests the screen makes run as demo.
        LoginTokenUtil.setToken("token-demo");
        ActivityController<CircleDetialActivity> controller =
                open(new Intent().putExtra("network_id", "home").putExtra("function", 4101));
        CircleDetialActivity activity = controller.get();
        View view = page(activity).requireView();
        RecyclerView fees = view.findViewById(R.id.recyclerView);
        // The page fills its list only after the server answers, hence the wait for one fee row.
        AccountServerRule.await(() -> fees.getAdapter().getItemCount() == 1);
        // Confirm stays disabled until a fee is picked.
        assertFalse(view.findViewById(R.id.btnBottomConfirm).isEnabled());
        // Called only for its layout side effect, so the fee row exists as a child view to click.
        titles(fees);
        fees.getChildAt(0).performClick();
        view.findViewById(R.id.btnBottomConfirm).performClick();

        // The refusal arrives as a toast; the screen stays open and its result code is not OK.
        AccountServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    /** Answers a request of demo's on the account server stand-in (key, value, ...). */
    private JsonObject asDemo(String action, String... params) {
        JsonObject request = new JsonObject();
        request.addProperty("token", "token-demo");
        // Params are read in key, value pairs: ("networkid", lab) sets networkid to lab, and an
        // odd count throws on the last key.
        for (int i = 0; i < params.length; i += 2) request.addProperty(params[i], params[i + 1]);
        // Returns only the response's data object, from which callers read fields such as
        // networkId or list.
        return account.server.call(action, request).getAsJsonObject("data");
    }

    @Test
    public void theWaysToJoinOpenFromTheSettings() {
        LoginTokenUtil.setToken("token-demo");
        // Function 6 opens the circle's settings page, whose rows are clicked by label.
        CircleDetialActivity activity = open(new Intent().putExtra("network_id", "home").putExtra("function", 6)).get();
        RecyclerView rows = page(activity).requireView().findViewById(R.id.recyclerView);
        rows.getChildAt(titles(rows).indexOf(activity.getString(R.string.settting_join_way))).performClick();

        // The settings row starts CircleSettingFeesActivity; building that captured intent
        // continues the flow in a new screen.
        CircleSettingFeesActivity fees = Robolectric.buildActivity(CircleSettingFeesActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = fees.findViewById(R.id.mRecyclerView);
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("join-month"), titles(list));
        list.getChildAt(0).performClick();
        // Picking the only option starts a further activity with function 8193.
        assertEquals(8193, shadowOf(fees).getNextStartedActivity().getIntExtra("function", 0));
    }

    /**
     * The Home tab's "+", "Add a device": demo's online NAS, bound but in no circle (moved to Lab, which is then
     * deleted on its settings page), is offered, and Confirm puts it into the current circle.
     */
    @Test
    public void aDevicePickedToAddJoinsTheCircle() {
        // The token set here is the one asDemo sends, so the rereading below runs as demo.
        LoginTokenUtil.setToken("token-demo");
        // the device lists, read again as demo once the reading as alice (the login's) is done
        AccountServerRule.await(() -> !DevManager.getInstance().isLoading());
        // refresh(true) rereads the device lists under the token just set; the wait then needs
        // nas-home with its hardware details.
        DevManager.getInstance().refresh(true);
        AccountServerRule.await(() -> DevManager.getInstance().getDevice("nas-home") != null
                && DevManager.getInstance().getDevice("nas-home").getHardWareDevice() != null);
        String lab = asDemo("network/create", "networkname", "Lab").get("networkId").getAsString();
        // Moving nas-home from home into Lab, and then deleting Lab, leaves it bound to demo but
        // in no circle.
        asDemo("network/adddevice", "networkid", lab, "deviceid", "nas-home", "from", "home");
        // Refreshes the devices while waiting, until nas-home drops out of the app's list, which
        // shows the move reached the app.
        AccountServerRule.await(() -> DevManager.getInstance().getDevice("nas-home") == null,
                CmApi.getInstance()::refreshDevices);
        // Lab deleted on its settings page (page 6): the Delete row, then Confirm
        AccountServerRule.await(() -> NetworkRepository.INSTANCE.findNetworkByKey(lab) != null,
                NetworkRepository.INSTANCE::requestBindNets);
        CircleDetialActivity settings = open(new Intent().putExtra("network_id", lab).putExtra("function", 6)).get();
        RecyclerView rows = page(settings).requireView().findViewById(R.id.recyclerView);
        rows.getChildAt(titles(rows).indexOf(settings.getString(R.string.delete))).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // The settings screen closes once the deletion is done, so the next steps see Lab gone.
        AccountServerRule.await(settings::isFinishing);

        ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_pop_add_2).performClick(); // Add a device
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(CircleDetialActivity.class.getName(), add.getComponent().getClassName());
        // The add flow opens this same screen with function 4098.
        assertEquals(4098, add.getIntExtra("function", 0));
        CircleDetialActivity activity = open(add).get();
        View view = page(activity).requireView();
        RecyclerView devices = view.findViewById(R.id.recyclerView);
        // nas-home is the only device offered.
        AccountServerRule.await(() -> devices.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Home NAS"), titles(devices));
        devices.getChildAt(0).performClick();
        view.findViewById(R.id.btnBottomConfirm).performClick();

        AccountServerRule.await(activity::isFinishing);
        JsonArray inHome = asDemo("network/devices", "networkid", "home").getAsJsonArray("list");
        // The newly added device is expected as the last entry of the circle's device list.
        assertEquals("nas-home", inHome.get(inHome.size() - 1).getAsJsonObject().get("deviceid").getAsString());
    }

    @Test
    public void theOwnerMakesADeviceServerTheCirclesMainOne() {
        LoginTokenUtil.setToken("token-demo");
        String lab = asDemo("network/create", "networkname", "Lab").get("networkId").getAsString();
        // Unlike the other device test, no "from" circle is given here.
        asDemo("network/adddevice", "networkid", lab, "deviceid", "nas-home");
        NetworkRepository.INSTANCE.requestBindNets();
        // asked again each second: a reading of the circles the login started before Lab was made may answer last
        AccountServerRule.await(() -> NetworkRepository.INSTANCE.findNetworkByKey(lab) != null,
                NetworkRepository.INSTANCE::requestBindNets);
        CircleDetialActivity activity = open(new Intent().putExtra("network_id", lab).putExtra("function", 6)).get();
        RecyclerView settings = page(activity).requireView().findViewById(R.id.recyclerView);
        // The main-device row is found by its label, like every row clicked here.
        int main = titles(settings).indexOf(activity.getString(R.string.setting_main_en_device));
        settings.getChildAt(main).performClick();
        // Idling lets the navigation to the server list finish before the page is read again.
        shadowOf(Looper.getMainLooper()).idle();

        // Read again because the click replaced the settings page.
        View view = page(activity).requireView();
        RecyclerView servers = view.findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> servers.getAdapter().getItemCount() == 1);
        // Called only for its layout side effect, so the server row can be clicked.
        titles(servers);
        servers.getChildAt(0).performClick();
        view.findViewById(R.id.btnBottomConfirm).performClick();
        // Asks the server directly until the field appears, since it is set only after the Confirm
        // request has been handled.
        AccountServerRule.await(() -> asDemo("network/detail", "networkid", lab).has("mainENDeviceId"));
        assertEquals("nas-home", asDemo("network/detail", "networkid", lab).get("mainENDeviceId").getAsString());
    }

    @Test
    public void theSummaryRowOffersTheCirclesPicturesForItsAvatar() {
        // No token is set here, so this screen runs on the login's own.
        CircleDetialActivity activity = open(new Intent().putExtra("network_id", "n1").putExtra("function", 6)).get();
        RecyclerView rows = page(activity).requireView().findViewById(R.id.recyclerView);
        // the row offers the pictures of the circle's main device server, which the circle's details name
        AccountServerRule.await(() -> titles(rows).contains(activity.getString(R.string.summary))
                && activity.getViewModel().getDeviceIdData().getValue() != null);
        rows.getChildAt(titles(rows).indexOf(activity.getString(R.string.summary))).performClick();
        android.widget.PopupWindow options = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) options.getContentView().findViewById(R.id.layout_content)).getChildAt(0).performClick();

        org.robolectric.shadows.ShadowActivity.IntentForResult pick =
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(net.cylavo.app.ui.nas.files.photo.NasPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The request code and the extras below are what the picture screen is started with; the
        // test pins all of them.
        assertEquals(1030, pick.requestCode);
        assertEquals("cycle", pick.intent.getStringExtra("function_for"));
        assertEquals(2, pick.intent.getIntExtra("function_type", 0));
    }
}
