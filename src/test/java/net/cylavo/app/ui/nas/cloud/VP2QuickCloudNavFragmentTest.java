package net.cylavo.app.ui.nas.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentTest;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.db.objecbox.DeviceSettings;
import net.valnerel.nascommon.error.ErrorMessages;
import net.valnerel.nascommon.model.FileViewType;
import net.valnerel.nascommon.model.SortType2;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The cloud file browser: its order and view are the device's settings, its search filters the folder. */
@RunWith(AppTestRunner.class)
public class VP2QuickCloudNavFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();
    private NavHostFragment host;
    private NavController controller;

    @Before
    public void logIn() {
        // Device settings are kept with ObjectBox, which serves its JVM library for Linux x86_64 only.
        AppTestRunner.assumeObjectBoxLibrary();
        nas.login();
        DeviceSettings settings = DeviceSettingsHelper.getDeviceSettings(NasDeviceRule.DEVICE);
        settings.setFileOrderType(null);
        settings.setFileViewerType(null);
        DeviceSettingsHelper.updateDeviceSettings(settings);
    }

    private void browse(String path) {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        controller = host.getNavController();
        NavGraph graph = controller.getNavInflater().inflate(R.navigation.files_nav);
        graph.setStartDestination(R.id.VP2QuickCloudNavFragment);
        controller.setGraph(graph, new CloudNavArgs(NasDeviceRule.DEVICE, OneOSFileType.PRIVATE, path).toBundle());
    }

    /** The rows after the two folders, which come first in any order. */
    private List<String> files() {
        List<String> rows = SelectTypeFragmentTest.rows(host);
        return rows.size() < 2 ? rows : rows.subList(2, rows.size());
    }

    private static void click(PopupWindow menu, int id) {
        menu.getContentView().findViewById(id).performClick();
    }

    @Test
    public void theOrderAndViewChosenAreKeptForTheDevice() throws Exception {
        Files.write(nas.file("home/alice/big.bin").toPath(), new byte[4000]);
        Files.write(nas.file("home/alice/a.bin").toPath(), new byte[1]);
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host)
                .equals(List.of("Documents", "Photos", "a.bin", "big.bin", "todo.txt")));

        SelectTypeFragmentTest.screen(host).findViewById(R.id.ibtn_nav_title_right).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Another field starts from its largest; the field's own button again turns the order round.
        click(menu, R.id.sort_by_size);
        AccountServerRule.await(() -> files().equals(List.of("big.bin", "todo.txt", "a.bin")));
        click(menu, R.id.sort_by_size);
        AccountServerRule.await(() -> files().equals(List.of("a.bin", "todo.txt", "big.bin")));
        click(menu, R.id.display_by_grid);
        DeviceSettings settings = DeviceSettingsHelper.getDeviceSettings(NasDeviceRule.DEVICE);
        assertEquals(SortType2.size_asc.ordinal(), (int) settings.getFileOrderType());
        assertEquals(FileViewType.GRID.ordinal(), (int) settings.getFileViewerType());

        // Another browser of the device opens in the same order and view.
        controller.navigate(R.id.global_to_VP3QuickCloudNavFragment,
                new CloudNavArgs(NasDeviceRule.DEVICE, OneOSFileType.PRIVATE, "/").toBundle());
        AccountServerRule.await(() -> files().equals(List.of("a.bin", "todo.txt", "big.bin")));
        RecyclerView list = SelectTypeFragmentTest.screen(host).findViewById(R.id.recycle_view);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchFiltersTheFolderOfADeviceThatIsNoMediaBoxAndBackClosesIt() {
        browse("/");
        AccountServerRule.await(() -> SelectTypeFragmentTest.rows(host).equals(List.of("Documents", "Photos", "todo.txt")));
        View screen = SelectTypeFragmentTest.screen(host);
        screen.findViewById(R.id.iv_search).performClick();
        View panel = screen.findViewById(R.id.layout_search_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        EditText filter = panel.findViewById(R.id.layout_search_et_search);
        filter.setText("DO");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Documents", "todo.txt"), SelectTypeFragmentTest.rows(host));

        host.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(List.of("Documents", "Photos", "todo.txt"), SelectTypeFragmentTest.rows(host));
        assertEquals(R.id.VP2QuickCloudNavFragment, controller.getCurrentDestination().getId());
    }

    @Test
    public void aFolderThatIsGoneIsReported() {
        browse("/Trips");
        String message = ErrorMessages.getMessage(-40006, null);
        AccountServerRule.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), SelectTypeFragmentTest.rows(host));
    }
}
