/*
 * Runs CircleRepository against AccountServerRule's account server, reading every call's result
 * through AccountServerRule.valueOf. Network n1 starts with two members. Under one token, a
 * removal returns false and a toast shows the server's message with its code. Under another token,
 * removing u2 returns true and the member count drops to one.
 */
package net.cylavo.app.repository;

import static org.junit.Assert.assertEquals;

import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import net.cylavo.app.data.model.CircleMember;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CircleRepositoryTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Test
    public void onlyAnAdministratorRemovesMembers() {
        CircleRepository repository = new CircleRepository();
        List<CircleMember.Member> members = AccountServerRule.valueOf(repository.getMembers("n1", null));
        assertEquals(2, members.size());

        // Later calls send this token; switching it changes who the server treats as the caller.
        LoginTokenUtil.setToken("token-bob");
        assertEquals(false, AccountServerRule.valueOf(repository.removeMember("n1", "u1", null)));
        assertEquals("You are not an administrator of this network(516)", ShadowToast.getTextOfLatestToast());

        LoginTokenUtil.setToken("token-alice");
        assertEquals(true, AccountServerRule.valueOf(repository.removeMember("n1", "u2", null)));
        // The count is fetched again from the server, so it reflects the removal and not a cached
        // list.
        assertEquals(1, AccountServerRule.valueOf(repository.getMembers("n1", null)).size());
    }
}
