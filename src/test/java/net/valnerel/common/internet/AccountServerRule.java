package net.valnerel.common.internet;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import libs.source.common.utils.ClickUtils;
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
    protected void before() throws Exception {
        forgetLastTap();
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

    /**
     * Has ClickUtils' double-tap guard forget the last tap it saw: an earlier test's, whose clock may have run
     * further than this test's, which starts again from zero, so that a tap on a view of the same id would be dropped.
     */
    public static void forgetLastTap() throws ReflectiveOperationException {
        Field lastTapped = ClickUtils.class.getDeclaredField("lastClickViewId");
        lastTapped.setAccessible(true);
        lastTapped.setInt(null, 0);
    }

    /** The first value the LiveData posts once observed. */
    public static <T> T valueOf(LiveData<T> data) {
        Object[] value = new Object[1];
        data.observeForever(v -> value[0] = v);
        await(() -> value[0] != null);
        @SuppressWarnings("unchecked") T result = (T) value[0];
        return result;
    }

    /**
     * As await, running ask each second meanwhile, as a user refreshes: an answer asked for earlier may come last.
     */
    public static void await(BooleanSupplier done, Runnable ask) {
        long[] asked = {System.currentTimeMillis()};
        await(() -> {
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() - asked[0] > 1000) {
                asked[0] = System.currentTimeMillis();
                ask.run();
            }
            return false;
        });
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
