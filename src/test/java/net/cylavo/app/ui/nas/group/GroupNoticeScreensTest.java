/*
 * Robolectric tests of the group screens in files_group_nav, each hosting the graph in a
 * ThemeActivity. One starts on group 1's notice list, waits for the existing notice, posts a new
 * one and checks the list's order. The other starts at the index and checks its section and group
 * rows. The static screen() is also used by the other group tests to read the view on top of a
 * NavHostFragment.
 */
package net.cylavo.app.ui.nas.group;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import libs.source.common.network.Status;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The group screens of files_group_nav: the group list, and the admin reading the group's notices and posting one. */
@RunWith(AppTestRunner.class)
public class GroupNoticeScreensTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /** The view of the screen the host shows now. */
    static View screen(NavHostFragment host) {
        // Running pending transactions first makes a just-triggered navigation visible in the
        // fragment list.
        host.getChildFragmentManager().executePendingTransactions();
        List<Fragment> shown = host.getChildFragmentManager().getFragments();
        // The last fragment added is on top; null when none is shown or its view is not made yet.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1).getView();
    }

    private static List<String> notices(NavHostFragment host) {
        // Notice rows are read by their content text view; rows without one are skipped.
        return rows(host, R.id.recycle_view, R.id.group_announcement_content_tv);
    }

    @Test
    public void theAdminPostsANotice() {
        nas.login();
        // GroupViewModelTest.result() reads the group list the view model returns, and the test
        // stops unless its status is SUCCESS.
        assertEquals(Status.SUCCESS, GroupViewModelTest.result(new GroupViewModel().getGroupList(NasDeviceRule.DEVICE)).getStatus());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController controller = host.getNavController();
        NavGraph graph = controller.getNavInflater().inflate(R.navigation.files_group_nav);
        // The start destination is moved to the notice list so the test skips the index.
        graph.setStartDestination(R.id.groupOSAnnouncementListFragment);
        controller.setGraph(graph, new GroupAnnouncementArgs(NasDeviceRule.DEVICE, 1, false).toBundle());
        AccountServerRule.await(() -> notices(host).equals(List.of("Holiday photos go in /Trips")));

        View add = screen(host).findViewById(R.id.add_folder_btn);
        // The add button must be visible on the notice list; it is what opens the publish screen.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        AccountServerRule.await(() -> controller.getCurrentDestination().getId() == R.id.groupPublishAnnouncementFragment);
        View publish = screen(host);
        TextView send = publish.findViewById(R.id.tvPublish);
        ((EditText) publish.findViewById(R.id.etContent)).setText("  Dinner at eight  ");
        // The counter counts the raw input: 2 leading spaces + 15 characters + 2 trailing spaces =
        // 19, out of 500.
        assertEquals("19/500", ((TextView) publish.findViewById(R.id.tvNumber)).getText().toString());
        send.performClick();

        // Posting returns to the list, where the notice appears trimmed, without the typed spaces.
        AccountServerRule.await(() -> controller.getCurrentDestination().getId() == R.id.groupOSAnnouncementListFragment
                && notices(host).contains("Dinner at eight"));
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
        // The new notice is listed above the existing one.
        assertEquals(List.of("Dinner at eight", "Holiday photos go in /Trips"), notices(host));
    }

    /** The rows of the list that the host shows now, laid out: each row's text of the first id it holds. */
    private static List<String> rows(NavHostFragment host, int listId, int... textIds) {
        List<String> texts = new ArrayList<>();
        View view = screen(host);
        RecyclerView list = view == null ? null : view.findViewById(listId);
        // An empty list while no list or adapter is up lets await() keep polling.
        if (list == null || list.getAdapter() == null) return texts;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        // Measuring and layout make the RecyclerView attach its rows so getChildAt() can find
        // them.
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = null;
            // For each row the first id it holds wins: on the index, the section header yields its
            // tvTitle text, and a group row its group_name_tv text.
            for (int id : textIds) if (text == null) text = list.getChildAt(i).findViewById(id);
            // Rows with none of the ids add nothing.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The index lists the admin's group under "mine"; a long press opens the group's page. */
    @Test
    public void theIndexListsTheGroupsByKind() {
        nas.login();
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController controller = host.getNavController();
        controller.setGraph(R.navigation.files_group_nav, new IndexFragmentArgs(NasDeviceRule.DEVICE).toBundle());
        String mine = activity.getString(R.string.mine);
        // The index shows a "mine" section header, then the group "Family", read through both text
        // ids.
        AccountServerRule.await(() -> rows(host, R.id.recycle_view, R.id.group_name_tv, R.id.tvTitle).equals(List.of(mine, "Family")));

        RecyclerView list = screen(host).findViewById(R.id.recycle_view);
        // Child 1 is the group row; a long press, not a tap, opens its settings page.
        list.getChildAt(1).performLongClick();
        assertEquals(R.id.groupOSSettingFragment, controller.getCurrentDestination().getId());
    }
}
