package net.valnerel.common.internet.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import net.cylavo.app.base.MyApplication;
import net.valnerel.common.internet.R;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.utils.HttpsUtils;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request to the account / cloud server: POST {base URL}{action} with the parameters and the
 * login token as a JSON object; the reply is parsed into the loader's protocol type. The base URL
 * is the system property "account.server.url", else the string resource account_server_url.
 * Results reach the ProtocolCallback and the state listener on the main thread; a reply with
 * result 0 is a success, anything else (and -401 no network, -402 bad reply, -403 timeout) an error.
 */
public abstract class HttpLoader {
    public interface HttpLoaderStateListener {
        void onLoadStart(Disposable disposable);

        void onLoadComplete();

        void onLoadError();
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static OkHttpClient client;

    private final Type parseType;
    private final String action;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;
    private ProtocolCallback callback;
    private HttpLoaderStateListener listener;
    private Disposable running;

    protected HttpLoader(Type parseType, String action) {
        this.parseType = parseType;
        this.action = action;
    }

    public static String getBaseUrl() {
        String url = System.getProperty("account.server.url");
        if (url == null) {
            url = MyApplication.getContext().getString(R.string.account_server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            HttpsUtils.SSLParams ssl = HttpsUtils.getSslSocketFactory();
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .hostnameVerifier(HttpsUtils.hostnameVerifier)
                    .sslSocketFactory(ssl.sslSocketFactory, ssl.trustManager)
                    .build();
        }
        return client;
    }

    /** The first argument the callback gets. */
    public HttpLoader setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void setHttpLoaderStateListener(HttpLoaderStateListener listener) {
        this.listener = listener;
    }

    /** Sends the request; its result goes to the callback. */
    public void execute(ProtocolCallback callback) {
        this.callback = callback;
        cancel();
        start();
    }

    /** Sends the request, its state to the listener (which may be null), its result to the callback. */
    public HttpLoader execute(HttpLoaderStateListener listener, ProtocolCallback callback) {
        setHttpLoaderStateListener(listener);
        execute(callback);
        return this;
    }

    /** Reports this request to the listener, sending it unless it is already on its way. */
    public void execute(HttpLoaderStateListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        if (running != null && !running.isDisposed()) {
            if (listener != null) {
                listener.onLoadStart(running);
            }
        } else {
            start();
        }
    }

    /** Drops the request on its way; neither callback nor listener hears of it. */
    public void cancel() {
        if (running != null) {
            running.dispose();
            running = null;
        }
    }

    private void start() {
        running = Single.fromCallable(this::load)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, e -> deliver(new GsonBaseProtocol(-402, String.valueOf(e))));
        if (listener != null) {
            listener.onLoadStart(running);
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(GsonBaseProtocol protocol) {
        running = null;
        if (protocol.result == 0) {
            if (listener != null) listener.onLoadComplete();
            if (callback != null) callback.onSuccess(tag, protocol);
        } else {
            if (listener != null) listener.onLoadError();
            if (callback != null) callback.onError(tag, protocol);
        }
    }

    private GsonBaseProtocol load() {
        Map<String, Object> body = new LinkedHashMap<>(params);
        body.put("token", LoginTokenUtil.getToken());
        Request request = new Request.Builder()
                .url(getBaseUrl() + action)
                .post(RequestBody.create(GSON.toJson(body), JSON))
                .build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody reply = response.body();
            if (!response.isSuccessful() || reply == null) {
                return new GsonBaseProtocol(-402, "HTTP " + response.code());
            }
            GsonBaseProtocol protocol = GSON.fromJson(reply.charStream(), parseType);
            return protocol != null ? protocol : new GsonBaseProtocol(-402, "empty reply");
        } catch (SocketTimeoutException e) {
            return new GsonBaseProtocol(-403, e.getMessage());
        } catch (IOException e) {
            return new GsonBaseProtocol(-401, e.getMessage());
        } catch (JsonParseException e) {
            return new GsonBaseProtocol(-402, e.getMessage());
        }
    }
}
