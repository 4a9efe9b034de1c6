/*
 * Drives the cloud file browser in a NavHostFragment under Robolectric against NasDeviceRule's
 * device, and exports the helpers browse, row, act and tap to the other browser tests. Before each
 * test, logIn clears the device's stored order and view, so every test starts from the default
 * listing. The instance browse keeps launcher, host and controller for tests that later navigate,
 * or pause and restart the activity. Manage actions follow one pattern: act long-presses a row,
 * tap clicks the action's label in the manage bar, and any dialog that follows is driven through
 * Robolectric shadows. Checks read the list's rows or the device's files through nas.file, waiting
 * with AccountServerRule.await because answers arrive off the main thread.
 */
package net.cylavo.app.ui.nas.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentTest;
import net.cylavo.app.ui.nas.upload.UploadActivity;
import net.cylavo.app.ui.nas.upload.UploadActivityTest;
import net.valnerel.common.internet.protocol.entity.HardWareDevice;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.db.objecbox.DeviceSettings;
import net.valnerel.nascommon.error.ErrorMessages;
import net.valnerel.nascommon.model.FileViewType;
import net.valnerel.nascommon.model.SortType2;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.model.phone.LocalFileType;
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud file browser: its order and view are the device's settings, its search filters the folder; a file
 * opens in a viewer, a long press selects files for the manage bar, the upload button uploads phone files, which
 * the folder shows on return.
 */
@RunWith(AppTestRunner.class)
public class VP2QuickCloudNavFragmentTest {
    /**
     * Provides the logged-in device and its files. Paths given to nas.file are relative to the
     * device's storage.
     */
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();
    /**
     * Kept so the upload test can pause and stop this activity while UploadActivity runs, and
     * restart and resume it afterwards.
     */
    private ActivityController<ThemeActivity> launcher;
    private NavHostFragment host;
    private NavController controller;

    @Before
    public void logIn() {
        // Settings are stored per device id. The device login comes first, and the settings are
        // then read, changed and written back.
        nas.login();
        DeviceSettings settings = DeviceSettingsHelper.getDeviceSettings(NasDeviceRule.DEVICE);
        // With both values null no stored choice applies. The default listing is then folders
        // first, then files by name, as the first test's expected rows show.
        settings.setFileOrderType(null);
        settings.setFileViewerType(null);
        DeviceSettingsHelper.updateDeviceSettings(settings);
    }

    private void browse(String path) {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // accept the host right away.
        launcher = Robolectric.buildActivity(ThemeActivity.class).setup();
        host = browse(launcher.get(), NasDeviceRule.DEVICE, OneOSFileType.PRIVATE, path);
        controller = host.getNavController();
    }

    /** The browser of the folder [path] of the space [type] of the device. */
    public static NavHostFragment browse(String device, OneOSFileType type, String path) {
        // Each call builds a new activity; callers reach it only through host.requireActivity().
        return browse(Robolectric.buildActivity(ThemeActivity.class).setup().get(), device, type, path);
    }

    private static NavHostFragment browse(ThemeActivity activity, String device, OneOSFileType type, String path) {
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host synchronously, so its NavController exists before the graph
        // is set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.navigation.files_nav);
        // Inflates the graph and moves its start destination to the browser, so the browser opens
        // directly on the folder given in CloudNavArgs (device, space type, path).
        graph.setStartDestination(R.id.VP2QuickCloudNavFragment);
        host.getNavController().setGraph(graph, new CloudNavArgs(device, type, path).toBundle());
        return host;
    }

    /** The rows after the two folders, which come first in any order. */
    private List<String> files() {
        List<String> rows = SelectTypeFragmentTest.rows(host);
        return rows.size() < 2 ? rows : rows.subList(2, rows.size());
    }

    private static void click(PopupWindow menu, int id) {
        // Clicks an item inside the popup's content view, where the sort and display options are.
        menu.getContentView().findViewById(id).performClick();
    }

