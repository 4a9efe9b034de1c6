package net.cylavo.app.service;

import androidx.lifecycle.LiveData;

import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import app.device.DbHelper;
import io.obnolia.mobile.AppTestRunner;
import libs.source.common.network.Resource;
import libs.source.common.network.Status;
import net.cylavo.app.http.RetrofitProvider;
import net.cylavo.app.repository.DynamicRepository;
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore;
import net.valnerel.cmapi.impl.CmApiClient;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.vo.Dynamic;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;
import stubs.moments.MomentsServer;

/**
 * The moments stand-in on a free port with the app's port setting pointed at it, the virtual
 * network logged in as demo (circle home), the circle's main device nas-home (at 127.0.0.1) and an
 * empty moments cache. The cache is ObjectBox, whose JVM library is served for x86_64 only.
 */
public class MomentsRule extends ExternalResource {
    public static final String CIRCLE = "home";
    public static final String DEVICE = "nas-home";
    public final TemporaryFolder folder = new TemporaryFolder();
    public MomentsServer server;

    @Override
    protected void before() throws Throwable {
        AppTestRunner.assumeObjectBoxLibrary();
        folder.create();
        server = MomentsServer.start(MomentsServer.find("moments-server.json"), folder.newFolder("media"), 0);
        System.setProperty(AppConfig.PORT_PROPERTY, String.valueOf(server.getPort()));
        ShadowVpnService.setPrepareResult(null);
        CmApiClient client = CmApiClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), "app-test", "partner-test", 1);
        client.login("demo", "demo1234", code -> { });
        AccountServerRule.await(client::isConnected);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the SDK's own service; DynamicService is the next one a test sees
        }
        DbHelper.getBoxStore().removeAllObjects();
        RetrofitProvider.getLazyInstance().clearTokens();
        AppConfig.INSTANCE.setMainDeviceId(DEVICE);
        AppConfig.INSTANCE.ensureConnected();
        AppConfig.INSTANCE.refresh();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(AppConfig.PORT_PROPERTY);
        CmApiClient.getInstance().stop();
        AccountServerRule.await(CmApiClient.getInstance()::isDisconnected);
        folder.delete();
    }

    /** Logs in to the server and caches its first page, as the feed does; returns the cached moments. */
    public List<Dynamic> loadFeed() {
        DynamicRepository repository = new DynamicRepository();
        result(repository.login(AppConfig.INSTANCE.getVip()));
        result(repository.fetchDynamicListPaged(CIRCLE, DEVICE, AppConfig.INSTANCE.getVip(),
                System.currentTimeMillis() / 1000, 20));
        return AccountServerRule.valueOf(
                DynamicStore.CacheTypes.getDefaultStore().observeRecentDynamics(CIRCLE, DEVICE, 20));
    }

    /** The request's outcome, once it is no longer loading. */
    public static <T> Resource<T> result(LiveData<Resource<T>> data) {
        Object[] value = new Object[1];
        data.observeForever(v -> value[0] = v);
        AccountServerRule.await(() -> value[0] != null && ((Resource<?>) value[0]).getStatus() != Status.LOADING);
        @SuppressWarnings("unchecked") Resource<T> result = (Resource<T>) value[0];
        return result;
    }
}
