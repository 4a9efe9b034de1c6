package net.cylavo.app.ui.activity.circle.circleDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The circle screen: its menu leads to the members the account server lists, and buying the
 * circle's traffic is refused while the purchase is not paid, so the screen stays open.
 */
@RunWith(AppTestRunner.class)
public class CircleDetialActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Before
    public void loggedIn() {
        // The screen looks the circle up in the account's ObjectBox store, whose JVM library is for Linux x86_64 only.
        AppTestRunner.assumeObjectBoxLibrary();
        ShadowVpnService.setPrepareResult(null);
        CmApiClient client = CmApiClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), "app-test", "partner-test", 1);
        client.login("demo", "demo1234", code -> { });
        AccountServerRule.await(client::isConnected);
    }

    @After
    public void logout() {
        CmApiClient.getInstance().stop();
        AccountServerRule.await(CmApiClient.getInstance()::isDisconnected);
    }

    private static ActivityController<CircleDetialActivity> open(Intent intent) {
        return Robolectric.buildActivity(CircleDetialActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), CircleDetialActivity.class)).setup();
    }

    private static Fragment page(Activity activity) {
        return ((CircleDetialActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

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
        int members = titles(menu).indexOf(activity.getString(R.string.members_mng));
        menu.getChildAt(members).performClick();
        AccountServerRule.await(() -> {
            Fragment page = page(activity);
            return page.requireView().<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 2;
        });
        assertEquals(List.of("Alice", "Bob"), titles(page(activity).requireView().findViewById(R.id.recyclerView)));
    }

    @Test
    public void buyingTheCirclesTrafficIsRefusedWhileUnpaid() {
        LoginTokenUtil.setToken("token-demo");
        ActivityController<CircleDetialActivity> controller =
                open(new Intent().putExtra("network_id", "home").putExtra("function", 4101));
        CircleDetialActivity activity = controller.get();
        View view = page(activity).requireView();
        RecyclerView fees = view.findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> fees.getAdapter().getItemCount() == 1);
        assertFalse(view.findViewById(R.id.btnBottomConfirm).isEnabled());
        titles(fees);
        fees.getChildAt(0).performClick();
        view.findViewById(R.id.btnBottomConfirm).performClick();

        AccountServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void theSummaryRowOffersTheCirclesPicturesForItsAvatar() {
        CircleDetialActivity activity = open(new Intent().putExtra("network_id", "n1").putExtra("function", 6)).get();
        RecyclerView rows = page(activity).requireView().findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> titles(rows).contains(activity.getString(R.string.summary)));
        rows.getChildAt(titles(rows).indexOf(activity.getString(R.string.summary))).performClick();
        android.widget.PopupWindow options = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) options.getContentView().findViewById(R.id.layout_content)).getChildAt(0).performClick();

        org.robolectric.shadows.ShadowActivity.IntentForResult pick =
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(net.cylavo.app.ui.nas.files.photo.NasPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1030, pick.requestCode);
        assertEquals("cycle", pick.intent.getStringExtra("function_for"));
        assertEquals(2, pick.intent.getIntExtra("function_type", 0));
    }
}
