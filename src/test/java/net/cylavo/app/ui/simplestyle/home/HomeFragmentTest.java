package net.cylavo.app.ui.simplestyle.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.files.V2NasDetailsActivity;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The devices tab of the launcher lists the account's devices (DeviceOpenHelperTest opens a NAS). */
@RunWith(AppTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Before
    public void nativeLibraryServed() {
        // The account's bindings and the briefs are stored with ObjectBox, whose JVM library is for Linux x86_64 only.
        AppTestRunner.assumeObjectBoxLibrary();
    }

    @Test
    public void listsTheAccountsDevices() {
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        // the NAS stand-in knows its own users
        LoginTokenUtil.setToken("token-alice");
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment fragment = (HomeFragment) ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container)).getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(List.of("Home NAS", "Study PC", "Home gateway", "Office gateway"), names);
    }
}
