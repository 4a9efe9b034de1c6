/*
 * Robolectric tests of the favourites screen against the device from NasDeviceRule. The static
 * favorite() helper marks a file favourite over the device's HTTP file API, using the session that
 * nas.login() returns, so login has to come first. Each test opens the favorites destination
 * through SearchFragmentTest's host helpers and waits for rows before tapping. One test uses the
 * popup menu's name sort and grid display. The other opens search from the title bar, filters, and
 * comes back.
 */
package net.cylavo.app.ui.nas.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.fragment.NavHostFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.nas.search.SearchFragment;
import net.cylavo.app.ui.nas.search.SearchFragmentTest;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

/** The favourites screen over the NAS stand-in: the files marked favourite, of every space, sorted, as a grid, searched. */
@RunWith(AppTestRunner.class)
public class FavoritesFragmentTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own rule, and login() gives
     * the session favorite() posts with.
     */
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /** Marks the file [path] of space [space] a favourite of the session's user, as the device's file API does. */
    public static void favorite(DeviceSession session, int space, String path) throws Exception {
        // Nothing goes over the wire yet; the request is sent once getOutputStream() is called
        // below.
        HttpURLConnection http = (HttpURLConnection) new URL(session.getBaseUrl() + "/oneapi/file").openConnection();
        http.setRequestMethod("POST");
        // Without doOutput, getOutputStream() throws, so the POST body could not be written.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        String body = "{\"method\":\"manage\",\"session\":\"" + session.getToken() + "\",\"params\":{\"cmd\":\"favorite\","
                + "\"share_path_type\":" + space + ",\"path\":[\"" + path + "\"]}}";
        // try-with-resources closes the stream, which ends the body before the response is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test here, before any screen is opened.
        assertEquals(200, http.getResponseCode());
        // Opening and closing the response stream finishes the exchange.
        http.getInputStream().close();
    }

    @Test
    public void theMenuSortsTheFavouritesByNameAndShowsThemAsAGrid() throws Exception {
        DeviceSession session = nas.login();
        // Three favourites across spaces 1 and 2, one inside a folder, so the list mixes spaces
        // and depths.
        favorite(session, 1, "/Photos/sunset.png");
        favorite(session, 2, "/welcome.txt");
        favorite(session, 1, "/todo.txt");
        // The args name the device and the FAVORITES type for the favorites destination; host()
        // and shown() come from SearchFragmentTest.
        NavHostFragment host = SearchFragmentTest.host(R.id.favoritesFragment,
                new UploadNavFragmentArgs(NasDeviceRule.DEVICE, OneOSFileType.FAVORITES, 1, false).toBundle());
        View screen = SearchFragmentTest.shown(host).requireView();
        // Waiting for row index 2 means all three favourites have been laid out before the menu is
        // used.
        AccountServerRule.await(() -> SearchFragmentTest.row(screen, 2) != null);

        screen.findViewById(R.id.iv_images_viewer).performClick();
        // The menu is a PopupWindow, so it is found through the shadow application's latest popup,
        // not through the screen's views.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.sort_by_name).performClick();
        assertEquals("welcome.txt", SearchFragmentTest.name(screen, 0));
        assertEquals("todo.txt", SearchFragmentTest.name(screen, 1));
        assertEquals("sunset.png", SearchFragmentTest.name(screen, 2));

        screen.findViewById(R.id.iv_images_viewer).performClick();
        // The popup reference from the first opening is reused, so this relies on the menu button
        // showing the same PopupWindow again.
        menu.getContentView().findViewById(R.id.display_by_grid).performClick();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Grid display must swap in a GridLayoutManager with 4 spans; the cast fails if a plain
        // list manager remains.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Each row holds a grid layout, and it must be visible after the switch.
        assertEquals(View.VISIBLE, SearchFragmentTest.row(screen, 0).findViewById(R.id.rv_layout_grid).getVisibility());
    }

    @Test
    public void theSearchButtonSearchesAmongTheFavouritesOnlyAndBackReturns() throws Exception {
        favorite(nas.login(), 1, "/Photos/sunset.png");
        NavHostFragment host = SearchFragmentTest.host(R.id.favoritesFragment,
                new UploadNavFragmentArgs(NasDeviceRule.DEVICE, OneOSFileType.FAVORITES, 1, false).toBundle());
        View list = SearchFragmentTest.shown(host).requireView();
        AccountServerRule.await(() -> SearchFragmentTest.row(list, 0) != null);

        // The shadow clock moves one second before the tap, so the tap comes a full second after
        // the taps before it; the same is done before the back button.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.findViewById(R.id.ibtn_nav_title_right).performClick();
        // Search opens as a separate destination in the same host, so the test waits for
        // SearchFragment to be the fragment shown.
        AccountServerRule.await(() -> SearchFragmentTest.shown(host) instanceof SearchFragment);
        View search = SearchFragmentTest.shown(host).requireView();
        EditText filter = search.findViewById(R.id.layout_search_et_search);
        filter.setText("s");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key.
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> "sunset.png".equals(SearchFragmentTest.name(search, 0)));
        // No second row means the filter "s" produced exactly one hit.
        assertNull(SearchFragmentTest.row(search, 1));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        search.findViewById(R.id.btn_trans).performClick();
        // The back button pops search and must land on FavoritesFragment again.
        AccountServerRule.await(() -> SearchFragmentTest.shown(host) instanceof FavoritesFragment);
    }
}
