/*
 * Robolectric tests of an admin's group pages in files_group_nav, starting on group 1's settings
 * page. Setup waits until the device's group list marks the user admin of group 1, then opens the
 * page. The tests drive the screens through rows(), names() and enter(), and use awaitMembers() to
 * check each change against the device's member list: a rename, a member's upload right, mark and
 * removal, and handing admin over. host and controller are set in setup and shared by the helpers.
 */
package net.cylavo.app.ui.nas.group;

import static net.cylavo.app.ui.nas.group.GroupNoticeScreensTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.db.objboxkt.GroupItem;
import net.valnerel.nascommon.db.objboxkt.GroupUser;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The admin's group page: the group renamed, its members listed, a member's rights, mark and removal, the group handed over. */
@RunWith(AppTestRunner.class)
public class GroupMemberScreensTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();
    /**
     * Set in showFamilysPage() before each test; rows(), names() and openMembers() read the
     * current screen through it.
     */
    private NavHostFragment host;
    private NavController controller;

    @Before
    public void showFamilysPage() {
        nas.login();
        // the device's list (the cached one, of earlier tests, comes first) makes alice Family's admin
        List<GroupItem> groups = new ArrayList<>();
        // The observer keeps every emission, so a cached list followed by the device's list both
        // land in groups.
        new GroupViewModel().getGroupList(NasDeviceRule.DEVICE).observeForever(r -> {
            if (r.getData() != null) groups.addAll(r.getData());
        });
        AccountServerRule.await(() -> groups.stream().anyMatch(group -> group.getId() == 1 && group.isAdmin()));
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        controller = host.getNavController();
        // The graph is inflated by hand so its start can be moved to the settings page, skipping
        // the index.
        NavGraph graph = controller.getNavInflater().inflate(R.navigation.files_group_nav);
        graph.setStartDestination(R.id.groupOSSettingFragment);
        // The settings page gets the device and group 1 through GroupAnnouncementArgs.
        controller.setGraph(graph, new GroupAnnouncementArgs(NasDeviceRule.DEVICE, 1, false).toBundle());
    }

    /** The rows of the list shown now, laid out. */
    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        View view = screen(host);
        RecyclerView list = view == null ? null : view.findViewById(R.id.recycle_view);
        // An empty list while no list or adapter is up lets await() keep polling.
        if (list == null || list.getAdapter() == null) return rows;
        // Measuring and layout make the RecyclerView attach its rows so getChildAt() can find
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            TextView name = row.findViewById(R.id.tv_name); // the empty view, shown until the members come, has none
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** Types into the edit dialog shown now and confirms it. */
    private static void enter(String text) {
        // The edit dialog is not part of the screen's views, so it is reached as the shadow's
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.positive).performClick();
    }

    /**
     * Waits until the device lists the group's members so (the cached ones come first), asking again each second, as
     * a user refreshes: one answer may be an error or the cache alone.
     */
    private static void awaitMembers(Predicate<List<GroupUser>> seen) {
        List<List<GroupUser>> lists = new ArrayList<>();
        // Each run registers a new observer on a new view model, and every answer with data is
        // added to lists.
        Runnable ask = () -> new GroupViewModel().getGroupUsers(NasDeviceRule.DEVICE, 1).observeForever(r -> {
            if (r.getData() != null) lists.add(r.getData());
        });
        ask.run();
        // The second argument is run again while waiting, so a stale or failed answer is followed
        // by a fresh request.
        AccountServerRule.await(() -> lists.stream().anyMatch(seen), ask);
    }

    private static boolean has(List<GroupUser> users, String name, Predicate<GroupUser> that) {
        // True only if a user with that name also passes the check; a missing name gives false,
        // which the removal check relies on.
        return users.stream().anyMatch(user -> name.equals(user.getUsername()) && that.test(user));
    }

    /** The member list, once the device's answer (alice its admin) replaces the cached one. */
    private void openMembers() {
        screen(host).findViewById(R.id.setting_group_member).performClick();
        // The level icon tells the two members apart: visible only on the first row, the admin.
        AccountServerRule.await(() -> names().equals(List.of("alice", "bob"))
                && rows().get(0).findViewById(R.id.iv_user_level).getVisibility() == View.VISIBLE
                && rows().get(1).findViewById(R.id.iv_user_level).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theAdminRenamesTheGroupAndSetsAMembersRightsAndMarkThenRemovesIt() {
        TextView name = screen(host).findViewById(R.id.group_name_tv);
        // Tapping the group name opens the edit dialog that enter() fills and confirms.
        name.performClick();
        enter("Our family");
        AccountServerRule.await(() -> "Our family".contentEquals(name.getText()));
        List<String> groups = new ArrayList<>();
        // The screen's new name alone could be local, so the device's group list must also report
        // it.
        new GroupViewModel().getGroupList(NasDeviceRule.DEVICE).observeForever(r -> {
            if (r.getData() != null) for (GroupItem group : r.getData()) groups.add(group.getName());
        });
        AccountServerRule.await(() -> groups.contains("Our family"));

        openMembers();
        // Row 1 is the non-admin member, whose detail page has the rights switch enabled.
        rows().get(1).performClick();
        assertEquals(R.id.groupSpaceUserDetailFragment, controller.getCurrentDestination().getId());
        View page = screen(host);
        assertEquals("bob", ((TextView) page.findViewById(R.id.group_account)).getText().toString());
        Switch upload = page.findViewById(R.id.group_allow_upload_of_group_files);
        assertTrue(upload.isEnabled());
        upload.performClick();
        // Upload permission is the PERM_UPLOAD bit ORed onto the 0x3 value the member's perm must
        // equal.
        awaitMembers(users -> has(users, "bob", bob -> bob.getPerm() == (0x3 | GroupSpaceUserDetailFragment.PERM_UPLOAD)));
        page.findViewById(R.id.llMemberName).performClick();
        enter("Bobby");
        AccountServerRule.await(() -> "Bobby".contentEquals(((TextView) page.findViewById(R.id.tvMemberName)).getText()));
        // The mark shows on the page first, then the device's member list must carry it too.
        awaitMembers(users -> has(users, "bob", bob -> "Bobby".equals(bob.getMark())));

        page.findViewById(R.id.group_negative).performClick();
        // Removal asks for confirmation in an AlertDialog, and its positive button does the
        // removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After removal the screen returns to the member list, which then holds only the admin.
        AccountServerRule.await(() -> controller.getCurrentDestination().getId() == R.id.groupMemberListFragment
                && names().equals(List.of("alice")));
        // The predicate is true for any user, so has() here just asks whether the removed member
        // is still listed.
        awaitMembers(users -> !has(users, "bob", bob -> true));
    }

    @Test
    public void theAdminHandsTheGroupOverToAMember() {
        openMembers();
        // Row 0 is the admin's own detail page, which carries the transfer action.
        rows().get(0).performClick();
        View page = screen(host);
        assertEquals("alice", ((TextView) page.findViewById(R.id.group_account)).getText().toString());
        page.findViewById(R.id.group_transfer_management_authority).performClick();

        assertEquals(R.id.groupOSAddMemberFragment, controller.getCurrentDestination().getId());
        AccountServerRule.await(() -> names().contains("bob"));
        // The row is found by name because the add-member list may order users differently.
        rows().get(names().indexOf("bob")).performClick();
        screen(host).findViewById(R.id.titleBar).findViewById(R.id.txt_title_right).performClick();
        AccountServerRule.await(() -> controller.getCurrentDestination().getId() == R.id.groupSpaceUserDetailFragment);
        // The hand-over counts as done only when the device lists the new member as admin.
        awaitMembers(users -> has(users, "bob", GroupUser::isAdmin));
    }
}
