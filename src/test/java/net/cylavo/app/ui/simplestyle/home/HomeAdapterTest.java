package net.cylavo.app.ui.simplestyle.home;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.ui.activity.LoginHelper;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.viewmodel.DeviceViewModel;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The devices tab (HomeFragment waits on DeviceOpenHelper, so its list model and adapter are
 * taken here as the tab joins them): after a login it lists the account's devices.
 */
@RunWith(AppTestRunner.class)
public class HomeAdapterTest {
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
        DeviceListViewModel viewModel = new DeviceListViewModel();
        HomeAdapter adapter = new HomeAdapter(RuntimeEnvironment.getApplication(), viewModel, new DeviceViewModel());
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        viewModel.onLoggedIn();
        AccountServerRule.await(() -> viewModel.getLoadedStatus().getValue() != null && adapter.getItemCount() == 4);

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeAdapter.Holder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(List.of("Home NAS", "Study PC", "Home gateway", "Office gateway"), names);
    }
}
