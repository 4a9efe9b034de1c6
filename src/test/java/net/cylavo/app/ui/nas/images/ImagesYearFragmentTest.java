/*
 * Builds a navigation graph by hand with the year screen as its only destination and starts it for
 * 2023. The photos are dated beforehand through their file modification times. The test waits for
 * the section adapter to fill, reads its header and photo rows in order, and checks how a row
 * position maps to a photo index. It then lays the grid out and long-presses the first day header
 * to check which photos that selects.
 */
package net.cylavo.app.ui.nas.images;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** One year of the device's photos, newest first, in day sections; a long press on a day selects its photos. */
@RunWith(AppTestRunner.class)
public class ImagesYearFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Converts the local date-time through the system default zone, so the file's timestamp falls
     * on the same local day and hour that the screen groups and sorts by.
     */
    private void taken(String path, LocalDateTime at) throws Exception {
        Files.setLastModifiedTime(nas.file(path).toPath(), FileTime.from(at.atZone(ZoneId.systemDefault()).toInstant()));
    }

    @Test
    public void showsTheYearsPhotosByDayAndSelectsADay() throws Exception {
        // Two copies of sunset.png give the Photos folder three pictures; each copy gets its own
        // date below.
        Files.copy(nas.file("home/alice/Photos/sunset.png").toPath(), nas.file("home/alice/Photos/beach.png").toPath());
        Files.copy(nas.file("home/alice/Photos/sunset.png").toPath(), nas.file("home/alice/Photos/old.png").toPath());
        taken("home/alice/Photos/sunset.png", LocalDateTime.of(2023, 6, 2, 12, 0));
        taken("home/alice/Photos/beach.png", LocalDateTime.of(2023, 6, 2, 10, 0));
        taken("public/Pictures/logo.png", LocalDateTime.of(2023, 5, 1, 12, 0));
        // Dated 2021, so old.png must be left out of the 2023 listing.
        taken("home/alice/Photos/old.png", LocalDateTime.of(2021, 3, 1, 12, 0));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        // A graph holding just this destination lets setGraph hand the year arguments straight to
        // the start screen.
        NavGraph graph = new NavGraph(nav.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination year = nav.getNavigatorProvider().getNavigator(FragmentNavigator.class).createDestination();
        year.setId(R.id.imagesYearFragment);
        year.setClassName(ImagesYearFragment.class.getName());
        graph.addDestination(year);
        graph.setStartDestination(R.id.imagesYearFragment);
        nav.setGraph(graph, new ImagesYearFragmentArgs(NasDeviceRule.DEVICE, "2023", 2023).toBundle());
        // Runs the pending fragment transaction, so the primary navigation fragment exists when
        // the next line asks for it.
        host.getChildFragmentManager().executePendingTransactions();

        View screen = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        RecyclerView grid = screen.findViewById(R.id.recycle_view_images);
        ImagesSectionAdapter adapter = (ImagesSectionAdapter) grid.getAdapter();
        // Five rows are expected: two day headers and the three photos taken in 2023.
        AccountServerRule.await(() -> adapter.getData().size() >= 5);
        List<String> rows = new ArrayList<>();
        for (SectionEntity<OneFileModel> row : adapter.getData()) {
            rows.add(row.isHeader ? row.header : row.t.getName());
        }
        // Days come newest first, and within a day the later photo comes first: sunset at 12:00
        // before beach at 10:00.
        assertEquals(List.of("2023-06-02", "sunset.png", "beach.png", "2023-05-01", "logo.png"), rows);
        // Headers sit at positions 0 and 3 and are not counted, so the photos at positions 1, 2
        // and 4 get indexes 0, 1 and 2.
        assertEquals(2, adapter.getImageIndex(4));

        // View holders exist only after measure and layout, and findViewHolderForAdapterPosition
        // needs them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(2, adapter.getSelectedCount());
        // The selection holds adapter positions: the two photos under the 2023-06-02 header.
        assertEquals(Set.of(1, 2), adapter.getSelection());
    }
}
