/*
 * Opens each popup or dialog widget on a Robolectric activity and checks what it shows and what it
 * reports. PopupWindows are reached through the shadow application's latest popup, and dialogs
 * through ShadowDialog. Timed closing is driven by advancing the main looper clock. The activity
 * and anchor fields are rebuilt before each test.
 */
package net.valnerel.nascommon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.obnolia.mobile.AppTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valnerel.nascommon.model.FileTypeItem;
import net.valnerel.nascommonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class PopupsTest {
    private Activity activity;
    private View anchor;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The decor view is attached to the activity window, so it can anchor popups. A bare new
        // View(activity) is not attached, as the tip test relies on.
        anchor = activity.getWindow().getDecorView();
    }

    private PopupWindow latestPopup() {
        // Returns the most recently shown PopupWindow. This reaches the window and content view of
        // widgets that wrap one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The type grid reports the tapped type; tapping outside the grid closes it and says so. */
    @Test
    public void fileTypePopupReportsChoiceAndDismissal() {
        List<FileTypeItem> items = new ArrayList<>();
        items.add(new FileTypeItem(R.string.file_type_pic, R.drawable.icon_device_img_new, 0, "pic"));
        items.add(new FileTypeItem(R.string.file_type_video, R.drawable.icon_device_vedio_new, 0, "video"));
        FileTypePopup popup = new FileTypePopup(activity, items, R.string.file_type_all);
        List<Integer> chosen = new ArrayList<>();
        // A one-element array lets the lambda change the count. The assert only needs the count
        // above zero.
        int[] dismissed = {0};
        popup.setOnItemClickListener((parent, view, position, id) -> chosen.add(position));
        popup.setOnDismissListener(() -> dismissed[0]++);

        FrameLayout root = new FrameLayout(activity);
        TextView bar = new TextView(activity);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(root);
        // Idling lets the layout pass run, so the bar has its final position before the drop-down
        // measures the room under it.
        shadowOf(Looper.getMainLooper()).idle();
        popup.showAsDropDown(bar);
        assertTrue(popup.isShowing());
        // the full-height drop-down fills only the room under its anchor
        Rect barRect = new Rect();
        bar.getGlobalVisibleRect(barRect);
        // For example, a display 1920 px tall with the bar ending at y = 180 gives a popup 1740 px
        // tall.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - barRect.bottom,
                latestPopup().getHeight());
        View content = latestPopup().getContentView();
        assertEquals(activity.getString(R.string.file_type_all),
                ((TextView) content.findViewById(R.id.title)).getText().toString());
        GridView grid = content.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second item, "video". The listener must get that same position.
        grid.performItemClick(null, 1, 1);
        assertEquals(List.of(1), chosen);

        content.findViewById(R.id.layout_menu).performClick();
        assertFalse(popup.isShowing());
        assertTrue(dismissed[0] > 0);
    }

    /** A tapped row is reported and closes the menu; counts over 99 read 99+. */
    @Test
    public void popupMenuReportsRowAndCapsCounts() {
        PopupMenu menu = new PopupMenu(activity, 0);
        menu.addItemsWithCounts(new int[]{R.string.copy_file, R.string.move_file},
                new int[]{R.drawable.btn_opt_copy, R.drawable.btn_opt_move}, new int[]{150, 0});
        List<Integer> clicked = new ArrayList<>();
        menu.setItemClickListener((position, view) -> clicked.add(position));
        menu.showAt(anchor, 0, true);
        PopupWindow window = latestPopup();
        assertTrue(window.isShowing());

        ListView list = window.getContentView().findViewById(R.id.listview_menu);
        // The row is built straight from the adapter, so its count view can be read without a
        // layout pass. Because 150 > 99, it reads "99+".
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("99+", ((TextView) row.findViewById(R.id.txt_count)).getText().toString());
        // Row 1 is the move row. The listener gets 1, and the menu closes on its own.
        list.performItemClick(row, 1, 1);
        assertEquals(List.of(1), clicked);
        assertFalse(window.isShowing());
    }

    /** A tip shows its message over an anchor in a window (none over a view in none) and closes itself after 1.2 s. */
    @Test
    public void tipPopupShowsAndClosesItself() {
        assertNull(TipPopup.show(activity, new View(activity), "Done", true));
        TipPopup tip = TipPopup.show(activity, anchor, "Done", true);
        PopupWindow window = latestPopup();
        assertTrue(window.isShowing());
        assertEquals("Done", ((TextView) window.getContentView().findViewById(R.id.txt_tip)).getText().toString());
        // Advancing the looper clock by exactly 1200 ms runs the tip's delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(window.isShowing());
        // The tip is dismissed again after the automatic close. The test expects this second call
        // not to throw.
        tip.dismiss();
    }

    /** Only edited settings come back, each under the key of the field it was typed in. */
    @Test
    public void ariaSettingsReturnOnlyEditedFields() {
        // The listener does nothing here. The changes are taken by calling collectChanges
        // directly.
        AriaSettingsPopup popup = new AriaSettingsPopup(activity, v -> { });
        HashMap<String, String> settings = new HashMap<>();
        // These are the four starting values. Only the upload field is edited afterwards.
        settings.put("max-overall-upload-limit", "0");
        settings.put("max-overall-download-limit", "0");
        settings.put("max-concurrent-downloads", "5");
        settings.put("min-split-size", "1M");
        popup.setSettings(settings);
        popup.show(anchor);
        View content = latestPopup().getContentView();
        ((EditText) content.findViewById(R.id.et_upload)).setText("100K");
        Map<String, String> changes = popup.collectChanges();
        assertEquals(Map.of("max-overall-upload-limit", "100K"), changes);
    }

    /** One dialog serves the activity: the message changes in place, dismiss hides it. */
    @Test
    public void loadingShowsMessageAndDismisses() {
        // The manager is one shared instance, so the test dismisses and releases it at the end.
        LoadingManager loading = LoadingManager.getInstance();
        loading.showLoading(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Plain loading has no message, so the text view stays GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.loading_text).getVisibility());

        loading.showProgressLoading(activity, R.string.loading, false);
        assertTrue(dialog == ShadowDialog.getLatestDialog());
        TextView text = dialog.findViewById(R.id.loading_text);
        assertEquals(activity.getString(R.string.loading), text.getText().toString());

        loading.dismiss();
        assertFalse(dialog.isShowing());
        loading.release();
    }
}
