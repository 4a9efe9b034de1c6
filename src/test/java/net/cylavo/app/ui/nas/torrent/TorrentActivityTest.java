package net.cylavo.app.ui.nas.torrent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** The BT list of a device on the NAS stand-in's BT service. */
@RunWith(AppTestRunner.class)
public class TorrentActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void theDevicesSharedTorrentIsListed() {
        TorrentActivity activity = Robolectric.buildActivity(TorrentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TorrentActivity.class)
                        .putExtra("deviceid", NasDeviceRule.DEVICE)).setup().get();
        View root = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        AccountServerRule.await(() -> row(root, 0) != null);
        assertEquals("welcome.txt", ((TextView) row(root, 0).findViewById(R.id.rv_list_txt_name)).getText().toString());
        assertEquals("27B", ((TextView) row(root, 0).findViewById(R.id.rv_list_txt_size)).getText().toString());
    }
}
