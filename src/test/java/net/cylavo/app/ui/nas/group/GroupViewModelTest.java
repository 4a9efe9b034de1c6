/*
 * Drives GroupViewModel over the NAS device rule's logged-in session. One test creates a group,
 * adds a member and watches the member list until it names both users. The other logs in under
 * another user's token and expects the removal of a member to be refused. The result helper turns
 * a view model's LiveData into its first settled Resource, so each call can be asserted in turn.
 */
package net.cylavo.app.ui.nas.group;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.obnolia.mobile.AppTestRunner;
import libs.source.common.network.Resource;
import libs.source.common.network.Status;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.db.objboxkt.GroupUser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Groups of the device stand-in through the group view model, which caches them with ObjectBox. */
@RunWith(AppTestRunner.class)
public class GroupViewModelTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Observes forever and keeps every emission. It waits until any emission is not LOADING, then
     * returns the first such one, so later emissions do not change what is returned.
     */
    public static <T> Resource<T> result(LiveData<Resource<T>> data) {
        List<Resource<T>> seen = new ArrayList<>();
        data.observeForever(seen::add);
        AccountServerRule.await(() -> seen.stream().anyMatch(r -> r.getStatus() != Status.LOADING));
        return seen.stream().filter(r -> r.getStatus() != Status.LOADING).findFirst().get();
    }

    @Test
    public void createsAGroupAndAddsAMember() {
        nas.login();
        GroupViewModel viewModel = new GroupViewModel();
        Resource<Object> created = result(viewModel.createGroup(NasDeviceRule.DEVICE, "Trips"));
        assertEquals(Status.SUCCESS, created.getStatus());
        // The created group's data is read as a map whose "id" may be any Number type, so it goes
        // through Number to reach a long.
        long id = ((Number) ((Map<?, ?>) created.getData()).get("id")).longValue();

        assertEquals(Status.SUCCESS, result(viewModel.addGroupUsers(NasDeviceRule.DEVICE, id, "bob")).getStatus());
        List<List<String>> lists = new ArrayList<>();
        // The list may be emitted more than once. Each emission's usernames are recorded, and an
        // emission without data is recorded as an empty list.
        viewModel.getGroupUsers(NasDeviceRule.DEVICE, id).observeForever(r -> {
            List<String> names = new ArrayList<>();
            if (r.getData() != null) for (GroupUser user : r.getData()) names.add(user.getUsername());
            lists.add(names);
        });
        // Passes once any recorded emission holds exactly these two names, in this order.
        AccountServerRule.await(() -> lists.contains(List.of("alice", "bob")));
    }

    @Test
    public void aMemberMayNotRemoveOthers() {
        // The token is set before login so that the session opened belongs to "bob", not to
        // "alice".
        LoginTokenUtil.setToken("token-bob");
        // a session made with alice's token (by a screen an earlier test left open, say) would be alice's
        SessionManager.getInstance().removeDeviceSession(NasDeviceRule.DEVICE);
        nas.login();
        GroupViewModel viewModel = new GroupViewModel();
        GroupUser alice = new GroupUser(0, NasDeviceRule.DEVICE, "u2", "alice", 1001, "u1", "", 1, 0, 3, true);
        Resource<Object> refused = result(viewModel.removeGroupUsers(NasDeviceRule.DEVICE, 1, alice));
        assertEquals(Status.ERROR, refused.getStatus());
        // The refusal must carry this error code; getCode returns a boxed Integer, hence
        // Integer.valueOf.
        assertEquals(Integer.valueOf(-40098), refused.getCode());
    }
}
