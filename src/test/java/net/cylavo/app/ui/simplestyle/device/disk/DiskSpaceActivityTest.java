/*
 * Opens the disk screen for the NasDeviceRule device in two ways and checks what it shows. The
 * first test starts the screen with only the device id and reads the space page: a total line, one
 * disk in the list, and the device space title. The second test takes the Intent that
 * SafeBoxScreensTest.tapTool returns for the disk self-check tool on the home screen. With that
 * Intent the same activity shows the self-check page under its own title. The test then runs a
 * check and reads the disk's status, name, serial and hours from its row.
 */
package net.cylavo.app.ui.simplestyle.device.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.nas.safe_box.list.SafeBoxScreensTest;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The disk screens show the device's space and its disks, and check the disks, as the device reports them. */
@RunWith(AppTestRunner.class)
public class DiskSpaceActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Test
    public void showsTheSpaceAndTheDisks() {
        DiskSpaceActivity activity = Robolectric.buildActivity(DiskSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiskSpaceActivity.class)
                        .putExtra("deviceid", NasDeviceRule.DEVICE)).setup().get();
        // The page is the current destination inside the nav host at placeholder_view, reached
        // through that host's child manager's primary navigation fragment.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.placeholder_view)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        TextView total = page.requireView().findViewById(R.id.disk_space_total);
        RecyclerView disks = page.requireView().findViewById(R.id.disk_list_rv);
        // The assertions below need both the filled-in total text and a non-null adapter, so the
        // wait covers both.
        AccountServerRule.await(() -> total.getText().length() > 0 && disks.getAdapter() != null);
        assertTrue(total.getText().toString().startsWith(activity.getString(R.string.total_space)));
        assertEquals(1, disks.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.device_space),
                ((TextView) activity.findViewById(R.id.itb_tv_title)).getText().toString());
    }

    @Test
    public void theHomesSelfCheckChecksTheDisksAndReportsEach() {
        // The Intent comes from tapping the disk_self_check tool on the home screen, not from a
        // hand-built Intent with a device id.
        Intent check = SafeBoxScreensTest.tapTool(SafeBoxScreensTest.home(), R.string.disk_self_check);
        DiskSpaceActivity activity = Robolectric.buildActivity(DiskSpaceActivity.class, check).setup().get();
        assertEquals("Disk self-check", ((TextView) activity.findViewById(R.id.itb_tv_title)).getText().toString());
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.placeholder_view)
                .getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        TextView state = page.findViewById(R.id.tv_check);
        // Before any check runs, the state line says the disks are unchecked; the start button
        // then runs the first check.
        AccountServerRule.await(() -> "The disks have not been checked yet".contentEquals(state.getText()));

        page.findViewById(R.id.start_check_btn).performClick();
        RecyclerView disks = page.findViewById(R.id.disk_rcv);
        AccountServerRule.await(() -> disks.getAdapter().getItemCount() == 1);
        assertTrue(state.getText().toString().startsWith("Last check: "));
        // Laying out at a fixed size creates the row view, so its fields can be read.
        disks.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        disks.layout(0, 0, 1000, 2000);
        View disk = disks.getChildAt(0);
        assertEquals("Good", ((TextView) disk.findViewById(R.id.disk_status_tv)).getText().toString());
        // The name and hours values keep a leading space, exactly as the row shows them.
        assertEquals(" NAS Disk", ((TextView) disk.findViewById(R.id.disk_name_content_tv)).getText().toString());
        assertEquals("SN-DISK-1", ((TextView) disk.findViewById(R.id.disk_serial_number_content_tv)).getText().toString());
        assertEquals(" 1200h", ((TextView) disk.findViewById(R.id.disk_time_content_tv)).getText().toString());
        // After a check, the start button reads Check again.
        assertEquals("Check again", ((TextView) page.findViewById(R.id.start_check_btn)).getText().toString());
    }
}
