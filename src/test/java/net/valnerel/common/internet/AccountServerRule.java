package net.valnerel.common.internet;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import net.valnerel.common.internet.utils.LoginTokenUtil;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import stubs.account.AccountServer;

/**
 * Runs the account server stand-in on a free port, points the app's setting at it and logs in as alice.
 */
public class AccountServerRule extends ExternalResource {
    public AccountServer server;

    @Override
    protected void before() throws IOException {
        server = AccountServer.start(AccountServer.findSettings(), 0);
        System.setProperty("account.server.url", server.getUrl());
        LoginTokenUtil.setToken("token-alice");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("account.server.url");
        LoginTokenUtil.onTokenInvalid();
    }

    /** The first value the LiveData posts once observed. */
    public static <T> T valueOf(LiveData<T> data) {
        Object[] value = new Object[1];
        data.observeForever(v -> value[0] = v);
        await(() -> value[0] != null);
        @SuppressWarnings("unchecked") T result = (T) value[0];
        return result;
    }

    /** Runs the main looper until the condition holds (30 s at most, for slow machines). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
