/*
 * Checks that the share screen for one device sorts the logged-in user's stored shares into
 * section headers in a fixed order and leaves one share out. Shares are built from JSON by Gson
 * and written to the ObjectBox store before the activity starts with the device id extra. The list
 * fills asynchronously, so the test polls the adapter rows until six appear and then compares
 * every header and ticket in order.
 */
package net.cylavo.app.ui.nas.share;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.db.objecbox.ShareElementV2;
import net.valnerel.nascommon.objectbox.AppServiceStarter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A device's share list sorts the account's shares with it into sections, in their fixed order. */
@RunWith(AppTestRunner.class)
public class ShareActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Gson sets the fields by their serialized names, so no setters are needed; the values are
     * concatenated unescaped, so no argument may contain a quote or backslash.
     */
    private static ShareElementV2 share(String user, String ticket, int type, String from, String to, String state) {
        return new Gson().fromJson("{\"userId\": \"" + user + "\", \"ticket2\": \"" + ticket + "\", \"type\": " + type
                + ", \"srcDevId\": \"" + from + "\", \"toDevId\": \"" + to + "\", \"state\": \"" + state + "\"}",
                ShareElementV2.class);
    }

    /** Each row as its header title or its share's ticket. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Rows come from the adapter's data, not the laid-out views, so off-screen rows count as
        // well.
        for (MultiItemEntity item : ((ShareMultiItemRvAdapter) list.getAdapter()).getData()) {
            // Any item that is not a header is cast to ShareElementItem, so another item type
            // would throw ClassCastException here.
            rows.add(item instanceof ShareHeaderItem ? ((ShareHeaderItem) item).getTitle()
                    : ((ShareElementItem) item).getShareElement().getTicket2());
        }
        return rows;
    }

    @Test
    public void theDevicesSharesShowBySection() {
        // Login must come first, because the user id read next is only available after it, and
        // every stored share carries that id.
        nas.login();
        String user = SessionManager.getInstance().getUserId();
        // Of these four shares, only "elsewhere" (type 18 but sent from another device to this
        // one) is expected to be missing from the list, leaving three shares under three headers.
        AppServiceStarter.boxStore().boxFor(ShareElementV2.class).put(List.of(
                share(user, "received", 17, "nas-office", NasDeviceRule.DEVICE, "COMPLETE"),
                share(user, "sent", 18, NasDeviceRule.DEVICE, "nas-office", "NONE"),
                share(user, "elsewhere", 18, "nas-office", NasDeviceRule.DEVICE, "NONE"),
                share(user, "cancelled", 17, "nas-office", NasDeviceRule.DEVICE, "CANCELED")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("deviceid", NasDeviceRule.DEVICE);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);

        // Loading finishes after setup, so the assertion waits until there are exactly 6 rows,
        // which is 3 headers plus 3 shares.
        AccountServerRule.await(() -> rows(list).size() == 6);
        // The expected sections are Sent, then Completed, then Expired, each followed by its one
        // share; the CANCELED share lands under Expired.
        assertEquals(List.of(activity.getString(R.string.sent), "sent", activity.getString(R.string.completed), "received",
                activity.getString(R.string.expired), "cancelled"), rows(list));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_operator_clean).getVisibility());
    }
}
