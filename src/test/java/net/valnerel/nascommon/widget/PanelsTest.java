/*
 * Drives the path bar, selection bar and title bar widgets inside a Robolectric activity that is
 * created fresh before each test. Each test clicks the widgets' child views and records what their
 * listeners report in a list, then compares that list in click order. The labels helper reads the
 * text of every entry in a path layout.
 */
package net.valnerel.nascommon.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import io.obnolia.mobile.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.model.phone.LocalFileType;
import net.valnerel.nascommonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PanelsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the widgets get a live
        // activity context for inflating and resources.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> labels(ViewGroup entries) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Each path entry is cast to TextView, so a child of another type would fail here.
            labels.add(((TextView) entries.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /** Each entry of a NAS path reports its folder in the path's own form; the root reports null. */
    @Test
    public void pathPanelReportsClickedFolder() {
        FilePathPanel panel = new FilePathPanel(activity);
        List<String> clicked = new ArrayList<>();
        panel.setOnPathPanelClickListener((view, path) -> clicked.add(path));
        panel.setBackVisible(true);
        // The first segment, "safe", is shown as the safe box root's name instead of its raw text.
        // Each later segment gets a "> " prefix.
        panel.showPath(OneOSFileType.SAFE, "safe/docs/2024");

        ViewGroup entries = panel.findViewById(R.id.layout_path);
        assertEquals(Arrays.asList(activity.getString(R.string.root_dir_name_safe_box), "> docs", "> 2024"),
                labels(entries));
        // Clicking "docs" reports "safe/docs", and the root reports null. The back result below
        // shows that these clicks do not change the shown path: back still reports the parent of
        // "safe/docs/2024".
        entries.getChildAt(1).performClick();
        entries.getChildAt(0).performClick();
        panel.findViewById(R.id.ibtn_back).performClick();
        // The order button reports the whole current path.
        panel.findViewById(R.id.ibtn_order).performClick();
        assertEquals(Arrays.asList("safe/docs", null, "safe/docs", "safe/docs/2024"), clicked);
    }

    /** A phone folder is shown under its root, which reports the root folder itself. */
    @Test
    public void pathPanelShowsPhoneFolderUnderRoot() {
        FilePathPanel panel = new FilePathPanel(activity);
        List<String> clicked = new ArrayList<>();
        panel.setOnPathPanelClickListener((view, path) -> clicked.add(path));
        panel.setRootVisible(true);
        // Under the root "/storage/emulated", the rest of the path splits into "0" and "DCIM".
        // With the root entry that makes three entries. The root entry reports the root folder
        // itself, and the last entry reports the full path.
        panel.updatePath(LocalFileType.PRIVATE, "/storage/emulated/0/DCIM", "/storage/emulated");

        ViewGroup entries = panel.findViewById(R.id.layout_path);
        assertEquals(3, entries.getChildCount());
        entries.getChildAt(0).performClick();
        entries.getChildAt(2).performClick();
        assertEquals(Arrays.asList("/storage/emulated", "/storage/emulated/0/DCIM"), clicked);
    }

    /** The bar counts the selection, offers select all until all are selected, and cancel leaves. */
    @Test
    public void selectPanelCountsAndSelectsAll() {
        FileSelectPanel panel = new FileSelectPanel(activity);
        List<String> events = new ArrayList<>();
        panel.setOnSelectListener(new FileSelectPanel.FileSelectListener() {
            @Override
            public void onSelectAll(boolean selectAll) {
                events.add("all " + selectAll);
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        panel.showPanel(false);
        // With 2 of 5 selected, the title uses the selected-count format filled with 2.
        panel.updateCount(5, 2);
        assertEquals(activity.getString(R.string.selected_item_format, 2),
                ((TextView) panel.findViewById(R.id.txt_title)).getText().toString());
        Button selectAll = panel.findViewById(R.id.btn_select_all);
        // The first click, made while not all are selected, reports true. Once the count reaches 5
        // of 5 the button reads "select none", and the next click reports false.
        selectAll.performClick();
        panel.updateCount(5, 5);
        assertEquals(activity.getString(R.string.select_none), selectAll.getText().toString());
        selectAll.performClick();
        // Cancel reports dismiss and hides the panel, which the GONE check below confirms.
        panel.findViewById(R.id.btn_select_cancel).performClick();
        assertEquals(Arrays.asList("all true", "all false", "dismiss"), events);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** The title bar shows its title and reports back and right taps. */
    @Test
    public void titleBarReportsBackAndRight() {
        TitleBackLayout title = new TitleBackLayout(activity);
        List<String> taps = new ArrayList<>();
        title.setTitle(R.string.tv_select_device);
        title.setRightButtonText(R.string.confirm);
        title.setOnBackClickListener(v -> taps.add("back"));
        title.setOnRightClickListener(v -> taps.add("right"));
        // The title is read from the mBackTxt field directly, because setTitle writes to that back
        // text view.
        assertEquals(activity.getString(R.string.tv_select_device), title.mBackTxt.getText().toString());
        // The back listener fires from the whole left layout, and the right listener fires from
        // the right text view.
        title.findViewById(R.id.layout_title_left).performClick();
        title.findViewById(R.id.txt_title_right).performClick();
        assertEquals(Arrays.asList("back", "right"), taps);
    }
}
