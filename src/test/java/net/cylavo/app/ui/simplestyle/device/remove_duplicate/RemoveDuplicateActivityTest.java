/*
 * Makes a copy of a file on the NasDeviceRule device and runs the duplicate scan from the screen
 * that SafeBoxScreensTest.tapTool opens. It then deletes whatever the keep-the-later-file rule
 * selects. The copy's modification time is set one minute before the original's, so the copy is
 * the older file and the one the rule picks. The test then checks that the copy is gone, the
 * original remains, and the list is empty.
 */
package net.cylavo.app.ui.simplestyle.device.remove_duplicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;

import net.cylavo.app.ui.nas.safe_box.list.SafeBoxScreensTest;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device's duplicate scan, opened from its NAS home, finds a copy of a file; the rule "keep
 * the later file" picks the older copy, and deleting removes it from the device.
 */
@RunWith(AppTestRunner.class)
public class RemoveDuplicateActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Test
    public void theOlderCopyIsFoundPickedAndDeleted() throws Exception {
        File original = nas.file("home/alice/Documents/readme.txt");
        File copy = nas.file("home/alice/Photos/readme-copy.txt");
        Files.copy(original.toPath(), copy.toPath());
        // 60000 ms is one minute, which makes the copy older than the original.
        Files.setLastModifiedTime(copy.toPath(), FileTime.fromMillis(original.lastModified() - 60000));

        Intent open = SafeBoxScreensTest.tapTool(SafeBoxScreensTest.home(), R.string.duplicate_removal);
        RemoveDuplicateActivity activity = Robolectric.buildActivity(RemoveDuplicateActivity.class, open).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView files = page.requireView().findViewById(R.id.recycle_view);
        page.requireView().findViewById(R.id.start_scan_btn).performClick();
        // Two rows are expected: the original and its copy.
        AccountServerRule.await(() -> files.getAdapter().getItemCount() == 2);

        page.requireView().findViewById(R.id.tv_select).performClick();
        // Executing pending transactions commits the rule dialog, so findFragmentByTag can find
        // it.
        page.getChildFragmentManager().executePendingTransactions();
        DialogFragment rule = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("rule");
        rule.requireView().findViewById(R.id.later_time_tv).performClick();
        ShadowLooper.idleMainLooper();
        page.requireView().findViewById(R.id.btn_delete).performClick();

        // The wait covers the deletion on the device before the original and the emptied list are
        // checked.
        AccountServerRule.await(() -> !copy.exists());
        assertTrue(original.exists());
        AccountServerRule.await(() -> files.getAdapter().getItemCount() == 0);
        assertFalse(copy.exists());
    }
}
