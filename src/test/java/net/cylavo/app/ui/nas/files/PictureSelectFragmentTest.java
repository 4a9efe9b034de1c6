/*
 * Robolectric test of the picture picker fragment, added directly to a plain FragmentActivity. Its
 * arguments give the device id and a pick limit of one. The test waits for the adapter's data,
 * reads picture names from the photo views' content descriptions, and checks both the select
 * counter and the result handed to the activity. grid() is called before every child lookup
 * because it measures and lays out the list again. picked() reads the counter only while it is
 * visible.
 */
package net.cylavo.app.ui.nas.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;
import java.util.TreeSet;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Picking NAS pictures: the pictures of the user's and the public space, picked up to the given count, handed back. */
@RunWith(AppTestRunner.class)
public class PictureSelectFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private static RecyclerView grid(View root) {
        // Measuring and laying out at exactly 1000×3000 makes the RecyclerView create its child
        // views, which getChildAt() needs.
        RecyclerView list = root.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static String picked(View root) {
        TextView select = root.findViewById(R.id.tv_select);
        // A hidden counter reads as "", so "nothing picked" can be asserted as an empty string.
        return select.getVisibility() == View.VISIBLE ? select.getText().toString() : "";
    }

    @Test
    public void picksUpToTheCountAndHandsThemBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureSelectFragment fragment = new PictureSelectFragment();
        Bundle args = new Bundle();
        args.putString("deviceid", NasDeviceRule.DEVICE);
        // A count of 1 is the pick limit that the counter below shows as the denominator.
        args.putInt("count", 1);
        fragment.setArguments(args);
        // commitNow() makes requireView() usable on the next line instead of after the main looper
        // runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();

        // The adapter's data size is polled, not the child count, since children only appear after
        // grid() lays them out.
        AccountServerRule.await(() -> ((SelectPictureAdapter) grid(root).getAdapter()).getData().size() == 2);
        Set<String> names = new TreeSet<>();
        // A TreeSet makes the check ignore row order; Set.of equals any Set with the same
        // elements.
        for (int i = 0; i < 2; i++) names.add(grid(root).getChildAt(i).findViewById(R.id.iv_photo).getContentDescription().toString());
        assertEquals(Set.of("logo.png", "sunset.png"), names);
        assertEquals("", picked(root));

        grid(root).getChildAt(0).performClick();
        // The first tap fills the only slot: 1 picked out of a limit of 1.
        assertEquals("Select(1/1)", picked(root));
        grid(root).getChildAt(1).performClick();
        // A second picture tapped at the limit leaves the counter at 1/1.
        assertEquals("Select(1/1)", picked(root));
        // The second picture's selector stays empty, so the tap over the limit was refused rather
        // than swapped in.
        assertEquals("", ((TextView) grid(root).getChildAt(1).findViewById(R.id.tv_selector)).getText().toString());

        root.findViewById(R.id.tv_select).performClick();
        // Confirming hands the pick back as RESULT_OK and finishes the hosting activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
