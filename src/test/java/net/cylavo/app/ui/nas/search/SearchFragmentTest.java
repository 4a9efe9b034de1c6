package net.cylavo.app.ui.nas.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import io.obnolia.repo.files.data.FileSourceType;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The search screen over the NAS stand-in: a name typed into the search panel lists the files that hold it. */
@RunWith(AppTestRunner.class)
public class SearchFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Before
    public void nativeLibraryServed() {
        // The transfer badge counts the transfers kept in ObjectBox, whose JVM library is served for x86_64 only.
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("amd64".equals(arch) || "x86_64".equals(arch));
    }

    static NavHostFragment host(int graph, android.os.Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = NavHostFragment.create(graph, args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        return host;
    }

    static Fragment shown(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String name(View root, int position) {
        View row = row(root, position);
        return row == null ? null : ((TextView) row.findViewById(R.id.rv_list_txt_name)).getText().toString();
    }

    @Test
    public void typedNameListsMatchingFilesOfBothSpacesAndOpensAPicture() {
        int[] spaces = {FileSourceType.USER.getValue(), FileSourceType.PUBLIC.getValue()};
        NavHostFragment host = host(R.navigation.files_nav_search,
                new SearchFragmentArgs(NasDeviceRule.DEVICE, OneOSFileType.ALL, spaces, null, -1).toBundle());
        View screen = shown(host).requireView();
        EditText filter = screen.findViewById(R.id.layout_search_et_search);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_search_panel).getVisibility());

        filter.setText("SUN");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> "sunset.png".equals(name(screen, 0)));
        assertEquals(null, row(screen, 1));

        filter.setText("welcome");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> "welcome.torrent".equals(name(screen, 0)) && "welcome.txt".equals(name(screen, 1)));

        filter.setText("sunset");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AccountServerRule.await(() -> "sunset.png".equals(name(screen, 0)) && row(screen, 1) == null);
        // a tap within half a second of the clock's start counts as a double tap
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(screen, 0).performClick();
        AccountServerRule.await(() -> shown(host) instanceof SearchImagePreviewFragment);
        View preview = shown(host).requireView();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_pager_indicator)).getText().toString());
    }
}
