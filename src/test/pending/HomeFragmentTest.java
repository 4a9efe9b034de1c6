// Pending: joins src/test/java (same package) once its fragment joins the build (see out-of-build.txt).
package net.cylavo.app.ui.simplestyle.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVpnService;

/** The devices tab lists the devices of the logged-in account's circle. */
@RunWith(AppTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Before
    public void nativeLibraryServed() {
        // The account's bindings are stored with ObjectBox, whose JVM library is for Linux x86_64 only.
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("amd64".equals(arch) || "x86_64".equals(arch));
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void logout() {
        CmApi.getInstance().stop();
        AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
    }

    @Test
    public void listsTheLoggedInAccountsDevices() {
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(List.of("Home NAS", "Study PC", "Home gateway", "Office gateway"), names);
    }
}
