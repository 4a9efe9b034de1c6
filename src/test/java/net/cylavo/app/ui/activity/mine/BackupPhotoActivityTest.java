/*
 * Logs in through the device rule, writes one small file into DCIM/Camera, grants storage reading
 * and opens the backup page for NasDeviceRule.DEVICE. After the shown server folder is checked,
 * tapping auto backup must copy the file byte for byte into the device's Backup Album folder. The
 * on-switch must also be stored in the device's settings. Choreographer frames are paused before
 * the page is built, and the page is paused at the end, so the main looper can idle throughout.
 */
package net.cylavo.app.ui.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

/** Auto backup on: the phone's camera pictures go up to the device's backup folder, and the choice is kept. */
@RunWith(AppTestRunner.class)
public class BackupPhotoActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Test
    public void autoBackupSendsTheCameraPicturesToTheDevice() throws Exception {
        nas.login();
        // mkdirs returns false if the folder is already there; the result is ignored because only
        // the folder's presence matters.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        byte[] bytes = "beach picture".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(camera, "beach.jpg").toPath(), bytes);
        // The permission is granted on the application shadow before the activity is built, so the
        // page sees it from its first start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The page's ring moves for as long as it is shown; frames that move the clock on by themselves would keep
        // the main looper from ever idling.
        ShadowChoreographer.setPaused(true);

        ActivityController<BackupPhotoActivity> page = Robolectric.buildActivity(BackupPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackupPhotoActivity.class)
                        .putExtra("deviceid", NasDeviceRule.DEVICE)).setup();
        BackupPhotoActivity activity = page.get();
        assertEquals(activity.getString(R.string.backup_dir_shown) + "/Backup Album",
                ((TextView) activity.findViewById(R.id.txt_server_dir)).getText().toString());
        activity.findViewById(R.id.btn_auto_backup).performClick();

        File landed = nas.file("home/alice/Backup Album/beach.jpg");
        // Waiting for the full length as well as isFile keeps the byte comparison from reading a
        // file that is still being written.
        AccountServerRule.await(() -> landed.isFile() && landed.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(landed.toPath()));
        assertTrue(DeviceSettingsHelper.getDeviceSettings(NasDeviceRule.DEVICE).getIsAutoBackupAlbum());
        // hidden, the ring stops
        page.pause();
    }
}
