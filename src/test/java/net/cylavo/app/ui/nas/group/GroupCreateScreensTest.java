/*
 * Robolectric test of making a group from the group index in files_group_nav. It names the group,
 * picks a device user on the add-member screen, and checks that the group's space activity opens.
 * Afterwards it checks that the device lists the new members and holds the group's folder.
 * screen() comes from GroupNoticeScreensTest, while the local shown() returns the fragment itself,
 * so users() can check which screen is up. The login name set at the start is cleared after each
 * test.
 */
package net.cylavo.app.ui.nas.group;

import static net.cylavo.app.ui.nas.group.GroupNoticeScreensTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.group.list.GroupSpaceNasFileActivity;
import net.cylavo.app.ui.nas.group.list.GroupSpaceQuickCloudNavFragmentArgs;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.db.objboxkt.GroupUser;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.objectbox.GroupDataManager;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A new group made from the group index: its name, the device users added to it, then its space. */
@RunWith(AppTestRunner.class)
public class GroupCreateScreensTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @After
    public void forgetLoginName() {
        // SessionManager is a shared singleton, so a login name left set would carry over into
        // later tests.
        SessionManager.getInstance().setLoginName(null);
    }

    private static Fragment shown(NavHostFragment host) {
        // Pending transactions are run first so that a navigation just triggered is already
        // reflected in the fragment list.
        host.getChildFragmentManager().executePendingTransactions();
        List<Fragment> fragments = host.getChildFragmentManager().getFragments();
        // The last fragment added is the one on top; null when the host shows nothing yet.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** The device users the add-member screen offers, laid out. */
    private static List<View> users(NavHostFragment host) {
        List<View> rows = new ArrayList<>();
        Fragment fragment = shown(host);
        // An empty list, rather than an exception, lets await() poll while another screen is still
        // up or the view is not yet made.
        if (!(fragment instanceof GroupOSAddMemberFragment) || fragment.getView() == null) return rows;
        RecyclerView list = fragment.requireView().findViewById(R.id.recycle_view);
        if (list == null || list.getAdapter() == null) return rows;
        // Measuring and layout make the RecyclerView bind and attach its rows, so getChildAt()
        // returns them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> names(NavHostFragment host) {
        List<String> names = new ArrayList<>();
        for (View row : users(host)) {
            TextView name = row.findViewById(R.id.tv_name); // the empty view, shown until the users come, has none
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void aNewGroupTakesTheUsersChosenAndOpensItsSpace() {
        nas.login();
        SessionManager.getInstance().setLoginName("alice"); // as the account server names the user
        GroupDataManager.INSTANCE.saveUsers(NasDeviceRule.DEVICE, 2, null); // no members cached by earlier tests
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController controller = host.getNavController();
        // The graph starts at the index, with the device id as its argument.
        controller.setGraph(R.navigation.files_group_nav, new IndexFragmentArgs(NasDeviceRule.DEVICE).toBundle());
        // The add button is polled for visibility, so the tap comes only once the index has shown
        // it.
        AccountServerRule.await(() -> screen(host) != null && screen(host).findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        screen(host).findViewById(R.id.fab).performClick();
        assertEquals(R.id.groupOSCreateFragment, controller.getCurrentDestination().getId());

        View create = screen(host);
        // With no name typed, confirming only shows a toast and stays on the create screen.
        create.findViewById(R.id.determine_btn).performClick();
        assertEquals("Enter a group name", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) create.findViewById(R.id.group_name_it)).getChildAt(0)).setText(" Trips ");
        create.findViewById(R.id.determine_btn).performClick();

        // After creation the add-member screen offers the device's users in this order; "alice",
        // the login name set above, is not among them.
        AccountServerRule.await(() -> names(host).equals(List.of("bob", "guest", "demo")));
        assertEquals("Created", ShadowToast.getTextOfLatestToast());
        // The first row, "bob", is picked, and the title bar's right button confirms the choice.
        users(host).get(0).performClick();
        shown(host).requireView().findViewById(R.id.titleBar).findViewById(R.id.txt_title_right).performClick();

        // peekNextStartedActivity() leaves the intent queued, so it can still be taken on the next
        // line.
        AccountServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent space = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupSpaceNasFileActivity.class.getName(), space.getComponent().getClassName());
        // The new group got id 2, the same id whose cached members were cleared above.
        assertEquals(2, GroupSpaceQuickCloudNavFragmentArgs.fromBundle(space.getExtras()).getGroupid());
        // the group's members as the device lists them (the cached ones come first)
        List<List<String>> members = new ArrayList<>();
        // The observer is never removed and records every emission, so cached and device answers
        // both end up in members.
        new GroupViewModel().getGroupUsers(NasDeviceRule.DEVICE, 2).observeForever(result -> {
            List<String> names = new ArrayList<>();
            if (result.getData() != null) for (GroupUser user : result.getData()) names.add(user.getUsername());
            members.add(names);
        });
        AccountServerRule.await(() -> members.contains(List.of("alice", "bob")));
        // The device side made a folder for group 2, so creation reached the device, not just the
        // screens.
        assertTrue(nas.file("group/2").isDirectory());
    }
}
