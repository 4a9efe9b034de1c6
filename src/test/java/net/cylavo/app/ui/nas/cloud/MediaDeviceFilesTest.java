/*
 * Runs the cloud browser against the "nas-office" device, after a full account login: each test
 * first logs in to CmApiClient, waits until it is connected, and then logs in to that device. The
 * UI is driven through helpers from VP2QuickCloudNavFragmentTest (browse, act, row, tap) and
 * SelectTypeFragmentTest (rows, screen, tile). Results are checked either in the list the browser
 * shows or in the device's files through nas.file. Every wait goes through
 * AccountServerRule.await, because the device answers off the main thread.
 */
package net.cylavo.app.ui.nas.cloud;

import static net.cylavo.app.ui.nas.cloud.VP2QuickCloudNavFragmentTest.act;
import static net.cylavo.app.ui.nas.cloud.VP2QuickCloudNavFragmentTest.browse;
import static net.cylavo.app.ui.nas.helper.SelectTypeFragmentTest.rows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.zip.ZipFile;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.favorites.UploadNavFragmentArgs;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentArgs;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentTest;
import net.cylavo.app.ui.nas.search.SearchFragmentTest;
import net.valnerel.cmapi.impl.CmApiClient;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud browser of a media NAS (nas-office, of guest's circle office): its manage bar offers favourite,
 * unfavourite, archive and, in the recycle bin that a delete fills, restore, which the device carries out.
 */
@RunWith(AppTestRunner.class)
public class MediaDeviceFilesTest {
    /**
     * The device id used by every browse and device login in this class.
     */
    private static final String DEVICE = "nas-office";
    /**
     * The rule is built with false, and logIn below performs the account and device logins itself.
     */
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule(false);

    @Before
    public void logIn() {
        // The callback ignores its result code; success is judged only by polling isConnected on
        // the next line.
        CmApiClient.getInstance().login("guest", "guest1234", code -> { });
        AccountServerRule.await(CmApiClient.getInstance()::isConnected);
        // The device login must come after the account connection, which the previous line waits
        // for.
        nas.login(DEVICE);
    }

    /** Whether the browser last read the file [name] as a favourite; null while it shows no such file. */
    private static Boolean favourite(NavHostFragment host, String name) {
        // Scans the adapter's data rather than the laid-out rows, so a file is found even when its
        // row is off screen; every item is cast to OneOSFile.
        RecyclerView list = SelectTypeFragmentTest.screen(host).findViewById(R.id.recycle_view);
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (name.equals(((OneOSFile) item).getName())) return ((OneOSFile) item).isFavorite();
        }
        return null;
    }

    @Test
    public void aFileMadeAFavouriteInTheBrowserIsNoLongerOneOnceUnmarkedInTheFavourites() {
        NavHostFragment host = browse(DEVICE, OneOSFileType.PRIVATE, "/");
        AccountServerRule.await(() -> rows(host).contains("todo.txt"));
        act(host, "todo.txt", R.string.favorite);
        // Boolean.TRUE.equals absorbs the null that favourite returns until the list holds the
        // file.
        AccountServerRule.await(() -> Boolean.TRUE.equals(favourite(host, "todo.txt")));

        // Opens the favourites list in a separate host, with arguments naming the device and the
        // FAVORITES space.
        View favourites = SearchFragmentTest.shown(SearchFragmentTest.host(R.id.favoritesFragment,
                new UploadNavFragmentArgs(DEVICE, OneOSFileType.FAVORITES, 1, false).toBundle())).requireView();
        AccountServerRule.await(() -> "todo.txt".equals(SearchFragmentTest.name(favourites, 0)));
        // The long press selects the first row and brings up the manage bar, which tap then
        // searches for the unfavourite action.
        SearchFragmentTest.row(favourites, 0).performLongClick();
        VP2QuickCloudNavFragmentTest.tap(favourites, R.string.unfavorite);
        String done = favourites.getContext().getString(R.string.unfavorite);
        // The finished action is signalled by a toast whose text is the action's own label.
        AccountServerRule.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        NavHostFragment again = browse(DEVICE, OneOSFileType.PRIVATE, "/");
        // A fresh browser reads the flag anew from the device; FALSE rather than null also
        // requires that the file is still listed.
        AccountServerRule.await(() -> Boolean.FALSE.equals(favourite(again, "todo.txt")));
    }

    @Test
    public void filesArchivedLandInAZipBesideThem() throws Exception {
        NavHostFragment host = browse(DEVICE, OneOSFileType.PRIVATE, "/");
        AccountServerRule.await(() -> rows(host).contains("todo.txt"));
        // Archiving first asks for confirmation; the next line presses the dialog's positive
        // button.
        act(host, "todo.txt", R.string.archiver_file);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The archive appears in the same folder listing as its source, named after it with a .zip
        // extension.
        AccountServerRule.await(() -> rows(host).contains("todo.zip"));
        // Opens the archive straight from the device's storage and requires an entry named after
        // the archived file.
        try (ZipFile zip = new ZipFile(nas.file("home/alice/todo.zip"))) {
            assertNotNull(zip.getEntry("todo.txt"));
        }
    }

    @Test
    public void aFileDeletedInMySpaceIsRestoredFromTheRecycleBinToItsFolder() {
        // Builds its own activity and host instead of using browse, so the graph starts at its
        // default destination with SelectTypeFragmentArgs; the back presses below need that screen
        // to return to.
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        host.getNavController().setGraph(R.navigation.files_nav, new SelectTypeFragmentArgs(DEVICE).toBundle());
        // The private space card opens the browser at the space's root.
        SelectTypeFragmentTest.screen(host).findViewById(R.id.card_view_private).performClick();
        AccountServerRule.await(() -> rows(host).contains("Documents"));
        VP2QuickCloudNavFragmentTest.row(host, "Documents").performClick();
        // Documents is expected to hold readme.txt and nothing else.
        AccountServerRule.await(() -> rows(host).equals(List.of("readme.txt")));
        // Delete asks for confirmation, which the next line accepts.
        act(host, "readme.txt", R.string.delete_file);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the device has deleted the file, the folder lists nothing.
        AccountServerRule.await(() -> rows(host).isEmpty());
        // Two back presses walk from Documents back to the screen whose recycle bin tile is tapped
        // next.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();

        SelectTypeFragmentTest.tile(host, R.string.file_type_cycle);
        // The recycle bin keeps the deleted file under its folder, so Documents is its only entry.
        AccountServerRule.await(() -> rows(host).equals(List.of("Documents")));
        VP2QuickCloudNavFragmentTest.row(host, "Documents").performClick();
        AccountServerRule.await(() -> rows(host).equals(List.of("readme.txt")));
        act(host, "readme.txt", R.string.restore);
        // Restoring puts the file back at its original path; the assert after it checks that the
        // recycle bin's copy is gone.
        AccountServerRule.await(() -> nas.file("home/alice/Documents/readme.txt").exists());
        assertFalse(nas.file("home/alice/.recycle/Documents/readme.txt").exists());
    }
}
