/*
 * Robolectric test of picking a device cover picture. It starts NasPhotosActivity with extras for
 * a "device" function and function type 4, waits for the grid to fill, taps sunset.png, and checks
 * the intent started for ConfigBriefCheckActivity. That intent must carry the remote path, the
 * function type passed on unchanged, and the crop's Y ratio.
 */
package net.cylavo.app.ui.nas.files.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.nas.files.configbrief.ConfigBriefCheckActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A device's cover is picked from the pictures of the user's spaces on the device, then cropped. */
@RunWith(AppTestRunner.class)
public class NasPhotosActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Test
    public void aPickedPictureGoesToTheCropScreen() {
        NasPhotosActivity activity = Robolectric.buildActivity(NasPhotosActivity.class, new Intent()
                .putExtra("deviceid", NasDeviceRule.DEVICE).putExtra("function_for", "device")
                .putExtra("function_type", 4)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The item count is polled first; the grid is laid out afterwards, since children exist
        // only after layout.
        AccountServerRule.await(() -> grid.getAdapter().getItemCount() >= 2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        NasPhotosAdapter adapter = (NasPhotosAdapter) grid.getAdapter();
        // Exactly two pictures are expected, not merely at least two.
        assertEquals(2, adapter.getData().size());

        // The tap index comes from the data order, which relies on child views following adapter
        // positions.
        int sunset = adapter.getData().get(0).getName().equals("sunset.png") ? 0 : 1;
        grid.getChildAt(sunset).findViewById(R.id.iv_photo).performClick();
        // getNextStartedActivity() takes the intent off the shadow's queue, so it can be read only
        // once.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigBriefCheckActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/Photos/sunset.png", crop.getStringExtra("nas_remote_file_path"));
        assertEquals(4, crop.getIntExtra("function_type", 0));
        // A delta of 0 demands the exact float 0.75 under the crop library's Y ratio key.
        assertEquals(0.75f, crop.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0), 0);
    }
}
