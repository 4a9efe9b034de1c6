/*
 * Checks LoginHelper.login end to end: the callback receives only failure codes, the login state
 * shows in LoginManager's LiveData and in AppSettings, and the stored account token is what later
 * account-server requests and a repeated login rely on. Each test starts with the token
 * invalidated so no earlier login carries over, and ends by stopping CmApi and waiting until it
 * reports logged out.
 */
package net.cylavo.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.obnolia.mobile.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.user.LoginManager;
import net.cylavo.app.util.AppSettings;
import net.valnerel.cmapi.CmApi;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.loader.GetUserInfoHttpLoader;
import net.valnerel.common.internet.protocol.GetUserInfoResultBean;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.utils.LoginTokenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Logging in through LoginHelper against the core and account server stand-ins.
 */
@RunWith(AppTestRunner.class)
public class LoginHelperTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();
    /**
     * Codes the login callback reports; an empty list after the first login means no error was
     * passed on.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void loggedOut() {
        ShadowVpnService.setPrepareResult(null);
        LoginTokenUtil.onTokenInvalid();
    }

    @After
    public void logout() {
        CmApi.getInstance().stop();
        AccountServerRule.await(() -> !CmApi.getInstance().isLoggedIn());
    }

    @Test
    public void rightPasswordConnectsAndGetsTheAccountToken() {
        LoginHelper.login("demo", "demo1234", codes::add);
        AccountServerRule.await(() -> Boolean.TRUE.equals(LoginManager.getInstance().getLoginLiveData().getValue()));

        assertTrue(codes.isEmpty());
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertTrue(AppSettings.getBoolean("isLogined"));
        // the account server's requests now run as demo
        GetUserInfoResultBean[] info = new GetUserInfoResultBean[1];
        // The loader is given no account of its own, so its answer naming demo shows that
        // account-server requests now carry the login's token.
        new GetUserInfoHttpLoader(GetUserInfoResultBean.class).execute(new ProtocolCallback<GetUserInfoResultBean>() {
            @Override
            public void onSuccess(Object tag, GetUserInfoResultBean data) {
                info[0] = data;
            }
        });
        AccountServerRule.await(() -> info[0] != null);
        assertEquals("demo", info[0].data.loginname);

        // logged out, the remembered account logs in again without its password, with its token
        String token = LoginTokenUtil.getToken();
        // Calls the @After method mid-test; the same logout runs again when the test ends.
        logout();
        AccountServerRule.await(() -> Boolean.FALSE.equals(LoginManager.getInstance().getLoginLiveData().getValue()));
        assertFalse(AppSettings.getBoolean("isLogined"));
        // The token is cleared first, so the equality below can only hold if the login with an
        // empty password brought the same token back.
        LoginTokenUtil.onTokenInvalid();
        LoginHelper.login("demo", "", codes::add);
        AccountServerRule.await(() -> CmApi.getInstance().isLoggedIn());
        assertEquals(token, LoginTokenUtil.getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginHelper.login("demo", "wrong", codes::add);
        AccountServerRule.await(() -> !codes.isEmpty());

        // Exactly one code arrives for the refused login, and no token is stored.
        assertEquals(List.of(304), codes);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(LoginTokenUtil.getToken());
    }
}
