/*
 * Launches the container activity on the device information graph for the test device. It polls
 * the system fields until the model appears, then checks the serial, MAC, version and CPU rows,
 * and waits for the disk list to show one named disk.
 */
package net.cylavo.app.ui.nas.info;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.view.ActivityItemLayout;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's hardware page, in the navigation container: system information and its disk. */
@RunWith(AppTestRunner.class)
public class HardwareInformationFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Returns null while the row is not inflated, so a polling caller keeps waiting instead of
     * failing on a null view.
     */
    private static String tips(NavigationContainerActivity activity, int id) {
        ActivityItemLayout row = activity.findViewById(id);
        return row == null ? null : row.getTvTips().getText().toString();
    }

    @Test
    public void showsTheSystemAndItsDisk() {
        // The container reads the device id and the navigation graph to inflate from these two
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationContainerActivity.class)
                .putExtra("deviceid", NasDeviceRule.DEVICE).putExtra("navigationId", R.navigation.device_information_nav);
        NavigationContainerActivity activity = Robolectric.buildActivity(NavigationContainerActivity.class, intent).setup().get();
        // The model row is used as the sign that system information has loaded; the other fields
        // are then read once.
        AccountServerRule.await(() -> "HN-2".equals(tips(activity, R.id.product_model_ail)));
        assertEquals("NAS0001234", tips(activity, R.id.sn_ail));
        assertEquals("02:11:22:33:44:55", tips(activity, R.id.mac_ail));
        assertEquals("5.1.0", tips(activity, R.id.system_version_number_ail));
        assertEquals("ARM Cortex-A55", tips(activity, R.id.cpu_ail));

        RecyclerView disks = activity.findViewById(R.id.disk_list_rv);
        AccountServerRule.await(() -> {
            // Measuring and laying out again on every poll lets rows the adapter added since the
            // last poll become children.
            disks.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            disks.layout(0, 0, 1000, 3000);
            // The disk nodes may come before the SMART scan: the row shows "No disk" until the scan names it.
            return disks.getChildCount() == 1 && "SN-DISK-1".equals(
                    ((ActivityItemLayout) disks.getChildAt(0).findViewById(R.id.sn_ail)).getTvTips().getText().toString());
        });
        // Checked only after the serial shows, which tells that the disk row is bound.
        assertEquals("Disk 1", ((TextView) disks.getChildAt(0).findViewById(R.id.hd_name_tv)).getText().toString());
    }
}
