package net.cylavo.app.ui.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.repo.data.model.BaseProtocol;
import io.obnolia.repo.data.model.User;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import net.cylavo.app.user.DevManager;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Requests to a device of the network with the account's token, and the answer for a device that is offline. */
@RunWith(AppTestRunner.class)
public class NasApiTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private static <T> Observer<BaseProtocol<T>> into(Object[] answer) {
        return new Observer<BaseProtocol<T>>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(BaseProtocol<T> value) {
                answer[0] = value;
            }

            public void onError(Throwable e) {
                answer[0] = e;
            }

            public void onComplete() {
            }
        };
    }

    @Test
    public void aUsersProfileComesFromTheDeviceAndAnOfflineDeviceIsReported() {
        // The network's devices carry the account's bindings, kept with ObjectBox, which serves its JVM
        // library for Linux x86_64 only.
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("amd64".equals(arch) || "x86_64".equals(arch));
        nas.login();
        AccountServerRule.await(() -> DevManager.getInstance().getDevice(NasDeviceRule.DEVICE) != null);
        Object[] answer = new Object[1];
        NasApi.INSTANCE.getUserInfo(NasDeviceRule.DEVICE, "bob", into(answer));
        AccountServerRule.await(() -> answer[0] != null);
        @SuppressWarnings("unchecked") BaseProtocol<User> user = (BaseProtocol<User>) answer[0];
        assertEquals("bob", user.getData().getUsername());

        // pc-home is listed offline: nothing is asked, the observer hears -45005.
        Object[] offline = new Object[1];
        NasApi.INSTANCE.getUserInfo("pc-home", "bob", into(offline));
        AccountServerRule.await(() -> offline[0] != null);
        BaseProtocol<?> reply = (BaseProtocol<?>) offline[0];
        assertFalse(reply.getResult());
        assertEquals(-45005, reply.getError().getCode());
    }
}
