/*
 * Tests NAS file transfers end to end against the test device. Downloads are started through
 * OneOSFileManage's DOWNLOAD action and checked byte for byte against the NAS-side file. A
 * download of a file that does not exist yet fails and is retried from its row in the transfer
 * list. An upload whose phone file was deleted shows as failed. The transfer list is read by
 * laying out its RecyclerView and finding rows by file name, polling because every transfer runs
 * asynchronously.
 */
package net.cylavo.app.ui.nas.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.nas.upload.UploadViewModel;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.model.FileManageAction;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.oneos.OneOSFileManage;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.model.phone.LocalFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** NAS files downloaded through the file actions, an upload that fails, and their rows in the transfer list. */
@RunWith(AppTestRunner.class)
public class TransferActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Returns the expected local path right away, before the download has finished, so callers
     * must wait for the file or its row.
     */
    private File download(String json) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OneOSFile file = new Gson().fromJson(json, OneOSFile.class);
        // This logs in as part of the call, so each test that downloads is logged in through this
        // line.
        new OneOSFileManage(activity, null, nas.login(), null, null)
                .execute(OneOSFileType.PRIVATE, FileManageAction.DOWNLOAD, List.of(file));
        // The local target is the session's download folder for this device and file, joined with
        // the file's name.
        return new File(SessionManager.getInstance().getDownloadPath(NasDeviceRule.DEVICE, file), file.getName());
    }

    /**
     * Returns the view with the given id inside the first laid-out row whose fileName text
     * matches, or null while no such row is visible; the wait conditions rely on that null.
     */
    private static TextView cell(View list, String name, int id) {
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.fileName)).getText())) return row.findViewById(id);
        }
        return null;
    }

    @Test
    public void aNasFileComesDownWithItsBytes() throws Exception {
        // The NAS path /Documents/readme.txt is expected to map to
        // home/<user>/Documents/readme.txt in the device rule's files, as the byte comparison
        // below shows.
        File local = download("{\"name\":\"readme.txt\",\"path\":\"/Documents/readme.txt\",\"share_path_type\":1}");
        AccountServerRule.await(local::isFile);
        assertArrayEquals(Files.readAllBytes(nas.file("home/alice/Documents/readme.txt").toPath()),
                Files.readAllBytes(local.toPath()));
    }

    @Test
    public void aDownloadOfAMissingFileFailsAndATapStartsItAgain() throws Exception {
        // later.txt does not exist on the NAS yet, so this download is expected to fail.
        File local = download("{\"name\":\"later.txt\",\"path\":\"/later.txt\",\"share_path_type\":1}");
        View list = Robolectric.buildActivity(TransferActivity.class, new Intent().putExtra("deviceid", NasDeviceRule.DEVICE))
                .setup().get().getSupportFragmentManager().getFragments().get(0).requireView();
        AccountServerRule.await(() -> cell(list, "later.txt", R.id.file_state) != null
                && "The source file is missing".contentEquals(cell(list, "later.txt", R.id.file_state).getText()));

        // The file is created on the NAS before the tap, so the retry finds it; the clickable row
        // is three parents above the state text.
        Files.write(nas.file("home/alice/later.txt").toPath(), "now here".getBytes());
        ((View) cell(list, "later.txt", R.id.file_state).getParent().getParent().getParent()).performClick();
        AccountServerRule.await(() -> "Completed".contentEquals(cell(list, "later.txt", R.id.file_state).getText()));
        // The retried download must write the new content, "now here", to the same local path.
        assertEquals("now here", new String(Files.readAllBytes(local.toPath())));
    }

    @Test
    public void anUploadWhosePhoneFileIsGoneFails() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The temporary file exists when LocalFile is made from it and is deleted before the
        // upload starts, so the source is missing only at upload time.
        File gone = File.createTempFile("gone", ".txt");
        UploadViewModel uploads = new UploadViewModel(activity.getApplication());
        uploads.getSelectedItems().add(new LocalFile(gone));
        assertTrue(gone.delete());
        uploads.uploadFiles(activity, activity.getWindow().getDecorView(), NasDeviceRule.DEVICE, "/", 1);

        View list = Robolectric.buildActivity(TransferActivity.class, new Intent().putExtra("deviceid", NasDeviceRule.DEVICE))
                .setup().get().getSupportFragmentManager().getFragments().get(0).requireView();
        // The failed upload is looked for in the right-hand tab, after this tap.
        list.findViewById(R.id.tab_right_bg).performClick();
        AccountServerRule.await(() -> cell(list, gone.getName(), R.id.file_state) != null
                && "The source file is missing".contentEquals(cell(list, gone.getName(), R.id.file_state).getText()));
    }
}
