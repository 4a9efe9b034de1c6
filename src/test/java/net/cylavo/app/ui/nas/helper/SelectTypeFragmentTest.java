/*
 * Shows a NAS device's home in a NavHostFragment on the files_nav graph and checks where its
 * cards, icons and tiles lead. Each leads either to a destination in the graph or to an activity
 * started with a graph id and the device id. Before each test the user logs in, the device's saved
 * file order and viewer type are cleared, and the device is awaited in DevManager. The screen,
 * rows and tile helpers find the newest fragment in the host, read the browser's names after a
 * forced layout, and page through the home's pagers to tap a labelled tile.
 */
package net.cylavo.app.ui.nas.helper;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.cloud.VP2QuickCloudNavFragmentTest;
import net.cylavo.app.ui.nas.favorites.FavoritesFragmentTest;
import net.cylavo.app.ui.nas.images.ImagesYearFragmentArgs;
import net.cylavo.app.ui.nas.info.NavigationContainerActivity;
import net.cylavo.app.ui.nas.search.SearchFragmentArgs;
import net.cylavo.app.ui.nas.search.SearchFragmentTest;
import net.cylavo.app.ui.nas.transfer.TransferActivity;
import net.cylavo.app.user.DevManager;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.db.objecbox.DeviceSettings;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A NAS device's home (files_nav): its spaces open in the cloud browser, its icons and tiles open the device's
 * other screens.
 */
