/*
 * Runs the NAS file chooser fragment inside a Robolectric ThemeActivity, with files held by
 * NasDeviceRule, through a Chooser subclass that fixes its configuration and records what the
 * fragment reports back. Each test waits until the list shows an exact sequence of names, laying
 * the RecyclerView out again on every poll, and then clicks rows or their check boxes by adapter
 * position. The first test goes from the two roots into a folder, picks a file, enters a subfolder
 * and confirms it. The second limits a folder-only chooser to two picks and checks that a third
 * pick is refused with a toast.
 */
package net.cylavo.app.choicefile.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType;
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceNasFileAdapter;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The NAS chooser against the device stand-in, as alice, from the private and public roots. */
@RunWith(AppTestRunner.class)
public class NasFileSelectBaseFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * createPathConfig reads filter and maxNum, so tests change them before show() attaches the
     * fragment. chosen and confirmed collect results as "type:path" strings.
     */
    public static class Chooser extends NasFileSelectBaseFragment {
        ChoiceFileType filter = ChoiceFileType.ALL;
        int maxNum = 1;
        final List<String> chosen = new ArrayList<>();
        String confirmed;

        @Override
        public NasFileInitData2 createPathConfig() {
            // Only the filter and the pick limit vary between tests; the other arguments are the
            // same for every Chooser.
            return new NasFileInitData2(NasDeviceRule.DEVICE, "Choose", true, filter, true, true, maxNum,
                    null, null, 3, null, null);
        }

        @Override
        public int getPageSize() {
            // With a page of two, a folder of three entries needs a second page before awaitNames
            // can see every name, so the first test also covers paging.
            return 2;
        }

        @Override
        public void onFilesResult(int sharePathType, List<? extends OneOSFile> result) {
            for (OneOSFile file : result) chosen.add(sharePathType + ":" + file.getPath());
        }

        @Override
        public boolean onPathSelected(int sharePathType, String path) {
            // Only the latest confirmation is kept; a later one overwrites it.
            confirmed = sharePathType + ":" + path;
            return true;
        }

        /**
         * Lets the static helpers below reach the fragment's adapter.
         */
        ChoiceNasFileAdapter list() {
            return getAdapter();
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so requireView() works as soon as this
     * returns.
     */
    private Chooser show(Chooser chooser) {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooser).commitNow();
        return chooser;
    }

    /**
     * The list is measured and laid out at a fixed 1000 by 3000 pixels so that the loaded rows are
     * bound to view holders. Without this pass, findViewHolderForAdapterPosition has nothing to
     * return.
     */
    private static RecyclerView laidOut(Chooser chooser) {
        RecyclerView list = chooser.requireView().findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * The names must match in count and in order. Because a page can arrive between polls, each
     * poll lays the list out again before it reads the adapter.
     */
    private static void awaitNames(Chooser chooser, List<String> names) {
        AccountServerRule.await(() -> {
            laidOut(chooser);
            List<String> now = new ArrayList<>();
            for (OneOSFile file : chooser.list().getData()) now.add(file.getName());
            return now.equals(names);
        });
    }

    /**
     * A viewId of 0 clicks the whole row; any other id clicks that child of the row. The row at
     * that position must already be laid out, or the lookup returns null.
     */
    private static void tap(Chooser chooser, int position, int viewId) {
        View row = laidOut(chooser).findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    @Test
    public void browsesPageByPageChoosesAFileAndConfirmsAFolder() {
        Chooser chooser = show(new Chooser());
        View confirm = chooser.requireView().findViewById(R.id.btn_confirm);
        // At the top level, only the private and public roots are listed, in that order, and there
        // is no folder to confirm yet.
        awaitNames(chooser, List.of(chooser.getString(R.string.root_dir_name_private), chooser.getString(R.string.root_dir_name_public)));
        assertFalse(confirm.isEnabled());

        tap(chooser, 0, 0);
        awaitNames(chooser, List.of("Documents", "Photos", "todo.txt"));
        tap(chooser, 2, 0);
        assertEquals(List.of("1:/todo.txt"), chooser.chosen);

        // Position 0 is now Documents. Inside a folder the confirm button turns on, and pressing
        // it reports the current folder.
        tap(chooser, 0, 0);
        awaitNames(chooser, List.of("readme.txt"));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals("1:/Documents", chooser.confirmed);
    }

    @Test
    public void aFolderChooserRefusesAPickPastTheLimit() {
        // An extra folder gives the private root three folders, so three check boxes are available
        // against a limit of two.
        assertTrue(nas.file("home/alice/Music").mkdir());
        Chooser chooser = new Chooser();
        chooser.filter = ChoiceFileType.DIR;
        chooser.maxNum = 2;
        show(chooser);
        awaitNames(chooser, List.of(chooser.getString(R.string.root_dir_name_private), chooser.getString(R.string.root_dir_name_public)));
        tap(chooser, 0, 0);
        awaitNames(chooser, List.of("Documents", "Music", "Photos"));

        // Documents (0) and Photos (2) fill the two allowed picks. Ticking Music (1) exceeds
        // maxNum, so the selection stays at two and a toast explains why.
        tap(chooser, 0, R.id.rv_list_cb_select);
        tap(chooser, 2, R.id.rv_list_cb_select);
        tap(chooser, 1, R.id.rv_list_cb_select);
        List<String> picked = new ArrayList<>();
        for (OneOSFile file : chooser.list().getSelectedFiles()) picked.add(file.getName());
        assertEquals(List.of("Documents", "Photos"), picked);
        assertEquals("You can choose up to 2 files", ShadowToast.getTextOfLatestToast());
    }
}
