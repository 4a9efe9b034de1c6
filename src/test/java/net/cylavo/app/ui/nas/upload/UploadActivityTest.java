/*
 * Drives a file from the phone's Downloads folder through the upload picker and the folder chooser
 * onto the NasDeviceRule device, then checks that the transfer screen lists it as completed. The
 * helpers lay a RecyclerView out at a fixed size so Robolectric binds its rows, and they return
 * null for a row not yet bound so that waits can poll on it. The order of steps matters. The file
 * must exist before the activity starts so the picker lists it. The chooser is read only after the
 * main looper has run the navigation. The transfer list is checked only after the upload activity
 * finishes.
 */
package net.cylavo.app.ui.nas.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.nas.transfer.TransferActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.phone.LocalFileType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A phone file through the upload screens onto the NAS stand-in, then in the transfer list. */
@RunWith(AppTestRunner.class)
public class UploadActivityTest {
    /**
     * JUnit creates a new test object for each test method, so each test gets its own rule
     * instance, whose nas.file reads the device's files back.
     */
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * The activity's primary navigation fragment is the nav host; its child manager's primary
     * navigation fragment is the page currently shown, so this returns the current destination.
     */
    public static Fragment shown(UploadActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView laidOut(View root) {
        RecyclerView list = root.findViewById(R.id.recycle_view);
        // Exact specs of 1000 by 3000 plus a layout pass make the list create and bind view
        // holders for the rows that fit; without them it has no children to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    public static View row(View root, int position) {
        RecyclerView.ViewHolder holder = laidOut(root).findViewHolderForAdapterPosition(position);
        // Null means the adapter position is not bound yet, for example before the data arrives,
        // so callers can wait on it instead of failing.
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void aDownloadsFileLandsInTheChosenNasFolderAndShowsAsComplete() throws Exception {
        // The Downloads folder is created if needed, and the file is written before the activity
        // starts so the picker shows it as row 0.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        byte[] bytes = "report, upload test".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(downloads, "report.txt").toPath(), bytes);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("deviceid", NasDeviceRule.DEVICE).putExtra("fileType", LocalFileType.DOWNLOAD);
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        View picker = shown(activity).requireView();
        AccountServerRule.await(() -> row(picker, 0) != null);
        assertEquals("report.txt", ((TextView) row(picker, 0).findViewById(R.id.file_name)).getText().toString());
        // Selecting the row and then tapping upload moves to the folder chooser; idling the main
        // looper runs that navigation before shown is read again.
        row(picker, 0).performClick();
        picker.findViewById(R.id.btn_upload).performClick();
        ShadowLooper.idleMainLooper();

        Fragment chooser = shown(activity);
        assertEquals(UploadSelectPathFragment.class, chooser.getClass());
        // Waiting for row 1 means the folder list has loaded; row 0 is the folder that the path
        // checked below expects, alice's home.
        AccountServerRule.await(() -> row(chooser.requireView(), 1) != null);
        row(chooser.requireView(), 0).performClick();
        AccountServerRule.await(() -> chooser.requireView().findViewById(R.id.btn_confirm).isEnabled());
        chooser.requireView().findViewById(R.id.btn_confirm).performClick();

        File landed = nas.file("home/alice/report.txt");
        // Waiting for the full length, 19 bytes for this text, keeps the byte comparison from
        // reading a partly written file.
        AccountServerRule.await(() -> landed.isFile() && landed.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(landed.toPath()));
        AccountServerRule.await(activity::isFinishing);

        TransferActivity transfers = Robolectric.buildActivity(TransferActivity.class,
                new Intent().putExtra("deviceid", NasDeviceRule.DEVICE)).setup().get();
        View list = transfers.getSupportFragmentManager().getFragments().get(0).requireView();
        // Switches the transfer screen to its right-hand tab, where the first row must read
        // Completed before its name is checked.
        list.findViewById(R.id.tab_right_bg).performClick();
        AccountServerRule.await(() -> row(list, 0) != null
                && "Completed".contentEquals(((TextView) row(list, 0).findViewById(R.id.file_state)).getText()));
        assertEquals("report.txt", ((TextView) row(list, 0).findViewById(R.id.fileName)).getText().toString());
    }
}
