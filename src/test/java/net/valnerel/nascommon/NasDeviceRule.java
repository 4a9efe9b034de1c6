package net.valnerel.nascommon;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import io.obnolia.repo.net.RetrofitSingleton;
import net.valnerel.cmapi.impl.CmApiClient;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.callback.BaseRequestCallback;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import stubs.nas.NasServer;

/**
 * The NAS device stand-in on a free port, with a copy of stubs/nas-files, the app's port setting
 * pointed at it, the account token of alice, and the virtual network logged in as demo, whose
 * device nas-home is at 127.0.0.1 (unless the test logs in itself).
 */
public class NasDeviceRule extends ExternalResource {
    public static final String DEVICE = "nas-home";
    public final TemporaryFolder folder = new TemporaryFolder();
    public NasServer server;
    public File files;
    private final boolean connect;

    public NasDeviceRule() {
        this(true);
    }

    /** connect: whether the virtual network is logged in as demo before the test. */
    public NasDeviceRule(boolean connect) {
        this.connect = connect;
    }

    @Override
    protected void before() throws Throwable {
        AccountServerRule.forgetLastTap();
        folder.create();
        files = folder.newFolder("nas-files");
        Path from = NasServer.find("nas-files").toPath();
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path p : walk.toArray(Path[]::new)) {
                Path to = files.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        start(0);
        LoginTokenUtil.setToken("token-alice");
        ShadowVpnService.setPrepareResult(null);
        CmApiClient client = CmApiClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), "app-test", "partner-test", 1);
        if (connect) {
            client.login("demo", "demo1234", code -> { });
            AccountServerRule.await(client::isConnected);
        }
    }

    /** Starts the device (again) on the port, keeping its files; 0 takes a free port. */
    public void start(int port) throws IOException {
        server = NasServer.start(NasServer.find("nas-device.json"), files, port);
        System.setProperty(RetrofitSingleton.PORT_PROPERTY, String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(RetrofitSingleton.PORT_PROPERTY);
        SessionManager.getInstance().clear();
        CmApiClient.getInstance().stop();
        // the client reads its status once a second
        AccountServerRule.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return CmApiClient.getInstance().isDisconnected();
        });
        LoginTokenUtil.onTokenInvalid();
        folder.delete();
    }

    /** The device session that SessionManager opens with the account token. */
    public DeviceSession login() {
        return login(DEVICE);
    }

    /** The session on a device of the network (every device's address leads to this stand-in). */
    public DeviceSession login(String device) {
        DeviceSession[] session = new DeviceSession[1];
        SessionManager.getInstance().getLoginSession(device, new BaseRequestCallback() {
            @Override
            public void onSuccess3(String tag, DeviceSession resultMode) {
                session[0] = resultMode;
            }
        });
        AccountServerRule.await(() -> session[0] != null);
        return session[0];
    }

    public File file(String path) {
        return new File(files, path);
    }
}
