/*
 * Opens the user management fragment for the NasDeviceRule device inside a bare ThemeActivity,
 * then changes bob's quota through his details dialog and its space dialog. The helpers lay the
 * list out at a fixed size and read each row as a name plus a space, such as "bob 5 GB", so whole
 * lists can be compared. Each test first waits for the four users and for a nonzero maximum space,
 * then taps bob, who is row 1. Checks made after refreshUserList show whether a change reached the
 * device rather than only the row on screen, and the last check reads the device's own state.
 */
package net.cylavo.app.ui.nas.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin lists the device's users and gives bob another quota. */
@RunWith(AppTestRunner.class)
public class UserManageFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Measuring and laying out at 1000 by 3000 creates the rows as children; the four-entry lists
     * compared below show that all users fit in that height.
     */
    private static RecyclerView list(UserManageFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Builds one string per laid-out child in screen order, with the name and space joined by a
     * single space, so alice's row gives "alice 10 GB".
     */
    private static List<String> rows(UserManageFragment fragment) {
        RecyclerView list = list(fragment);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_user_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_user_space)).getText());
        }
        return rows;
    }

    /** The user list of the NAS, once its rows show and the largest space a user may get is known. */
    private static UserManageFragment openUsers() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        UserManageFragment fragment = new UserManageFragment();
        fragment.setArguments(new UserManageFragmentArgs(NasDeviceRule.DEVICE).toBundle());
        // commitNow attaches the fragment and creates its view at once, so requireView works in
        // the waits that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AccountServerRule.await(() -> rows(fragment).equals(List.of("alice 10 GB", "bob 5 GB", "guest No limit", "demo No limit")));
        // A maximum above zero shows that the fragment has read the space limit before any quota
        // is typed.
        AccountServerRule.await(() -> UserManageFragment.Companion.getViewModel(fragment).getMaxSpace() > 0);
        return fragment;
    }

    /** Taps bob's row and returns the details dialog it opens. */
    private static Dialog openBobsDetails(UserManageFragment fragment) {
        // Child 1 is bob, the second row in the order that openUsers waited for.
        list(fragment).getChildAt(1).performClick();
        AccountServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types the quota into the space dialog that bob's details open, confirms it and returns that dialog. */
    private static Dialog enterSpace(Dialog details, String quota) {
        details.findViewById(R.id.device_mng_des_btn_space).performClick();
        // After the tap, the latest dialog is the space dialog; the details dialog stays open
        // beneath it.
        Dialog space = ShadowDialog.getLatestDialog();
        ((EditText) space.findViewById(R.id.et_content)).setText(quota);
        space.findViewById(R.id.positive).performClick();
        return space;
    }

    @Test
    public void listsUsersAndChangesASpace() {
        UserManageFragment fragment = openUsers();
        Dialog details = openBobsDetails(fragment);
        enterSpace(details, "7");

        // Once the toast appears, the row already shows 7 GB without a reload.
        AccountServerRule.await(() -> "Changed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(List.of("alice 10 GB", "bob 7 GB", "guest No limit", "demo No limit"), rows(fragment));
        details.dismiss();
        // Reloading the list from the device and still seeing 7 GB shows that the quota was stored
        // there.
        UserManageFragment.Companion.refreshUserList(fragment);
        AccountServerRule.await(() -> rows(fragment).equals(List.of("alice 10 GB", "bob 7 GB", "guest No limit", "demo No limit")));
    }

    /** A quota too long to be a number is refused: the space dialog stays open and bob keeps his 5 GB. */
    @Test
    public void tooLongASpaceIsRefused() {
        UserManageFragment fragment = openUsers();
        Dialog details = openBobsDetails(fragment);
        Dialog space = enterSpace(details, "99999999999");

        // The 11-digit quota is rejected, so the space dialog is still showing after positive is
        // tapped.
        assertTrue(space.isShowing());
        space.dismiss();
        details.dismiss();
        UserManageFragment.Companion.refreshUserList(fragment);
        AccountServerRule.await(() -> rows(fragment).equals(List.of("alice 10 GB", "bob 5 GB", "guest No limit", "demo No limit")));
        // 5368709120 is 5 × 1024³ bytes, bob's unchanged 5 GB, read from entry 1 of the server's
        // users array, which matches his row position.
        assertEquals(5368709120L, nas.server.state().getAsJsonArray("users").get(1).getAsJsonObject().get("space").getAsLong());
    }
}
