/*
 * Opens the safe box list in the navigation container after logging in every known device and
 * unlocking the box, so the home screen's logins cannot lock it again. The listing helpers come
 * from GroupSpaceScreensTest. One test moves a file of the user's space into a folder of the box.
 * Another puts two pictures into the media store and uploads them through the upload screen, then
 * compares their bytes on the device. A third enters from the NAS home tool, which asks for the
 * password first and then opens the list. home and tapTool are public for use by other tests.
 */
package net.cylavo.app.ui.nas.safe_box.list;

import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.names;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.open;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.row;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.shown;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.upload;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.group.GroupSpaceRecycleFragment;
import net.cylavo.app.ui.nas.group.GroupViewModelTest;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentArgs;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentTest;
import net.cylavo.app.ui.nas.info.NavigationContainerActivity;
import net.cylavo.app.ui.nas.safe_box.control.SafeBoxControlActivity;
import net.cylavo.app.ui.nas.safe_box.control.SafeBoxControlViewModel;
import net.cylavo.app.ui.nas.safe_box.transfer.SbTransferFragment;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Device;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.widget.TitleBackLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * alice's safe box on the NAS stand-in (safe_box_list_nav), opened from the NAS home: its files,
 * files moved in, phone pictures uploaded.
 */
@RunWith(AppTestRunner.class)
public class SafeBoxScreensTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * files is the exact listing, in order, that the list must show before the activity is
     * returned.
     */
    private FragmentActivity openSafeBox(String... files) {
        // The host's Home tab logs in to each device of the network that has no session yet, for its brief, whenever it
        // binds its row; every device's address leads to the stand-in, where each login locks the box again. So each
        // has its session before, and the box, once unlocked, stays so.
        for (Device device : CmApi.getInstance().getDevices()) nas.login(device.getId());
        // The home is built after the logins, so the devices it binds already have sessions; it
        // also starts the container below.
        ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // the box is locked until its password is given
        GroupViewModelTest.result(new SafeBoxControlViewModel().checkPassword(NasDeviceRule.DEVICE, "1234"));
        // The container is started from the home through its launcher, with the safe box list
        // graph and the test device.
        FragmentActivity activity = open(NavigationContainerActivity.class, () ->
                NavigationContainerActivity.NavigationContainerActivityLauncher.start(
                        R.navigation.safe_box_list_nav, NasDeviceRule.DEVICE, home), home);
        AccountServerRule.await(() -> names(activity).equals(List.of(files)));
        return activity;
    }

    @Test
    public void aFileOfMySpaceIsMovedIntoTheSafeBoxFolderChosen() {
        // The target folder has to exist inside the box, or the path screen would offer no folder.
        assertTrue(nas.file("safe/alice/Keys").mkdirs());
        FragmentActivity activity = openSafeBox("Keys", "secret.txt");
        ((GroupSpaceRecycleFragment) shown(activity)).navigateToMoveIn();
        assertTrue(shown(activity) instanceof SafeBoxMoveInFragment);
        AccountServerRule.await(() -> names(activity).contains("todo.txt"));
        // Ticks the file's checkbox, then confirms through the right-hand text of the title bar.
        row(activity, "todo.txt").findViewById(R.id.rv_list_cb_select).performClick();
        ((TitleBackLayout) shown(activity).requireView().findViewById(R.id.layout_title))
                .findViewById(R.id.txt_title_right).performClick();

        assertTrue(shown(activity) instanceof SafeBoxSetPathFragment);
        // The path screen lists only folders: secret.txt lies in the box root too but is not
        // offered.
        AccountServerRule.await(() -> names(activity).equals(List.of("Keys")));
        row(activity, "Keys").performClick();
        // An empty listing shows that Keys was opened; confirming now picks Keys as the
        // destination.
        AccountServerRule.await(() -> names(activity).isEmpty());
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        // Back on the box list, the root listing is unchanged because the file went into Keys.
        AccountServerRule.await(() -> shown(activity) instanceof GroupSpaceRecycleFragment
                && names(activity).equals(List.of("Keys", "secret.txt")));
        assertEquals("Moved", ShadowToast.getTextOfLatestToast());
        assertTrue(nas.file("safe/alice/Keys/todo.txt").isFile());
        // The source is gone, so the file was moved and not copied.
        assertFalse(nas.file("home/alice/todo.txt").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the upload popup blurs a snapshot of the screen
    public void twoPhonePicturesChosenFromTheUploadButtonAreUploadedIntoTheSafeBox() throws Exception {
        // The picture list reads the media store, which needs this permission granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // pictures the phone's media store lists, in the files it names
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        List<File> pictures = new ArrayList<>();
        for (String name : List.of("passport.jpg", "visa.jpg")) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
            File picture;
            // The inserted row's DATA column gives the file path the media store assigned; the
            // test then creates the file itself at that path.
            try (Cursor row = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                assertTrue(row.moveToNext());
                picture = new File(row.getString(0));
            }
            assertTrue(picture.getParentFile().isDirectory() || picture.getParentFile().mkdirs());
            // Each picture holds its own name as bytes, so the uploaded copies can be compared
            // byte for byte.
            Files.write(picture.toPath(), name.getBytes());
            pictures.add(picture);
        }
        // Robolectric's native graphics look their JNI classes up on the first thread that needs them; on Glide's thread
        // (the tiles' thumbnails) that failed and aborted the JVM, so the main thread decodes first.
        try (FileInputStream in = new FileInputStream(pictures.get(0))) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        // Only secret.txt lies in the box here, so Keys from the other test must not exist.
        FragmentActivity activity = openSafeBox("secret.txt");
        // Opens the box's upload menu and picks the picture type.
        upload(activity, R.string.file_type_pic);

        assertTrue(shown(activity) instanceof SafeBoxUploadNavFragment);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the screen lists the phone's files after it starts
        // pictures show as tiles
        Map<String, View> tiles = new HashMap<>();
        // Layout is redone on every poll, and children without a name view are skipped, so only
        // named tiles count.
        AccountServerRule.await(() -> {
            RecyclerView list = shown(activity).requireView().findViewById(R.id.recycle_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
            tiles.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.rv_grid_txt_name);
                if (name != null) tiles.put(name.getText().toString(), list.getChildAt(i));
            }
            return tiles.size() == 2;
        });
        // Each tap selects a picture; tv_path then moves on to choosing the destination.
        for (View tile : tiles.values()) tile.performClick();
        shown(activity).requireView().findViewById(R.id.tv_path).performClick();

        assertTrue(shown(activity) instanceof UploadSetPathFragment);
        // The box root has no folders, so an empty listing with a created view means the path
        // screen is ready to confirm.
        AccountServerRule.await(() -> names(activity).isEmpty() && shown(activity).getView() != null);
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        // Each picture lands in the box root under its own name, with the same bytes.
        for (File picture : pictures) {
            File uploaded = nas.file("safe/alice/" + picture.getName());
            AccountServerRule.await(uploaded::isFile);
            assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(uploaded.toPath()));
        }
    }

    /** The device's NAS home (files_nav) in the launcher's activity. */
    public static NavHostFragment home() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        // Unlike SearchFragmentTest.host, the host is not made the primary navigation fragment
        // here.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // The home's arguments carry only the device id.
        host.getNavController().setGraph(R.navigation.files_nav, new SelectTypeFragmentArgs(NasDeviceRule.DEVICE).toBundle());
        return host;
    }

    /** Taps the home's tool titled so; the screen it starts, once started. */
    public static Intent tapTool(NavHostFragment home, int title) {
        // The tile helper taps the home tool with this title.
        SelectTypeFragmentTest.tile(home, title);
        FragmentActivity activity = home.requireActivity();
        // The tool may start its activity after asynchronous work, so the next started intent is
        // polled for.
        AccountServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHomesSafeBoxAsksForThePasswordOfTheLockedBoxThenShowsItsFiles() {
        nas.login(); // a new session finds the safe box locked
        Intent verify = tapTool(home(), R.string.root_dir_name_safe_box);
        assertEquals(SafeBoxControlActivity.class.getName(), verify.getComponent().getClassName());
        // Type 0 is the password entry form, the same mode that SafeBoxControlActivityTest opens
        // with 0.
        assertEquals(0, verify.getIntExtra("safe_box_type_key", -1));
        SafeBoxControlActivity control = Robolectric.buildActivity(SafeBoxControlActivity.class, verify).setup().get();
        ((EditText) ((ViewGroup) control.findViewById(R.id.pwd_it)).getChildAt(0)).setText("1234");
        control.findViewById(R.id.determine_btn).performClick();

        AccountServerRule.await(control::isFinishing);
        // After a correct password the control activity starts the container with the safe box
        // list graph, then finishes.
        Intent list = shadowOf(control).getNextStartedActivity();
        assertEquals(R.navigation.safe_box_list_nav, list.getIntExtra("navigationId", 0));
        ActivityController<NavigationContainerActivity> box = Robolectric.buildActivity(NavigationContainerActivity.class, list).setup();
        FragmentActivity activity = box.get();
        AccountServerRule.await(() -> names(activity).equals(List.of("secret.txt")));

        // the title bar's settings and transfer records
        View title = shown(activity).requireView().findViewById(R.id.title_bar);
        title.findViewById(R.id.txt_title_right).performClick();
        // The settings button opens the control activity in type 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("safe_box_type_key", -1));
        title.findViewById(R.id.ibtn_title_right).performClick();
        assertTrue(shown(activity) instanceof SbTransferFragment);
        box.pause().stop().destroy(); // so that the records screen hears no transfers of later tests
    }
}
