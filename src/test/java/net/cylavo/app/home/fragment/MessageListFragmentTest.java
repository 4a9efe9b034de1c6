package net.cylavo.app.home.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.user.SyncManager;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The message centre shows the account server's messages once a sync has stored them.
 */
@RunWith(AppTestRunner.class)
public class MessageListFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Before
    public void nativeLibraryServed() {
        // The messages are stored with ObjectBox, which serves its JVM library for Linux x86_64 only.
        AppTestRunner.assumeObjectBoxLibrary();
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void logout() {
        CmApi.getInstance().stop();
        AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
    }

    @Test
    public void aSyncBringsTheAccountsMessages() {
        LoginHelper.login("demo", "demo1234", code -> {
        });
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        MessageListFragment fragment = MessageListFragment.Companion.newInstance(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SyncManager.getInstance().sync();
        RecyclerView list = fragment.requireView().findViewById(R.id.home_nested_scroll_view);
        // one message under the "mark all read" header
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(1);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_red_dot).getVisibility());
    }
}
