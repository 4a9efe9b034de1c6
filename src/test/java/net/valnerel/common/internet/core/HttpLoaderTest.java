/*
 * Runs HTTP loaders against the account server that AccountServerRule starts. A Recorder captures
 * the callbacks, so each test checks both the reply and the order of the state events. A success
 * gives start, complete, then success. A refused token gives start, loadError, then the error. A
 * stopped server gives only an error with code -401.
 */
package net.valnerel.common.internet.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.device.net.api.DeviceApi;
import io.obnolia.mobile.AppTestRunner;
import io.reactivex.disposables.Disposable;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.loader.GetUserInfoHttpLoader;
import net.valnerel.common.internet.protocol.BindNetsInfo;
import net.valnerel.common.internet.protocol.GetUserInfoResultBean;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class HttpLoaderTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    /** Records what a loader reports, as "success", "error:<code>", "start", "complete", "loadError". */
    private static final class Recorder implements ProtocolCallback<GsonBaseProtocol>, HttpLoader.HttpLoaderStateListener {
        final List<String> events = new ArrayList<>();
        /**
         * This field is set by either onSuccess or onError, so load can wait for whichever answer
         * arrives.
         */
        GsonBaseProtocol reply;

        @Override
        public void onSuccess(Object tag, GsonBaseProtocol data) {
            reply = data;
            events.add("success");
        }

        @Override
        public void onError(Object tag, GsonBaseProtocol protocol) {
            reply = protocol;
            events.add("error:" + protocol.result);
        }

        @Override
        public void onLoadStart(Disposable disposable) {
            events.add("start");
        }

        @Override
        public void onLoadComplete() {
            events.add("complete");
        }

        @Override
        public void onLoadError() {
            events.add("loadError");
        }
    }

    /**
     * Hands a fresh recorder to the code that starts the request and returns once the recorder has
     * a reply. A request that never answers fails after await's 30 s limit.
     */
    private static Recorder load(Consumer<Recorder> start) {
        Recorder recorder = new Recorder();
        start.accept(recorder);
        AccountServerRule.await(() -> recorder.reply != null);
        return recorder;
    }

    @Test
    public void userInfoReachesTheCallback() {
        Recorder recorder = load(r -> new GetUserInfoHttpLoader(GetUserInfoResultBean.class).execute(r, r));
        assertEquals(List.of("start", "complete", "success"), recorder.events);
        assertEquals("alice", ((GetUserInfoResultBean) recorder.reply).data.loginname);
    }

    @Test
    public void refusedTokenAndUnreachableServerAreErrors() {
        // The server refuses this token, and the loader reports the refusal as result 104.
        LoginTokenUtil.setToken("stale");
        Recorder refused = load(r -> new GetUserInfoHttpLoader(GetUserInfoResultBean.class).execute(r, r));
        assertEquals(List.of("start", "loadError", "error:104"), refused.events);

        account.server.stop();
        // The loader runs with only the protocol callback, so no state listener is attached and
        // the events list holds just the error.
        Recorder unreachable = load(r -> new GetUserInfoHttpLoader(GetUserInfoResultBean.class).execute((ProtocolCallback) r));
        assertEquals(List.of("error:-401"), unreachable.events);
    }

    @Test
    public void listenerJoinsTheRequestAlreadySent() {
        List<BindNetsInfo> replies = new ArrayList<>();
        Recorder listener = new Recorder();
        // The state listener is passed to execute separately from the result callback that
        // getBindNets receives, and both are notified for this one request.
        new DeviceApi().getBindNets((tag, data) -> replies.add(data)).execute((HttpLoader.HttpLoaderStateListener) listener);
        // Both waits are needed because the state events and the data reply arrive through
        // separate callbacks, so waiting for one does not ensure the other has arrived.
        AccountServerRule.await(() -> listener.events.contains("complete"));
        AccountServerRule.await(() -> !replies.isEmpty());
        assertEquals(List.of("start", "complete"), listener.events);
        // A single reply shows that attaching a state listener does not deliver the result twice.
        assertEquals(1, replies.size());
        assertNotNull(replies.get(0).data.list.get(0).networkId);
    }
}
