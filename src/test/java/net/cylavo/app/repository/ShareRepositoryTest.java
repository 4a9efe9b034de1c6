/*
 * Checks ShareRepository against the server that AccountServerRule provides, with
 * AccountServerRule.valueOf unwrapping each result. Device d1's share code is non-empty and stays
 * the same on a second request. With the token set to token-bob, turning sharing off for d1 yields
 * false. Turning it on for d2 yields true and gives d2 a non-empty code.
 */
package net.cylavo.app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.obnolia.mobile.AppTestRunner;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.protocol.ShareCode;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ShareRepositoryTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Test
    public void shareCodeComesBackOnceTheOwnerTurnsSharingOn() {
        ShareRepository repository = new ShareRepository();
        ShareCode code = AccountServerRule.valueOf(repository.getShareCode("d1", null));
        assertFalse(code.data.sharecode.isEmpty());
        // A second request for d1 must return the same code, not a newly made one.
        assertEquals(code.data.sharecode, AccountServerRule.valueOf(repository.getShareCode("d1", null)).data.sharecode);

        LoginTokenUtil.setToken("token-bob");
        assertEquals(false, AccountServerRule.valueOf(repository.updateShare("d1", false, null, null)));
        assertEquals(true, AccountServerRule.valueOf(repository.updateShare("d2", true, null, null)));
        assertFalse(AccountServerRule.valueOf(repository.getShareCode("d2", null)).data.sharecode.isEmpty());
    }
}
