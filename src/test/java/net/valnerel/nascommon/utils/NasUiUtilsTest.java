package net.valnerel.nascommon.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import io.obnolia.mobile.AppTestRunner;
import libs.source.common.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NasUiUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        ClickUtils.init(app);
    }

    /** Request callbacks run on worker threads; their toasts still reach the screen. */
    @Test
    public void toastFromWorkerThreadIsShown() throws Exception {
        Thread worker = new Thread(() -> ToastUtils.showToast("Upload failed"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmDialogReportsWhichButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        AlertDialog dialog = (AlertDialog) DialogUtils.showConfirmDialog(activity, "", "Delete?", "OK", "Cancel",
                (d, isPositive) -> answers.add(isPositive));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog = (AlertDialog) DialogUtils.showConfirmDialog(activity, "", "Delete?", "OK", "Cancel",
                (d, isPositive) -> answers.add(isPositive));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), answers);
    }

    /** A held permission goes straight on; without an activity to ask in, a missing one is refused. */
    @Test
    public void permissionsGrantedOrRefused() {
        List<List<String>> granted = new ArrayList<>();
        List<List<String>> denied = new ArrayList<>();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.requestPermissions(app, granted::add, denied::add, Manifest.permission.CAMERA);
        assertEquals(Collections.singletonList(List.of(Manifest.permission.CAMERA)), granted);

        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtils.requestPermissions(app, granted::add, denied::add,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(1, granted.size());
        assertEquals(Collections.singletonList(List.of(Manifest.permission.READ_EXTERNAL_STORAGE)), denied);
    }
}