@RunWith(AppTestRunner.class)
public class SelectTypeFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();
    private ThemeActivity activity;
    private NavHostFragment host;
    private NavController controller;

    @Before
    public void showHome() {
        nas.login();
        DeviceSettings settings = DeviceSettingsHelper.getDeviceSettings(NasDeviceRule.DEVICE);
        // Order and viewer type are set to null so the browser falls back to its defaults rather
        // than to saved settings.
        settings.setFileOrderType(null);
        settings.setFileViewerType(null);
        DeviceSettingsHelper.updateDeviceSettings(settings);
        // The device must be known to DevManager before the activity is built.
        AccountServerRule.await(() -> DevManager.getInstance().getDevice(NasDeviceRule.DEVICE) != null);
        activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        host = new NavHostFragment();
        // commitNow attaches the host at once, since getNavController needs the host created. The
        // graph then starts with the device id as its argument.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        controller = host.getNavController();
        controller.setGraph(R.navigation.files_nav, new SelectTypeFragmentArgs(NasDeviceRule.DEVICE).toBundle());
    }

    public static View screen(NavHostFragment host) {
        // Pending transactions are run so that a navigation just made is reflected; the last
        // fragment in the child manager is taken as the one on screen.
        host.getChildFragmentManager().executePendingTransactions();
        List<androidx.fragment.app.Fragment> shown = host.getChildFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    /** The names of the browser's rows, folders with a slash. */
    public static List<String> rows(NavHostFragment host) {
        List<String> names = new ArrayList<>();
        RecyclerView list = screen(host).findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.file_name);
            // The browser may show a list or a grid, so names are read from file_name, else from
            // rv_grid_txt_name.
            if (name == null) name = list.getChildAt(i).findViewById(R.id.rv_grid_txt_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void thePrivateSpaceOpensInTheBrowserWhoseBackGoesUpThenLeaves() {
        TextView title = screen(host).findViewById(R.id.tvTitle);
        // The device's name, or the mark name its user gives it where the device told that before the name was first read.
        AccountServerRule.await(() -> List.of("Home NAS", "Alice's NAS").contains(title.getText().toString()));
        // The private card navigates within the graph to the cloud browser, whose root lists
        // folders before files.
        screen(host).findViewById(R.id.card_view_private).performClick();
        assertEquals(R.id.VP2QuickCloudNavFragment, controller.getCurrentDestination().getId());
        AccountServerRule.await(() -> rows(host).equals(List.of("Documents", "Photos", "todo.txt")));

        RecyclerView list = screen(host).findViewById(R.id.recycle_view);
        // The first child is Documents. Opening it shows its single file, and the title becomes
        // the folder's path.
        list.getChildAt(0).performClick();
        AccountServerRule.await(() -> rows(host).equals(List.of("readme.txt")));
        assertEquals("/Documents", ((TextView) screen(host).findViewById(R.id.tvTitle)).getText().toString());

        // System back goes up one folder inside the browser rather than leaving it; the title
        // bar's left button then returns to the home.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AccountServerRule.await(() -> rows(host).equals(List.of("Documents", "Photos", "todo.txt")));
        screen(host).findViewById(R.id.ibtn_nav_title_left).performClick();
        assertEquals(R.id.selectTypeFragment, controller.getCurrentDestination().getId());
    }

    @Test
    public void theIconsOpenGroupsTransfersAndUsersAndTheOwnersPictureAsksForAChange() {
        View home = screen(host);
        home.findViewById(R.id.card_view_group).performClick();
        // The group card starts NavigationContainerActivity with the group graph and the device id
        // as extras.
        Intent groups = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationContainerActivity.class.getName(), groups.getComponent().getClassName());
        assertEquals(R.navigation.files_group_nav, groups.getIntExtra("navigationId", 0));
        assertEquals(NasDeviceRule.DEVICE, groups.getStringExtra("deviceid"));

        // The transfer icon starts TransferActivity.
        home.findViewById(R.id.iv_icon_trans).performClick();
        assertEquals(TransferActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // alice is an admin of the device: her home shows the users icon.
        View users = home.findViewById(R.id.iv_admin);
        assertEquals(View.VISIBLE, users.getVisibility());
        users.performClick();
        assertEquals(R.navigation.user_nav_xml,
                Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("navigationId", 0));

        // demo owns the device, so its portrait may be changed rather than only shown.
        home.findViewById(R.id.ivPortrait).performClick();
        assertEquals(activity.getString(R.string.change_avatar), ShadowToast.getTextOfLatestToast());

        // The media tiles search the device for their kind of files, pictures first.
        ViewPager pager = home.findViewById(R.id.pager);
        // The pager is measured and laid out so the tiles of its first page exist as views; the
        // first of them is then tapped.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 300);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(R.id.searchFragment, controller.getCurrentDestination().getId());
        assertEquals(OneOSFileType.PICTURE,
                SearchFragmentArgs.fromBundle(controller.getCurrentBackStackEntry().getArguments()).getFileType());
        // its two pictures listed while the device's session is there (the rule forgets it as it stops the device)
        AccountServerRule.await(() -> SearchFragmentTest.row(screen(host), 1) != null);
    }

    /** Taps the tile [label] of the home's pagers. */
    public static void tile(NavHostFragment host, int label) {
        String text = host.getString(label);
        // The tile may be on either pager and on any of its pages.
        for (int id : new int[]{R.id.pager, R.id.view_page_file_tool}) {
            ViewPager pager = screen(host).findViewById(id);
            // a few tiles a page: each page in turn
            for (int shown = 0; shown < pager.getAdapter().getCount(); shown++) {
                // Jumping without smooth scroll and then laying out builds that page. Every
                // attached page child is scanned, so a tile on a neighbouring page the pager keeps
                // can match too.
                pager.setCurrentItem(shown, false);
                pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
                pager.layout(0, 0, 1000, 300);
                for (int page = 0; page < pager.getChildCount(); page++) {
                    ViewGroup tiles = (ViewGroup) pager.getChildAt(page);
                    for (int i = 0; i < tiles.getChildCount(); i++) {
                        TextView title = tiles.getChildAt(i).findViewById(R.id.txt_type);
                        if (text.contentEquals(title.getText())) {
                            // The first tile whose txt_type text equals the label is tapped and
                            // the search ends; if no tile matches, the test fails.
                            tiles.getChildAt(i).performClick();
                            return;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no tile " + text);
    }

    @Test
    public void theRecycleBinOpensInTheBrowserWhereAFileIsDeletedForGood() throws Exception {
        // A three-byte old.txt is the only content of the user's .recycle folder.
        Files.createDirectories(nas.file("home/alice/.recycle").toPath());
        Files.write(nas.file("home/alice/.recycle/old.txt").toPath(), new byte[3]);
        tile(host, R.string.file_type_cycle);
        assertEquals(R.id.VP2QuickCloudNavFragment, controller.getCurrentDestination().getId());
        AccountServerRule.await(() -> rows(host).equals(List.of("old.txt")));
        // The delete-for-good action is chosen from old.txt's menu and its dialog confirmed. The
        // file must then leave both the disk and the list.
        VP2QuickCloudNavFragmentTest.act(host, "old.txt", R.string.clean_recycle_file);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountServerRule.await(() -> !nas.file("home/alice/.recycle/old.txt").exists() && rows(host).isEmpty());

        // The bin's folder is the browser's root: back leaves it for the home.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.selectTypeFragment, controller.getCurrentDestination().getId());
    }

    @Test
    public void favouritesListTheUsersFavouriteFilesAndAFolderOpensInTheBrowser() throws Exception {
        // /Documents is made a favourite before the tile is opened, so the favourites list shows
        // it at position 0.
        FavoritesFragmentTest.favorite(nas.login(), 1, "/Documents");
        tile(host, R.string.favorites);
        assertEquals(R.id.favoritesFragment, controller.getCurrentDestination().getId());
        View favourites = screen(host);
        AccountServerRule.await(() -> "Documents".equals(SearchFragmentTest.name(favourites, 0)));
        // Tapping the favourite folder opens it in the cloud browser, which lists its single file.
        SearchFragmentTest.tapOnce(SearchFragmentTest.row(favourites, 0));
        assertEquals(R.id.VP2QuickCloudNavFragment, controller.getCurrentDestination().getId());
        AccountServerRule.await(() -> rows(host).equals(List.of("readme.txt")));
    }

    @Test
    public void thePhotoTimelineListsTheYearsAndAYearOpensItsPhotos() throws Exception {
        // old.png is a copy of sunset.png. The three pictures are dated at noon local time, two in
        // 2023 and one in 2021, which gives two year entries.
        Files.copy(nas.file("home/alice/Photos/sunset.png").toPath(), nas.file("home/alice/Photos/old.png").toPath());
        ZoneId zone = ZoneId.systemDefault();
        Files.setLastModifiedTime(nas.file("home/alice/Photos/sunset.png").toPath(),
                FileTime.from(LocalDateTime.of(2023, 6, 2, 12, 0).atZone(zone).toInstant()));
        Files.setLastModifiedTime(nas.file("public/Pictures/logo.png").toPath(),
                FileTime.from(LocalDateTime.of(2023, 5, 1, 12, 0).atZone(zone).toInstant()));
        Files.setLastModifiedTime(nas.file("home/alice/Photos/old.png").toPath(),
                FileTime.from(LocalDateTime.of(2021, 3, 1, 12, 0).atZone(zone).toInstant()));
        tile(host, R.string.photo_timeline);
        assertEquals(R.id.imagesFragment, controller.getCurrentDestination().getId());
        RecyclerView years = screen(host).findViewById(R.id.recycle_view_images);
        AccountServerRule.await(() -> ((BaseQuickAdapter<?, ?>) years.getAdapter()).getData().size() == 2);
        years.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        years.layout(0, 0, 1000, 2000);
        View newest = years.getChildAt(0);
        // Years are listed newest first. 2023 counts two photos: sunset.png and logo.png.
        assertEquals("2023", ((TextView) newest.findViewById(R.id.file_name)).getText().toString());
        assertEquals("2", ((TextView) newest.findViewById(R.id.file_size_tv)).getText().toString());

        newest.performClick();
        assertEquals(R.id.imagesYearFragment, controller.getCurrentDestination().getId());
        // The chosen year is passed to the year screen as its argument.
        assertEquals(2023, ImagesYearFragmentArgs.fromBundle(controller.getCurrentBackStackEntry().getArguments()).getYear());
        RecyclerView photos = screen(host).findViewById(R.id.recycle_view_images);
        AccountServerRule.await(() -> ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getData().size() == 4); // two days, a photo each
        photos.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1000, 2000);
        // Adapter position 3 is the last of the four items, a photo. The preview then shows it as
        // the second of two pictures.
        SearchFragmentTest.tapOnce(photos.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(R.id.imagePreviewFragment, controller.getCurrentDestination().getId());
        assertEquals("2/2", ((TextView) screen(host).findViewById(R.id.tv_pager_indicator)).getText().toString());
    }

    @Test
    public void theHardwareAndDlnaTilesOpenTheirPages() {
        tile(host, R.string.hardware_information);
        // The hardware and DLNA tiles each start NavigationContainerActivity with their own graph
        // id; the hardware one also carries the device id.
        Intent hardware = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationContainerActivity.class.getName(), hardware.getComponent().getClassName());
        assertEquals(R.navigation.device_information_nav, hardware.getIntExtra("navigationId", 0));
        assertEquals(NasDeviceRule.DEVICE, hardware.getStringExtra("deviceid"));

        tile(host, R.string.dlna);
        assertEquals(R.navigation.dlna_navigation,
                Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("navigationId", 0));
    }
}
