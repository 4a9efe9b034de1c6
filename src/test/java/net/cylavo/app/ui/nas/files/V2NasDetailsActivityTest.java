/*
 * Robolectric test that starts V2NasDetailsActivity with a device id extra and uses its primary
 * navigation fragment as the NavHostFragment. It reaches the search screen through
 * SelectTypeFragmentTest.tile with the pictures label, then checks that system back pops to the
 * type screen instead of finishing the activity.
 */
package net.cylavo.app.ui.nas.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentTest;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The NAS screen as DeviceOpenHelper opens it: system back goes back within its screens. */
@RunWith(AppTestRunner.class)
public class V2NasDetailsActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Test
    public void systemBackOnTheSearchGoesBackToTheHome() {
        // Login comes before the activity is built, so the screens open on a logged-in device.
        nas.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2NasDetailsActivity.class)
                .putExtra("deviceid", NasDeviceRule.DEVICE);
        V2NasDetailsActivity activity = Robolectric.buildActivity(V2NasDetailsActivity.class, intent).setup().get();
        // The cast relies on the activity making its NavHostFragment the primary navigation
        // fragment.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        NavController controller = host.getNavController();
        SelectTypeFragmentTest.tile(host, R.string.file_type_pic);
        assertEquals(R.id.searchFragment, controller.getCurrentDestination().getId());

        // The back-pressed dispatcher is the path a system back press takes, so the navigation
        // callback registered on it handles the pop.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.selectTypeFragment, controller.getCurrentDestination().getId());
        // Back must stay inside the activity's navigation, not close it.
        assertFalse(activity.isFinishing());
    }
}
