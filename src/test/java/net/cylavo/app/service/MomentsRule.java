package net.cylavo.app.service;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import app.device.DbHelper;
import io.obnolia.mobile.AppTestRunner;
import libs.source.common.network.Resource;
import libs.source.common.network.Status;
import net.cylavo.app.http.RetrofitProvider;
import net.cylavo.app.repository.DynamicRepository;
import net.cylavo.app.ui.activity.LoginHelper;
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore;
import net.valnerel.cmapi.impl.CmApiClient;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.vo.Dynamic;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import stubs.moments.MomentsServer;

/**
 * The moments stand-in on a free port with the app's port setting pointed at it, the app logged in
 * as demo (circle home; with an account server rule around this one, its networks are stored too),
 * the circle's main device nas-home (at 127.0.0.1) and an empty moments cache (ObjectBox).
 */
public class MomentsRule extends ExternalResource {
    public static final String CIRCLE = "home";
    public static final String DEVICE = "nas-home";
    public final TemporaryFolder folder = new TemporaryFolder();
    public MomentsServer server;
    private final int extraMoments;

    public MomentsRule() {
        this(0);
    }

    /** The server also holds extraMoments moments of guest's, older than its settings' own ("Walk log day 1" first). */
    public MomentsRule(int extraMoments) {
        this.extraMoments = extraMoments;
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = MomentsServer.start(settings(), folder.newFolder("media"), 0);
        System.setProperty(AppConfig.PORT_PROPERTY, String.valueOf(server.getPort()));
        ShadowVpnService.setPrepareResult(null);
        DbHelper.getBoxStore().removeAllObjects();
        DynamicQueue.INSTANCE.release();
        CmApiClient client = CmApiClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), "app-test", "partner-test", 1);
        LoginHelper.login("demo", "demo1234", code -> { });
        AccountServerRule.await(client::isConnected);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the SDK's own service; DynamicService is the next one a test sees
        }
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

    private File settings() throws IOException {
        File file = MomentsServer.find("moments-server.json");
        if (extraMoments == 0) return file;
        JsonObject settings = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        for (int day = 1; day <= extraMoments; day++) {
            settings.getAsJsonArray("moments").add(JsonParser.parseString("{\"ID\": " + (2000 + day)
                    + ", \"UID\": \"10002\", \"Username\": \"guest\", \"Content\": \"Walk log day " + day
                    + "\", \"CreateAt\": " + (1759900000 + day * 60) + "}"));
        }
        File copy = folder.newFile("moments-server.json");
        Files.writeString(copy.toPath(), settings.toString());
        return copy;
    }

    /** Runs DynamicService as the system would, once the app has started it for its queue. */
    public static void runService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] service = new Intent[1];
        AccountServerRule.await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(DynamicService.class.getName())) {
                service[0] = next;
            }
            return service[0] != null;
        });
        ShadowLooper.idleMainLooper();
        Robolectric.buildIntentService(DynamicService.class, service[0]).create().get().onHandleIntent(service[0]);
        ShadowLooper.idleMainLooper();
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

    /** The moment id as the server has it now (null once it is deleted), through the app's request for one moment. */
    public static Dynamic onServer(long id) {
        List<Dynamic> found = result(new DynamicRepository().fetchDynamicList(CIRCLE, DEVICE, AppConfig.INSTANCE.getVip(),
                id)).getData().getData();
        return found.isEmpty() ? null : found.get(0);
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
