/*
 * Starts the real NAS graph at the search screen with its arguments. It types into the filter,
 * sends the search action and polls the laid-out result rows by name. Static helpers build the
 * host, find the shown fragment, lay out and read rows, and get a tap past the click guard; other
 * tests use them too. The cases cover deleting and renaming through the manage bar, the transfer
 * button, an unreachable device, name and type searches, and the picture preview with its title
 * bar.
 */
package net.cylavo.app.ui.nas.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import io.obnolia.repo.files.data.FileSourceType;
import libs.source.common.utils.ClickUtils;
import net.cylavo.app.ui.nas.transfer.TransferActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The search screen over the NAS stand-in: a name typed into the search panel lists the files that hold it. */
@RunWith(AppTestRunner.class)
public class SearchFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /** The NAS screens' graph in an activity, starting at the screen start with its arguments. */
    public static NavHostFragment host(int start, android.os.Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.navigation.files_nav);
        graph.setStartDestination(start);
        host.getNavController().setGraph(graph, args);
        // Runs the child transaction, so shown() returns the started screen at once.
        host.getChildFragmentManager().executePendingTransactions();
        return host;
    }

    public static Fragment shown(NavHostFragment host) {
        // The NavHostFragment's primary navigation fragment is the destination on top.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static View row(View root, int position) {
        // Returns null for a position that has no bound holder, such as one past the last result.
        RecyclerView list = root.findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A tap that the list's double-tap guard lets through (its last tap, of any earlier test, is a second back). */
    public static void tapOnce(View row) {
        // The guard call records this row as tapped, and the clock then moves a second on, so the
        // real click below is outside the guard's window.
        ClickUtils.isFastClick(row);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.performClick();
    }

    public static String name(View root, int position) {
        View row = row(root, position);
        // Passes on null for a missing row, so callers can poll for it.
        return row == null ? null : ((TextView) row.findViewById(R.id.rv_list_txt_name)).getText().toString();
    }

    @Test
    public void aResultDeletedThroughTheManageBarLeavesTheDeviceAndTheList() {
        // Searches both the user space and the public space.
        int[] spaces = {FileSourceType.USER.getValue(), FileSourceType.PUBLIC.getValue()};
        NavHostFragment host = host(R.id.searchFragment,
                new SearchFragmentArgs(NasDeviceRule.DEVICE, OneOSFileType.ALL, spaces, null, -1).toBundle());
        View screen = shown(host).requireView();
        EditText filter = screen.findViewById(R.id.layout_search_et_search);
        filter.setText("todo");
        // The search is sent by the IME search action, not by typing alone.
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> "todo.txt".equals(name(screen, 0)));

        // A long press selects the row and shows the manage bar.
        row(screen, 0).performLongClick();
        ViewGroup bar = screen.findViewById(R.id.layout_file_manage_panel);
        assertEquals(View.VISIBLE, bar.getVisibility());
        View delete = null;
        // Finds the delete button by its label, so the bar's order does not matter; if none
        // matches, delete stays null and the click throws.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (screen.getContext().getString(R.string.delete_file).contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                delete = bar.getChildAt(i);
            }
        }
        delete.performClick();
        // Idling the looper lets the confirmation dialog show before its positive button is
        // pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DataFileRVAdapter results = (DataFileRVAdapter) ((RecyclerView) screen.findViewById(R.id.recycle_view)).getAdapter();
        // Waits until the file is gone from the device, the bar is hidden and the adapter is
        // empty.
        AccountServerRule.await(() -> !nas.file("home/alice/todo.txt").exists() && bar.getVisibility() == View.GONE
                && results.getData().isEmpty());
    }

    @Test
    public void theTransferButtonOpensTheDevicesTransfers() {
        int[] spaces = {FileSourceType.USER.getValue()};
        NavHostFragment host = host(R.id.searchFragment,
                new SearchFragmentArgs(NasDeviceRule.DEVICE, OneOSFileType.ALL, spaces, null, -1).toBundle());
        View screen = shown(host).requireView();
        // Moves the clock on so the click guard does not swallow this first click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(R.id.ibtn_nav_title_right2).performClick();
        Intent started = shadowOf(host.requireActivity()).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(NasDeviceRule.DEVICE, started.getStringExtra("deviceid"));
    }

    @Test
    public void aSearchOnADeviceOutOfReachStopsTheSpinnerAndSaysWhy() {
        int[] spaces = {FileSourceType.USER.getValue()};
        NavHostFragment host = host(R.id.searchFragment,
                new SearchFragmentArgs("nas-gone", OneOSFileType.ALL, spaces, null, -1).toBundle());
        View screen = shown(host).requireView();
        EditText filter = screen.findViewById(R.id.layout_search_et_search);
        SwipeRefreshLayout spinner = screen.findViewById(R.id.swipe_refresh_layout);
        // Turned on by hand, so the wait below shows that the failed search turns it off.
        spinner.setRefreshing(true);
        filter.setText("todo");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> !spinner.isRefreshing());
        assertEquals("device not reachable", ShadowToast.getTextOfLatestToast());
        // The failed search adds no rows.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void typedNameListsMatchingFilesOfBothSpacesAndOpensAPicture() {
        int[] spaces = {FileSourceType.USER.getValue(), FileSourceType.PUBLIC.getValue()};
        NavHostFragment host = host(R.id.searchFragment,
                new SearchFragmentArgs(NasDeviceRule.DEVICE, OneOSFileType.ALL, spaces, null, -1).toBundle());
        View screen = shown(host).requireView();
        EditText filter = screen.findViewById(R.id.layout_search_et_search);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_search_panel).getVisibility());

        // Upper-case SUN still finds sunset.png, and across both spaces it is the only result.
        filter.setText("SUN");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> "sunset.png".equals(name(screen, 0)));
        assertEquals(null, row(screen, 1));

        filter.setText("welcome");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both welcome files are listed, welcome.torrent before welcome.txt.
        AccountServerRule.await(() -> "welcome.torrent".equals(name(screen, 0)) && "welcome.txt".equals(name(screen, 1)));

        filter.setText("sunset");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> "sunset.png".equals(name(screen, 0)) && row(screen, 1) == null);
        // tapOnce gets the tap past the guard, which an earlier test's tap may still hold.
        tapOnce(row(screen, 0));
        AccountServerRule.await(() -> shown(host) instanceof SearchImagePreviewFragment);
        View preview = shown(host).requireView();
        // Only one picture was found, so the pager reads 1/1.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_pager_indicator)).getText().toString());

        // a tap on the picture slides the title away, the next brings it back
        View title = preview.findViewById(R.id.title_layout);
        // The ViewPager2's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) preview.findViewById(R.id.viewpager2)).getChildAt(0);
        // Waits for the page and a measured title, since the expected offset is the title's
        // height.
        AccountServerRule.await(() -> pages.getChildCount() == 1 && title.getHeight() > 0);
        pages.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the first tap the title sits exactly its own height above its place.
        assertEquals(-title.getHeight(), title.getTranslationY(), 0.5f);
        pages.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, title.getTranslationY(), 0.5f);
    }

    @Test
    public void aKindOfFilesIsListedWholeWithoutAName() {
        int[] spaces = {FileSourceType.USER.getValue(), FileSourceType.PUBLIC.getValue()};
        NavHostFragment host = host(R.id.searchFragment,
                new SearchFragmentArgs(NasDeviceRule.DEVICE, OneOSFileType.PICTURE, spaces, null, -1).toBundle());
        View screen = shown(host).requireView();
        AccountServerRule.await(() -> row(screen, 1) != null);
        // The order of the two is not fixed, so they are compared as a set.
        assertEquals(Set.of("logo.png", "sunset.png"), Set.of(name(screen, 0), name(screen, 1)));
        // No third row, so no other file type is listed.
        assertEquals(null, row(screen, 2));
    }

    @Test
    public void aRenamedResultIsListedUnderItsNewName() {
        int[] spaces = {FileSourceType.USER.getValue()};
        NavHostFragment host = host(R.id.searchFragment,
                new SearchFragmentArgs(NasDeviceRule.DEVICE, OneOSFileType.ALL, spaces, null, -1).toBundle());
        View screen = shown(host).requireView();
        EditText filter = screen.findViewById(R.id.layout_search_et_search);
        filter.setText("todo");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> "todo.txt".equals(name(screen, 0)));

        row(screen, 0).performLongClick();
        ViewGroup bar = screen.findViewById(R.id.layout_file_manage_panel);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Finds the rename button by its label, as the delete case does.
            if (screen.getContext().getString(R.string.rename_file).contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
        AccountServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("todo-done.txt");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountServerRule.await(() -> "todo-done.txt".equals(name(screen, 0)));
        // The device file carries the new name too, not only the list.
        assertEquals(true, nas.file("home/alice/todo-done.txt").exists());
    }
}
