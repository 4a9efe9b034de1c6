/*
 * Works through the offline download screens against the BT service of the NasDeviceRule device.
 * The helpers find the current page inside the activity's nav host after idling the main looper.
 * They also lay the list out at a fixed size so a row, or a cell in it, can be read, with null
 * standing for a row not yet bound. One test unticks a file in a task and checks that it never
 * lands. Another turns a found .torrent into a task whose file matches the source, and the last
 * keeps the save path dialog across a recreate. Tests hold the ActivityController so they can
 * pause, resume and recreate the screen.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.nas.torrent.TorrentActivityTest;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Offline downloads on the NAS stand-in's BT service: from a .torrent file that the device finds, and of the files chosen. */
@RunWith(AppTestRunner.class)
public class DownloadOfflineActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private static Fragment shown(DownloadOfflineActivity activity) {
        // Idling first lets pending navigation and view updates finish, so the returned page is
        // the current one.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycle_view);
        // A fixed 1000 by 3000 measure and layout makes the list bind the rows that fit, so view
        // holders exist for those positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null means the position is not bound yet, which lets callers wait on it.
        return holder == null ? null : holder.itemView;
    }

    /**
     * Returns null when the row is missing, so waits can poll a cell without a
     * NullPointerException.
     */
    private static TextView cell(View root, int position, int id) {
        View row = row(root, position);
        return row == null ? null : row.findViewById(id);
    }

    /**
     * setup runs the activity up to resumed; the controller is returned rather than the activity
     * so tests can pause, resume or recreate it.
     */
    private static ActivityController<DownloadOfflineActivity> open() {
        return Robolectric.buildActivity(DownloadOfflineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadOfflineActivity.class)
                        .putExtra("deviceid", NasDeviceRule.DEVICE)).setup();
    }

    /** Visits the task list until the task in row 1 shows that text (each visit moves it on a step). */
    private static void visitUntil(ActivityController<DownloadOfflineActivity> controller, String status) throws Exception {
        View index = shown(controller.get()).requireView();
        // Up to six pause and resume rounds run, each followed by a 200 ms sleep and a looper
        // idle, stopping early once the status cell matches; the wait after the loop still fails
        // the test if it never does.
        for (int i = 0; i < 6 && !status.contentEquals(cell(index, 1, R.id.statues_tv).getText()); i++) {
            controller.pause().resume();
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        AccountServerRule.await(() -> status.contentEquals(cell(index, 1, R.id.statues_tv).getText()));
    }

    @Test
    public void aFileUntickedInATaskIsNotDownloaded() throws Exception {
        // TorrentActivityTest.startTask is called before the screen opens; the test then expects a
        // task in row 1 of the list.
        TorrentActivityTest.startTask();
        ActivityController<DownloadOfflineActivity> controller = open();
        View index = shown(controller.get()).requireView();
        AccountServerRule.await(() -> cell(index, 1, R.id.fileName) != null);
        // Tapping the task opens its detail page, which is checked by its type before its view is
        // read.
        row(index, 1).performClick();

        AccountServerRule.await(() -> shown(controller.get()) instanceof DownloadOfflineDetailFragment);
        View files = shown(controller.get()).requireView();
        AccountServerRule.await(() -> cell(files, 0, R.id.file_name) != null);
        assertEquals("welcome.txt", cell(files, 0, R.id.file_name).getText().toString());
        // Each file starts ticked; one tap unticks it, and save returns to the task list.
        assertTrue(((Checkable) row(files, 0).findViewById(R.id.file_select)).isChecked());
        row(files, 0).performClick();
        assertFalse(((Checkable) row(files, 0).findViewById(R.id.file_select)).isChecked());
        files.findViewById(R.id.save_tv).performClick();

        AccountServerRule.await(() -> shown(controller.get()) instanceof DownloadOfflineIndexFragment);
        visitUntil(controller, "Public space/Pictures");
        // Once the task's status reads its save folder, the unticked file must be absent from that
        // folder.
        assertFalse(nas.file("public/Pictures/welcome.txt").exists());
    }

    @Test
    public void aFoundTorrentBecomesATaskThatCompletesIntoTheSaveFolder() throws Exception {
        ActivityController<DownloadOfflineActivity> controller = open();
        DownloadOfflineActivity activity = controller.get();
        // retrieval_seed_btn opens the page that lists the .torrent files the device found.
        shown(activity).requireView().findViewById(R.id.retrieval_seed_btn).performClick();

        View found = shown(activity).requireView();
        AccountServerRule.await(() -> cell(found, 0, R.id.fileName) != null);
        assertEquals("welcome.torrent", cell(found, 0, R.id.fileName).getText().toString());
        ((View) cell(found, 0, R.id.fileName).getParent().getParent()).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AccountServerRule.await(() -> "Added".equals(ShadowToast.getTextOfLatestToast()));

        View index = shown(activity).requireView();
        AccountServerRule.await(() -> cell(index, 1, R.id.fileName) != null);
        assertEquals("welcome.txt", cell(index, 1, R.id.fileName).getText().toString());
        visitUntil(controller, "Public space/Downloads");
        // The downloaded copy must match public/welcome.txt byte for byte.
        assertArrayEquals(Files.readAllBytes(nas.file("public/welcome.txt").toPath()),
                Files.readAllBytes(nas.file("public/Downloads/welcome.txt").toPath()));
    }

    /** The save path dialog is open when the screen rotates: the system builds it again (it could not, and the app closed). */
    @Test
    public void theSavePathDialogOutlivesARotation() {
        ActivityController<DownloadOfflineActivity> controller = open();
        // Idling commits the dialog fragment before recreate; afterwards the new page's child
        // manager must hold a SavePathDialogFragment under the tag save_path.
        shown(controller.get()).requireView().findViewById(R.id.save_path_tv).performClick();
        ShadowLooper.idleMainLooper();
        controller.recreate();
        assertTrue(shown(controller.get()).getChildFragmentManager().findFragmentByTag("save_path") instanceof SavePathDialogFragment);
    }
}
