package net.cylavo.app.ui.nas.torrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.device.db.InNetDeviceStore;
import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import io.obnolia.repo.torrent.BtRepository;
import io.obnolia.repo.torrent.BtSessionHandler;
import io.obnolia.repo.torrent.data.BTItem;
import io.obnolia.repo.torrent.data.BtSession;
import libs.source.common.network.Status;
import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.scan.ScanActivity;
import net.cylavo.app.ui.viewmodel.BtDownloadViewModel;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The BT list of a device on the NAS stand-in's BT service. */
@RunWith(AppTestRunner.class)
public class TorrentActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private static View row(View root, int position) {
        return row((RecyclerView) root.findViewById(R.id.recycle_view), position);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static ActivityController<TorrentActivity> open(boolean onlyDownload) {
        return Robolectric.buildActivity(TorrentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TorrentActivity.class)
                        .putExtra("deviceid", NasDeviceRule.DEVICE).putExtra(TorrentFragment.ARG_IS_ONLY_DOWNLOAD, onlyDownload))
                .setup();
    }

    /** The row of the task (not the shared seed) of that name, or null while none is shown. */
    private static View taskRow(View root, String name) {
        List<?> rows = ((TorrentMapAdapter) ((RecyclerView) root.findViewById(R.id.recycle_view)).getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            BTItem item = ((SectionEntity<BTItem>) rows.get(i)).t;
            if (item != null && !item.isMainSeed() && name.equals(item.getName())) return row(root, i);
        }
        return null;
    }

    @Test
    public void theDevicesSharedTorrentIsListed() {
        View root = open(false).get().getSupportFragmentManager().getFragments().get(0).requireView();
        AccountServerRule.await(() -> row(root, 0) != null && row(root, 0).findViewById(R.id.rv_list_txt_name) != null);
        assertEquals("welcome.txt", ((TextView) row(root, 0).findViewById(R.id.rv_list_txt_name)).getText().toString());
        assertEquals("27B", ((TextView) row(root, 0).findViewById(R.id.rv_list_txt_size)).getText().toString());
    }

    /** Starts a download of the device's shared file welcome.txt into public/Pictures, as alice, its user. */
    public static void startTask() {
        BtDownloadViewModel bt = new BtDownloadViewModel(RuntimeEnvironment.getApplication());
        List<String> started = new ArrayList<>();
        bt.listServerFiles(NasDeviceRule.DEVICE, "public/welcome.txt", 2).observeForever(shared -> {
            if (shared.getStatus() == Status.SUCCESS) bt.withSession(NasDeviceRule.DEVICE, new BtSessionHandler() {
                @Override
                public void onSuccess(BtSession session) {
                    new BtRepository(Runnable::run).download(NasDeviceRule.DEVICE, session.getSession(),
                            shared.getData().getData().getBtTicket(), NasDeviceRule.DEVICE, "/Pictures", 2)
                            .observeForever(r -> started.add(r.getData().getData().getDlTicket()));
                }
            });
        });
        AccountServerRule.await(() -> !started.isEmpty());
    }

    /** Logs in through the app as demo, who owns the device, as its account's bindings (which the list asks for) say. */
    private static void logInDemo() {
        List<Object> loggedIn = new ArrayList<>();
        LoginHelper.login("demo", "demo1234", loggedIn::add);
        AccountServerRule.await(() -> !loggedIn.isEmpty());
    }

    @Test
    public void theOwnersRunningTaskIsShownPausedAndResumed() {
        startTask();
        logInDemo();

        ActivityController<TorrentActivity> screen = open(true);
        View root = screen.get().getSupportFragmentManager().getFragments().get(0).requireView();
        AccountServerRule.await(() -> taskRow(root, "welcome.txt") != null);
        // a tap a while after the screen opened: a tap less than half a second after the last one
        // the app saw (here perhaps in an earlier test, whose clock ran on) counts as a repeat
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        taskRow(root, "welcome.txt").performClick();
        AccountServerRule.await(() -> "Paused".contentEquals(
                ((TextView) taskRow(root, "welcome.txt").findViewById(R.id.rv_list_txt_time)).getText()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        taskRow(root, "welcome.txt").performClick();
        AccountServerRule.await(() -> !"Paused".contentEquals(
                ((TextView) taskRow(root, "welcome.txt").findViewById(R.id.rv_list_txt_time)).getText()));
        screen.pause().stop().destroy(); // its progress polling stops
    }

    /**
     * Opened as the NAS home's BT tool opens it (with its device), the filter's "All" lists the tasks of every device
     * under a header of the device, and a task removed there leaves the list at once.
     */
    @Test
    public void theFiltersAllListsTheTasksOfEveryDeviceAndKeepsThemCurrent() {
        startTask();
        logInDemo();
        ActivityController<TorrentActivity> screen = open(true);
        View root = screen.get().getSupportFragmentManager().getFragments().get(0).requireView();
        AccountServerRule.await(() -> taskRow(root, "welcome.txt") != null
                && SessionManager.getInstance().getDeviceModel(NasDeviceRule.DEVICE).isBtServerAvailable());
        View filter = root.findViewById(R.id.view_filter);
        assertEquals(filter.getWidth(), filter.getHeight()); // the status bar's padding adds to the title bar
        filter.performClick();
        RecyclerView devices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_rv);
        row(devices, 0).performClick(); // All
        AccountServerRule.await(() -> row(root, 0) != null && row(root, 0).findViewById(R.id.header) != null
                && taskRow(root, "welcome.txt") != null); // under its device's header
        assertTrue(taskRow(root, "welcome.txt").performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick(); // remove
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A listing that a change of the device list asked before the removal may answer after it and show the task
        // again, till the next change asks anew: the device list is handed on again each second.
        AccountServerRule.await(() -> taskRow(root, "welcome.txt") == null,
                SessionManager.getInstance()::postDeviceModels);
        screen.pause().stop().destroy();
    }

    /** The text of the QR code that the image view shows, as a camera would decode it. */
    private static String scan(ImageView code) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /**
     * A seed row tapped by its owner, once the Home tab learnt the circle's devices and the screen the account's
     * bindings, shows the torrent's share code. That code, typed into the scanner opened from the BT screen, opens
     * the seed's share dialog, whose Download starts the task on the device picked; a made-up text is refused.
     */
    @Test
    public void aSeedsShareCodeTypedIntoTheScannerOpensTheSeedToDownload() throws Exception {
        logInDemo();
        Robolectric.buildActivity(ThemeActivity.class).setup(); // its Home tab learns the circle's devices
        AccountServerRule.await(() -> SessionManager.getInstance().getDeviceModel(NasDeviceRule.DEVICE) != null
                && InNetDeviceStore.findInNetDevice(NasDeviceRule.DEVICE) != null);
        ActivityController<TorrentActivity> screen = open(false);
        TorrentActivity torrents = screen.get();
        View root = torrents.getSupportFragmentManager().getFragments().get(0).requireView();
        AccountServerRule.await(() -> row(root, 0) != null && row(root, 0).findViewById(R.id.rv_list_txt_name) != null
                && SessionManager.getInstance().getDeviceModel(NasDeviceRule.DEVICE).isOwnerOrAdmin());
        row(root, 0).performClick();
        AccountServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("welcome.txt", ((TextView) shown.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.group_share_view).getVisibility()); // to its owner
        ImageView code = shown.findViewById(R.id.ivShareCode);
        AccountServerRule.await(() -> code.getDrawable() != null);
        String text = scan(code);
        shown.dismiss();

        root.findViewById(R.id.view_scan).performClick();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class,
                shadowOf(torrents).getNextStartedActivityForResult().intent).setup().get();
        EditText input = scanner.findViewById(R.id.et_input);
        input.setText("https://example.com/#tsc=made_up");
        scanner.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        input.setText(text);
        scanner.findViewById(R.id.btn_confirm).performClick();
        AccountServerRule.await(() -> ShadowDialog.getLatestDialog() != shown);
        Dialog seed = ShadowDialog.getLatestDialog();
        assertEquals("welcome.txt", ((TextView) seed.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, seed.findViewById(R.id.group_share_view).getVisibility()); // the code's, not the owner's
        seed.findViewById(R.id.positive).performClick(); // Download
        ListView devices = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        shadowOf(devices).performItemClick(0); // this phone
        AccountServerRule.await(() -> "Added to the download queue".equals(ShadowToast.getTextOfLatestToast()));
        screen.pause().stop().destroy();
    }
}
