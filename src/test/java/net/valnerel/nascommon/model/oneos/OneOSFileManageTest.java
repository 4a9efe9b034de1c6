/*
 * Drives OneOSFileManage on a bare FragmentActivity against the NAS device's copied files. Each
 * action opens a dialog; answer fills in its text field, presses the positive button and waits for
 * the result callback to append to done. Each success is then checked on disk under home/alice,
 * not only through the callback.
 */
package net.valnerel.nascommon.model.oneos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.FileManageAction;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** New folder, rename and delete on the device's files, through the dialogs that ask for them. */
@RunWith(AppTestRunner.class)
public class OneOSFileManageTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Holds each action's outcome. It is cleared between steps, so each assertion sees exactly one
     * result.
     */
    private final List<Boolean> done = new ArrayList<>();

    /**
     * Passing null leaves the dialog's view untouched; the delete confirmation uses this. In every
     * case the method then presses the positive button and waits for an outcome.
     */
    private void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AccountServerRule.await(() -> !done.isEmpty());
    }

    @Test
    public void newFolderRenameAndDeleteChangeTheDevicesFiles() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OneOSFileManage manage = new OneOSFileManage(activity, null, nas.login(), null, done::add);

        // Creates a folder under /Documents; on disk it appears under home/alice.
        manage.manage(FileManageAction.MKDIR, "/Documents", 1);
        answer("Letters");
        assertEquals(List.of(true), done);
        assertTrue(nas.file("home/alice/Documents/Letters").isDirectory());

        done.clear();
        OneOSFile todo = new Gson().fromJson("{\"name\":\"todo.txt\",\"path\":\"/todo.txt\",\"type\":\"txt\",\"share_path_type\":1}",
                OneOSFile.class);
        manage.execute(OneOSFileType.PRIVATE, FileManageAction.RENAME, List.of(todo));
        answer("list.txt");
        assertEquals(List.of(true), done);
        assertTrue(nas.file("home/alice/list.txt").isFile());
        assertFalse(nas.file("home/alice/todo.txt").exists());

        done.clear();
        manage.execute(OneOSFileType.PRIVATE, FileManageAction.RENAME, List.of(todo));
        answer("again.txt");
        assertEquals("the device's answer is told", List.of(false), done);

        done.clear();
        // The path is moved to the renamed file, so the delete targets a file that exists.
        todo.setPath("/list.txt");
        manage.execute(OneOSFileType.PRIVATE, FileManageAction.DELETE, List.of(todo));
        answer(null);
        assertEquals(List.of(true), done);
        assertFalse(nas.file("home/alice/list.txt").exists());
    }
}
