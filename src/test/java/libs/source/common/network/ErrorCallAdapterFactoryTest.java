package libs.source.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.sun.net.httpserver.HttpServer;

import io.obnolia.mobile.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * A Retrofit service that returns LiveData<LiveResource<T>>, as the app's file and moment APIs do,
 * against a small HTTP server on 127.0.0.1.
 */
@RunWith(AppTestRunner.class)
public class ErrorCallAdapterFactoryTest {
    static class Item {
        String name;
        int count;
    }

    interface Api {
        @GET("/item")
        LiveData<LiveResource<Item>> item();

        @GET("/missing")
        LiveData<LiveResource<Item>> missing();
    }

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/item", exchange -> reply(exchange, 200, "{\"name\":\"disk\",\"count\":2}"));
        server.createContext("/missing", exchange -> reply(exchange, 404, "no such file"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Api api(int port) {
        return new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ErrorCallAdapterFactory())
                .build().create(Api.class);
    }

    /** The call starts when the LiveData is observed, and its outcome arrives on the main thread. */
    private static <T> LiveResource<T> await(LiveData<LiveResource<T>> data) throws InterruptedException {
        AtomicReference<LiveResource<T>> result = new AtomicReference<>();
        data.observeForever(result::set);
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void bodyArrivesAsData() throws Exception {
        LiveResource<Item> resource = await(api(server.getAddress().getPort()).item());
        assertTrue(resource.isSuccessful());
        assertEquals(200, resource.getCode());
        assertEquals("disk", resource.getData().name);
        assertEquals(2, resource.getData().count);
    }

    @Test
    public void failuresArriveAsCodesNotExceptions() throws Exception {
        LiveResource<Item> notFound = await(api(server.getAddress().getPort()).missing());
        assertFalse(notFound.isSuccessful());
        assertEquals(404, notFound.getCode());
        assertEquals("no such file", notFound.getMessage());
        assertNull(notFound.getData());

        int port = server.getAddress().getPort();
        server.stop(0);
        LiveResource<Item> refused = await(api(port).item());
        assertEquals(-1, refused.getCode());
        assertNull(refused.getData());
    }
}
