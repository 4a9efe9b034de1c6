package net.cylavo.app.ui.simplestyle.device.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The disk space screen shows the device's space and its disks, as the device reports them. */
@RunWith(AppTestRunner.class)
public class DiskSpaceActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Test
    public void showsTheSpaceAndTheDisks() {
        DiskSpaceActivity activity = Robolectric.buildActivity(DiskSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiskSpaceActivity.class)
                        .putExtra("deviceid", NasDeviceRule.DEVICE)).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.placeholder_view)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        TextView total = page.requireView().findViewById(R.id.disk_space_total);
        RecyclerView disks = page.requireView().findViewById(R.id.disk_list_rv);
        AccountServerRule.await(() -> total.getText().length() > 0 && disks.getAdapter() != null);
        assertTrue(total.getText().toString().startsWith(activity.getString(R.string.total_space)));
        assertEquals(1, disks.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.device_space),
                ((TextView) activity.findViewById(R.id.itb_tv_title)).getText().toString());
    }
}