    @Test
    public void theOrderAndViewChosenAreKeptForTheDevice() throws Exception {
        Files.write(nas.file("home/alice/big.bin").toPath(), new byte[4000]);
        Files.write(nas.file("home/alice/a.bin").toPath(), new byte[1]);
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host)
                .equals(List.of("Documents", "Photos", "a.bin", "big.bin", "todo.txt")));

        // The title's right button opens the sort popup, which is read back as the latest popup
        // window recorded by the application's shadow.
        SelectTypeFragmentTest.screen(host).findViewById(R.id.ibtn_nav_title_right).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Another field starts from its largest; the field's own button again turns the order round.
        click(menu, R.id.sort_by_size);
        AccountServerRule.await(() -> files().equals(List.of("big.bin", "todo.txt", "a.bin")));
        click(menu, R.id.sort_by_size);
        // The second click on the same field reverses the order to smallest first.
        AccountServerRule.await(() -> files().equals(List.of("a.bin", "todo.txt", "big.bin")));
        // Switching to grid is stored together with the order, as the asserts below read from the
        // device settings.
        click(menu, R.id.display_by_grid);
        DeviceSettings settings = DeviceSettingsHelper.getDeviceSettings(NasDeviceRule.DEVICE);
        // The settings hold the ordinals of SortType2 and FileViewType as Integers, which the
        // casts unbox.
        assertEquals(SortType2.size_asc.ordinal(), (int) settings.getFileOrderType());
        assertEquals(FileViewType.GRID.ordinal(), (int) settings.getFileViewerType());

        // Another browser of the device opens in the same order and view.
        controller.navigate(R.id.global_to_VP3QuickCloudNavFragment,
                new CloudNavArgs(NasDeviceRule.DEVICE, OneOSFileType.PRIVATE, "/").toBundle());
        // The second browser gets only device, space and path in its arguments, so the ascending
        // size order must come from the stored settings.
        AccountServerRule.await(() -> files().equals(List.of("a.bin", "todo.txt", "big.bin")));
        // screen(host) now resolves to the newly navigated destination, whose list is checked for
        // a grid layout manager.
        RecyclerView list = SelectTypeFragmentTest.screen(host).findViewById(R.id.recycle_view);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchFiltersTheFolderOfADeviceThatIsNoMediaBoxAndBackClosesIt() {
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host).equals(List.of("Documents", "Photos", "todo.txt")));
        View screen = SelectTypeFragmentTest.screen(host);
        // The search icon opens the search panel over the listing.
        screen.findViewById(R.id.iv_search).performClick();
        View panel = screen.findViewById(R.id.layout_search_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        EditText filter = panel.findViewById(R.id.layout_search_et_search);
        filter.setText("DO");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The filter applies to the rows already loaded and is asserted at once, with no wait.
        assertEquals(List.of("Documents", "todo.txt"), SelectTypeFragmentTest.rows(host));

        // The panel handles the back press first: it hides, restores the full listing and leaves
        // the browser as the current destination.
        host.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(List.of("Documents", "Photos", "todo.txt"), SelectTypeFragmentTest.rows(host));
        assertEquals(R.id.VP2QuickCloudNavFragment, controller.getCurrentDestination().getId());
    }

    @Test
    public void aFolderThatIsGoneIsReported() {
        // /Trips does not exist in the space, so loading it fails.
        browse("/Trips");
        // The expected toast is the text that ErrorMessages gives for code -40006 with a null
        // fallback.
        String message = ErrorMessages.getMessage(-40006, null);
        AccountServerRule.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the list stays empty.
        assertEquals(List.of(), SelectTypeFragmentTest.rows(host));
    }

    /** The row of the file [name] in the browser's list. */
    public static View row(NavHostFragment host, String name) {
        // Calls rows first and discards its result, before the list's children are read.
        SelectTypeFragmentTest.rows(host);
        RecyclerView list = SelectTypeFragmentTest.screen(host).findViewById(R.id.recycle_view);
        // Only the rows currently attached as children are searched. A child without a file_name
        // label is skipped, and the first exact name match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.file_name);
            if (label != null && name.contentEquals(label.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** Long-presses the file [name] and taps the action [label] of the manage bar. */
    public static void act(NavHostFragment host, String name, int label) {
        // The long press selects the row and shows the manage bar, which tap requires to be
        // visible.
        row(host, name).performLongClick();
        tap(SelectTypeFragmentTest.screen(host), label);
    }

    /** Taps the action [label] of the screen's manage bar. */
    public static void tap(View screen, int label) {
        ViewGroup bar = screen.findViewById(R.id.layout_file_manage_panel);
        assertEquals(View.VISIBLE, bar.getVisibility());
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Compares each bar child's text with the label's string, so every child of the bar
            // must be a TextView.
            if (screen.getContext().getString(label).contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
                // Idling the main looper runs the work the click posted before the caller carries
                // on.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no action " + screen.getContext().getString(label));
    }

    /** Opens [entries] one after the other in the folder dialog and pastes there. */
    private static void paste(String... entries) {
        // The latest alert dialog is the folder picker that copy or move opened.
        AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = folders.findViewById(android.R.id.list);
        for (String entry : entries) {
            // Each entry is awaited, because the picker loads folders from the device
            // asynchronously. The lambda returns performItemClick's result, so the wait ends once
            // the entry was clicked.
            AccountServerRule.await(() -> {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (entry.equals(list.getAdapter().getItem(i))) return shadowOf(list).performItemClick(i);
                }
                return false;
            });
        }
        // Waits until the title ends with the last entry, for example "/Documents" after paste("My
        // space", "Documents"), and the paste button is enabled. Only then does the picker stand
        // in that folder.
        AccountServerRule.await(() -> shadowOf(folders).getTitle().toString().endsWith("/" + entries[entries.length - 1])
                && folders.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        folders.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aFileCopiedFromTheBrowserLandsInTheChosenFolder() {
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host).contains("todo.txt"));
        act(host, "todo.txt", R.string.copy_file);
        // Picks the private space's root, then its Documents folder, as the target.
        paste("My space", "Documents");
        AccountServerRule.await(() -> nas.file("home/alice/Documents/todo.txt").exists());
        // Copying leaves the source file in place.
        assertTrue(nas.file("home/alice/todo.txt").exists());
    }

    @Test
    public void aFileMovedFromTheBrowserLeavesItsFolder() {
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host).contains("todo.txt"));
        act(host, "todo.txt", R.string.move_file);
        // Moves the file into the Downloads folder of the public space.
        paste("Public space", "Downloads");
        // Waits for both the file's arrival on the device and the browser's refresh, which leaves
        // only the two folders.
        AccountServerRule.await(() -> nas.file("public/Downloads/todo.txt").exists()
                && SelectTypeFragmentTest.rows(host).equals(List.of("Documents", "Photos")));
        assertFalse(nas.file("home/alice/todo.txt").exists());
    }

    @Test
    public void aTappedFileOpensInAViewerApp() {
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host).contains("todo.txt"));
        row(host, "todo.txt").performClick();
        ShadowActivity activity = shadowOf(host.requireActivity());
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] viewer = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is stored during the wait
        // rather than fetched again afterwards.
        AccountServerRule.await(() -> (viewer[0] = activity.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("text/plain", viewer[0].getType());
        // The data string is also the assertion message, so a failure shows the URI.
        assertTrue(viewer[0].getDataString(), viewer[0].getDataString().contains("todo.txt"));
    }

    @Test
    public void filesSelectedInTheBrowserAreDeleted() {
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host).contains("todo.txt"));
        // Delete asks for confirmation, which the next line accepts.
        act(host, "todo.txt", R.string.delete_file);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View bar = SelectTypeFragmentTest.screen(host).findViewById(R.id.layout_file_manage_panel);
        // A finished delete removes the file from the device, hides the manage bar and refreshes
        // the list.
        AccountServerRule.await(() -> !nas.file("home/alice/todo.txt").exists() && bar.getVisibility() == View.GONE
                && SelectTypeFragmentTest.rows(host).equals(List.of("Documents", "Photos")));
    }

    @Test
    public void anArchiveIsExtractedInItsFolder() throws Exception {
        // Writes the archive straight into the user's home folder on the device, with one entry
        // inside a notes subfolder.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(nas.file("home/alice/pack.zip")))) {
            zip.putNextEntry(new ZipEntry("notes/inside.txt"));
            zip.write("packed".getBytes(StandardCharsets.UTF_8));
        }
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host).contains("pack.zip"));
        act(host, "pack.zip", R.string.extract_file);
        // Extracting into the archive's own folder makes the notes folder appear beside pack.zip.
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host).contains("notes"));
        assertEquals("packed", new String(Files.readAllBytes(nas.file("home/alice/notes/inside.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the upload popup blurs a snapshot of the screen
    public void theUploadButtonUploadsPhoneFilesIntoTheFolderShown() throws Exception {
        // The account's binding of the device lets its users use its space.
        HardWareDevice binding = new HardWareDevice();
        binding.isEnableUseSpace = true;
        // The binding is set on the session's device model before browse, so the fragment finds it
        // when it opens.
        SessionManager.getInstance().getDeviceModel(NasDeviceRule.DEVICE).setHardWareDevice(binding);
        // Reading external storage is granted, so the upload picker can list the phone's files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        documents.mkdirs();
        // Each file holds its own name as bytes; "list.txt" and "plan.txt" are both 8 bytes long,
        // which the upload check below relies on.
        for (String name : List.of("list.txt", "plan.txt")) Files.write(new File(documents, name).toPath(), name.getBytes());
        browse("/");
        View fab = SelectTypeFragmentTest.screen(host).findViewById(R.id.fab);
        AccountServerRule.await(() -> fab.getVisibility() == View.VISIBLE && files().equals(List.of("todo.txt")));
        fab.performClick();
        GridView types = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridview);
        Thread.sleep(600); // a second file action within half a second of the first counts as a double tap (real time)
        // Taps the fourth cell (index 3) of the type grid; the asserts below show it starts
        // UploadActivity for LocalFileType.DOC on this device.
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        Intent upload = shadowOf(host.requireActivity()).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(LocalFileType.DOC, upload.getSerializableExtra("fileType"));
        assertEquals(NasDeviceRule.DEVICE, upload.getStringExtra("deviceid"));

        // Pausing and stopping the browser's activity mimics UploadActivity covering it, so the
        // restart below takes it through its return path.
        launcher.pause().stop();
        // Robolectric records but does not launch the intent, so UploadActivity is built from the
        // captured intent.
        UploadActivity uploading = Robolectric.buildActivity(UploadActivity.class, upload).setup().get();
        View picker = UploadActivityTest.shown(uploading).requireView();
        // Waits until the picker has listed both phone files before selecting them.
        AccountServerRule.await(() -> UploadActivityTest.row(picker, 1) != null);
        UploadActivityTest.row(picker, 0).performClick();
        UploadActivityTest.row(picker, 1).performClick();
        picker.findViewById(R.id.btn_upload).performClick();
        // Idling lets the upload button's navigation to the folder chooser happen before the
        // chooser is looked up.
        ShadowLooper.idleMainLooper();
        View chooser = UploadActivityTest.shown(uploading).requireView();
        AccountServerRule.await(() -> UploadActivityTest.row(chooser, 1) != null);
        UploadActivityTest.row(chooser, 0).performClick(); // the space's top folder, the one shown
        // The confirm button is enabled once a folder is chosen.
        AccountServerRule.await(() -> chooser.findViewById(R.id.btn_confirm).isEnabled());
        chooser.findViewById(R.id.btn_confirm).performClick();
        // Success means the activity is finishing and both files reached the device at their full
        // 8 bytes.
        AccountServerRule.await(() -> uploading.isFinishing() && nas.file("home/alice/plan.txt").length() == 8
                && nas.file("home/alice/list.txt").length() == 8);

        launcher.restart().resume();
        AccountServerRule.await(() -> files().equals(List.of("list.txt", "plan.txt", "todo.txt")));
    }
}
