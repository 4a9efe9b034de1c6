package net.cylavo.app.ui.nas.safe_box.list;

import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.names;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.open;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.row;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.shown;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.uploadRow;
import static net.cylavo.app.ui.nas.group.list.GroupSpaceScreensTest.uploadRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.group.GroupSpaceRecycleFragment;
import net.cylavo.app.ui.nas.group.GroupViewModelTest;
import net.cylavo.app.ui.nas.info.NavigationContainerActivity;
import net.cylavo.app.ui.nas.safe_box.control.SafeBoxControlViewModel;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Device;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.phone.LocalFileType;
import net.valnerel.nascommon.widget.TitleBackLayout;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** alice's safe box on the NAS stand-in (safe_box_list_nav): its files, files moved in, phone files uploaded. */
@RunWith(AppTestRunner.class)
public class SafeBoxScreensTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Before
    public void nativeLibraryServed() {
        // Transfers and the list screen's caches live in ObjectBox, served for Linux x86_64 only.
        AppTestRunner.assumeObjectBoxLibrary();
    }

    private FragmentActivity openSafeBox(String... files) {
        // The host's Home tab logs in to each device of the network that has no session yet, for its brief, whenever it
        // binds its row; every device's address leads to the stand-in, where each login locks the box again. So each
        // has its session before, and the box, once unlocked, stays so.
        for (Device device : CmApi.getInstance().getDevices()) nas.login(device.getId());
        ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // the box is locked until its password is given
        GroupViewModelTest.result(new SafeBoxControlViewModel().checkPassword(NasDeviceRule.DEVICE, "1234"));
        FragmentActivity activity = open(NavigationContainerActivity.class, () ->
                NavigationContainerActivity.NavigationContainerActivityLauncher.start(
                        R.navigation.safe_box_list_nav, NasDeviceRule.DEVICE, home), home);
        AccountServerRule.await(() -> names(activity).equals(List.of(files)));
        return activity;
    }

    @Test
    public void aFileOfMySpaceIsMovedIntoTheSafeBoxFolderChosen() {
        assertTrue(nas.file("safe/alice/Keys").mkdirs());
        FragmentActivity activity = openSafeBox("Keys", "secret.txt");
        ((GroupSpaceRecycleFragment) shown(activity)).navigateToMoveIn();
        assertTrue(shown(activity) instanceof SafeBoxMoveInFragment);
        AccountServerRule.await(() -> names(activity).contains("todo.txt"));
        row(activity, "todo.txt").findViewById(R.id.rv_list_cb_select).performClick();
        ((TitleBackLayout) shown(activity).requireView().findViewById(R.id.layout_title))
                .findViewById(R.id.txt_title_right).performClick();

        assertTrue(shown(activity) instanceof SafeBoxSetPathFragment);
        AccountServerRule.await(() -> names(activity).equals(List.of("Keys")));
        row(activity, "Keys").performClick();
        AccountServerRule.await(() -> names(activity).isEmpty());
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        AccountServerRule.await(() -> shown(activity) instanceof GroupSpaceRecycleFragment
                && names(activity).equals(List.of("Keys", "secret.txt")));
        assertEquals("Moved", ShadowToast.getTextOfLatestToast());
        assertTrue(nas.file("safe/alice/Keys/todo.txt").isFile());
        assertFalse(nas.file("home/alice/todo.txt").exists());
    }

    @Test
    public void aPhoneDownloadIsUploadedIntoTheSafeBox() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(downloads.isDirectory() || downloads.mkdirs());
        Files.write(new File(downloads, "pin.txt").toPath(), "0000".getBytes());
        FragmentActivity activity = openSafeBox("secret.txt");
        ((GroupSpaceRecycleFragment) shown(activity)).checkStoragePermissionAndUpload(LocalFileType.DOWNLOAD);

        assertTrue(shown(activity) instanceof SafeBoxUploadNavFragment);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the screen lists the phone's files after it starts
        AccountServerRule.await(() -> uploadRows(activity).contains("pin.txt"));
        uploadRow(activity, "pin.txt").performClick();
        shown(activity).requireView().findViewById(R.id.tv_path).performClick();

        assertTrue(shown(activity) instanceof UploadSetPathFragment);
        AccountServerRule.await(() -> names(activity).isEmpty() && shown(activity).getView() != null);
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        AccountServerRule.await(() -> nas.file("safe/alice/pin.txt").isFile());
        assertEquals("0000", new String(Files.readAllBytes(nas.file("safe/alice/pin.txt").toPath())));
    }
}
