/*
 * Checks that a received share's row first shows a placeholder, and that tapping it opens a dialog
 * listing the share's folders on the device's share server. The test stores the share in the
 * activity's ShareViewModel and builds a bare RecyclerView with the adapter. It then taps through
 * the dialog into a folder and checks the path shown there. After the dialog is dismissed, the row
 * shows the folder's name instead of the placeholder. Robolectric does no real layout, so every
 * read of child views is preceded by an explicit measure and layout.
 */
package net.cylavo.app.ui.nas.share;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.db.objecbox.ShareElementV2;
import net.valnerel.nascommon.viewmodel.ShareViewModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A received share (its tickets, as a QR code carries them) opens on its device's share server. */
@RunWith(AppTestRunner.class)
public class ShareMultiItemRvAdapterTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * RecyclerView only creates child views during layout, so getChildAt returns nothing until
     * this runs; the fixed 1000x2000 size stands in for a window.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    /**
     * Reads the name text of each laid-out child of the dialog's list, so it returns only the rows
     * that fit in the 2000-pixel height.
     */
    private static List<String> names(Dialog tree) {
        RecyclerView files = tree.findViewById(R.id.recycle_view);
        layOut(files);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.getChildCount(); i++) {
            names.add(((TextView) files.getChildAt(i).findViewById(R.id.rv_list_txt_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void opensAShareByItsTicket() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Both tickets are set and the source and target devices are the same, as they would be
        // when read from a QR code.
        ShareElementV2 share = new Gson().fromJson("{\"ticket1\": \"t1-photos\", \"ticket2\": \"t2-photos\", \"srcDevId\": \"nas-home\","
                + " \"toDevId\": \"nas-home\", \"type\": 17, \"state\": \"NONE\"}", ShareElementV2.class);
        // The share is stored in the ShareViewModel scoped to the same activity that the adapter
        // receives.
        ViewModelProviders.of(activity).get(ShareViewModel.class).saveShareElement(share);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The item list is wrapped in a mutable ArrayList, so the adapter can still change its
        // data.
        list.setAdapter(new ShareMultiItemRvAdapter(new ArrayList<>(List.of(new ShareElementItem(share))), activity));
        activity.setContentView(list);
        layOut(list);
        assertEquals("Reading the share…", ((TextView) list.getChildAt(0).findViewById(R.id.tv_pre_show)).getText().toString());

        list.getChildAt(0).findViewById(R.id.layout_view).performClick();
        // The dialog appears and loads asynchronously, so the wait checks both that a dialog
        // exists and that its listing has arrived.
        AccountServerRule.await(() -> ShadowDialog.getLatestDialog() != null && names(ShadowDialog.getLatestDialog()).equals(List.of("Photos")));
        Dialog tree = ShadowDialog.getLatestDialog();
        ((RecyclerView) tree.findViewById(R.id.recycle_view)).getChildAt(0).performClick();
        // Tapping the first entry opens the Photos folder, whose only file is expected to be
        // sunset.png.
        AccountServerRule.await(() -> names(tree).equals(List.of("sunset.png")));
        assertEquals("/Photos", ((TextView) tree.findViewById(R.id.tv_path)).getText().toString());

        tree.dismiss();
        // Dismissing the dialog changes the row, so the list is laid out again before its child is
        // read.
        layOut(list);
        assertEquals("Photos", ((TextView) list.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());
    }
}
