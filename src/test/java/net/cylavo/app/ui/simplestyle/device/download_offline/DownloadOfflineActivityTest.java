package net.cylavo.app.ui.simplestyle.device.download_offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** An offline download from a .torrent file that the device finds, on the NAS stand-in's BT service. */
@RunWith(AppTestRunner.class)
public class DownloadOfflineActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private static Fragment shown(DownloadOfflineActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static TextView cell(View root, int position, int id) {
        RecyclerView list = root.findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    @Test
    public void aFoundTorrentBecomesATaskThatCompletesIntoTheSaveFolder() throws Exception {
        ActivityController<DownloadOfflineActivity> controller = Robolectric.buildActivity(DownloadOfflineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadOfflineActivity.class)
                        .putExtra("deviceid", NasDeviceRule.DEVICE)).setup();
        DownloadOfflineActivity activity = controller.get();
        shown(activity).requireView().findViewById(R.id.retrieval_seed_btn).performClick();

        View found = shown(activity).requireView();
        AccountServerRule.await(() -> cell(found, 0, R.id.fileName) != null);
        assertEquals("welcome.torrent", cell(found, 0, R.id.fileName).getText().toString());
        ((View) cell(found, 0, R.id.fileName).getParent().getParent()).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AccountServerRule.await(() -> "Added".equals(ShadowToast.getTextOfLatestToast()));

        View index = shown(activity).requireView();
        AccountServerRule.await(() -> cell(index, 1, R.id.fileName) != null);
        assertEquals("welcome.txt", cell(index, 1, R.id.fileName).getText().toString());
        // each visit of the list moves the running task on a step
        for (int i = 0; i < 6 && !"Public space/Downloads".contentEquals(cell(index, 1, R.id.statues_tv).getText()); i++) {
            controller.pause().resume();
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        AccountServerRule.await(() -> "Public space/Downloads".contentEquals(cell(index, 1, R.id.statues_tv).getText()));
        assertArrayEquals(Files.readAllBytes(nas.file("public/welcome.txt").toPath()),
                Files.readAllBytes(nas.file("public/Downloads/welcome.txt").toPath()));
    }
}
