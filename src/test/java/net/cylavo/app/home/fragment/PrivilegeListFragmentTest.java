/*
 * Sets a login token, creates a PrivilegeListFragment with newInstance(false) in a fresh activity
 * and checks what the list shows for that account. One token yields a single privilege row;
 * another yields the tips text explaining that the service is not opened. The last test removes
 * the fragment before the empty answer arrives. It then waits for the refresh indicator to stop
 * and checks that the fragment stays detached.
 */
package net.cylavo.app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The privileges tab loads the account's privileges from the account server stand-in.
 */
@RunWith(AppTestRunner.class)
public class PrivilegeListFragmentTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    private PrivilegeListFragment show(String token) {
        // The token is set before the fragment exists, so the first load already sends it.
        LoginTokenUtil.setToken(token);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        PrivilegeListFragment fragment = PrivilegeListFragment.newInstance(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void listsTheAccountsPrivileges() {
        View view = show("token-demo").requireView();
        RecyclerView list = view.findViewById(R.id.home_rv_devices);
        // The privileges arrive asynchronously, so the test waits for exactly one adapter item
        // before laying the list out.
        AccountServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView name = list.getChildAt(0).findViewById(R.id.ip_tv_name);
        assertEquals("Traffic package", name.getText().toString());
    }

    @Test
    public void anAccountWithoutPrivilegesSeesWhy() {
        View view = show("token-alice").requireView();
        // The tips view is looked up on every poll because it only turns up after the answer is
        // handled.
        AccountServerRule.await(() -> view.findViewById(R.id.tv_tips) != null);
        TextView tips = view.findViewById(R.id.tv_tips);
        assertEquals(view.getContext().getString(R.string.not_opened_service), tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
    }

    /** An empty answer that comes after the screen is left is dropped; showing it read a string off the detached screen. */
    @Test
    public void anAnswerAfterTheScreenIsLeftIsDropped() {
        PrivilegeListFragment fragment = show("token-alice");
        SwipeRefreshLayout refresh = fragment.requireView().findViewById(R.id.home_srl_device);
        // Removing the fragment right after it is shown makes the server's answer arrive after the
        // view is detached.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The refresh indicator stopping is the sign that the late answer has been processed.
        AccountServerRule.await(() -> !refresh.isRefreshing());
        assertFalse(fragment.isAdded());
    }
}
