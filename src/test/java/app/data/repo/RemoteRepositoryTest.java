package app.data.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.repo.data.model.BaseProtocol;
import io.obnolia.repo.net.V5Observer;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * V5 requests of the NAS API: the device named by its address, the session added to the request,
 * and a session the device no longer knows opened again.
 */
@RunWith(AppTestRunner.class)
public class RemoteRepositoryTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private final List<String> outcomes = new ArrayList<>();

    private void listDocuments() {
        RemoteRepository.Companion.getInstance().fetchFileList(NasDeviceRule.DEVICE, "127.0.0.1", "token-alice", 1,
                List.of("/Documents"), null, new V5Observer<Object>(NasDeviceRule.DEVICE) {
                    @Override
                    public void success(BaseProtocol<Object> t) {
                        outcomes.add(String.valueOf(t.getData()));
                    }

                    @Override
                    public void fail(BaseProtocol<Object> t) {
                        outcomes.add("failed " + t.getError().getCode());
                    }

                    @Override
                    public boolean retry() {
                        listDocuments();
                        return true;
                    }
                });
    }

    @Test
    public void aRequestReachesTheDeviceWithASession() {
        listDocuments();
        AccountServerRule.await(() -> !outcomes.isEmpty());
        assertTrue(outcomes.get(0), outcomes.get(0).contains("name=readme.txt"));
    }

    @Test
    public void aSessionTheDeviceForgotIsOpenedAgain() throws Exception {
        nas.login();
        int port = nas.server.getPort();
        nas.server.stop();
        nas.start(port);

        listDocuments();
        AccountServerRule.await(() -> !outcomes.isEmpty());
        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0), outcomes.get(0).contains("name=readme.txt"));
    }
}
