/*
 * Checks two pieces of the image loading setup: Glide resolves GlideUrl through OkHttp's loader,
 * and ProgressInterceptor reports download progress to a listener looked up by tag. The progress
 * test builds its own OkHttpClient. Its second interceptor answers every request with a fixed
 * five-byte body, so nothing goes to the network. tearDown removes the listener and clears the tag
 * provider, both set through ProgressInterceptor's static methods, so later tests start without
 * them.
 */
package io.obnolia.libimageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import io.obnolia.mobile.AppTestRunner;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WLGlideModuleTest {

    @After
    public void tearDown() {
        ProgressInterceptor.removeListener("img");
        ProgressInterceptor.ListenerRegistry.setTagProvider(null);
    }

    @Test
    public void glideLoadsUrlsThroughTheModulesOkHttpClient() {
        Glide glide = Glide.get(ApplicationProvider.getApplicationContext());
        List<ModelLoader<GlideUrl, ?>> loaders =
                glide.getRegistry().getModelLoaders(new GlideUrl("http://127.0.0.1/a.png"));
        // Only the first loader the registry returns for a GlideUrl is checked.
        assertTrue(loaders.get(0) instanceof OkHttpUrlLoader);
    }

    @Test
    public void reportsProgressToTheListenerOfTheUrlsTag() throws Exception {
        List<long[]> reports = new ArrayList<>();
        // Only URLs ending in /a.png, like the one requested below, get "img", the tag the
        // listener is added under; any other URL gets null.
        ProgressInterceptor.ListenerRegistry.setTagProvider(url -> url.endsWith("/a.png") ? "img" : null);
        ProgressInterceptor.addListener("img", new ProgressListener() {
            @Override
            public void onProgress(Object tag, long bytesRead, long totalBytes, boolean done, GlideException e) {
                // Each report is stored as {bytesRead, totalBytes, done as 1 or 0}, so the last
                // one can be checked field by field.
                reports.add(new long[]{bytesRead, totalBytes, done ? 1 : 0});
            }
        });
        // ProgressInterceptor is added first, so it sees the response that the stub interceptor
        // after it builds: code 200, body "hello" typed image/png.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create("hello", MediaType.get("image/png"))).build())
                .build();

        try (Response response = client.newCall(new Request.Builder().url("http://127.0.0.1/a.png").build()).execute()) {
            // The body is read to its end inside the try, so every byte has passed through before
            // the response closes.
            assertEquals("hello", response.body().string());
        }
        // Runs anything the interceptor posted to the main looper before the collected reports are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The final report must cover the whole body: "hello" is 5 bytes, so bytesRead and
        // totalBytes are both 5 and done is 1.
        long[] last = reports.get(reports.size() - 1);
        assertEquals(5, last[0]);
        assertEquals(5, last[1]);
        assertEquals(1, last[2]);
    }
}
