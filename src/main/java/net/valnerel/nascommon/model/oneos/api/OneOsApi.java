package net.valnerel.nascommon.model.oneos.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import io.obnolia.repo.net.RetrofitSingleton;
import libs.source.common.executor.AppExecutors;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request of a NAS device's OneOS API: a POST of {"method", "session", "params"} to
 * http://host:port/oneapi/&lt;module&gt;, answered by {"result", "data", "error": {"code", "msg"}}.
 * The request runs on the network executor; its outcome reaches the {@link Reply} on the main
 * thread. Without an answer the code is 5001 (connection refused).
 */
public abstract class OneOsApi {
    private static final MediaType JSON = MediaType.get("application/json");
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String baseUrl;
    @Nullable
    protected final DeviceSession session;
    private volatile Call call;
    private volatile boolean canceled;

    protected interface Reply {
        void onSuccess(@Nullable JsonElement data, String body);

        void onFailure(int code, String msg);
    }

    /** For a device not logged in yet; the port gives way to the device port setting. */
    protected OneOsApi(@Nullable String host, String port) {
        this.baseUrl = "http://" + host + ":" + RetrofitSingleton.devicePort(port);
        this.session = null;
    }

    protected OneOsApi(DeviceSession session) {
        String url = session.getBaseUrl();
        this.baseUrl = url != null ? url : "http://" + session.getHost();
        this.session = session;
    }

    /** Stops the request; its reply no longer arrives. */
    public void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected void post(String module, String method, JsonObject params, Reply reply) {
        JsonObject body = new JsonObject();
        body.addProperty("method", method);
        if (session != null) {
            body.addProperty("session", session.getToken());
        }
        body.add("params", params);
        Request request = new Request.Builder().url(baseUrl + "/oneapi/" + module)
                .post(RequestBody.create(body.toString(), JSON)).build();
        AppExecutors.networkIO().execute(() -> {
            int code;
            String msg;
            try {
                call = RetrofitSingleton.instance.getClient().newCall(request);
                try (Response response = call.execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    JsonObject reply1 = JsonParser.parseString(text).getAsJsonObject();
                    if (reply1.has("result") && reply1.get("result").getAsBoolean()) {
                        deliver(() -> reply.onSuccess(reply1.get("data"), text));
                        return;
                    }
                    JsonObject error = reply1.has("error") && reply1.get("error").isJsonObject()
                            ? reply1.getAsJsonObject("error") : new JsonObject();
                    code = error.has("code") ? error.get("code").getAsInt() : response.code();
                    msg = error.has("msg") && !error.get("msg").isJsonNull() ? error.get("msg").getAsString() : "";
                }
            } catch (IOException | RuntimeException e) {
                code = 5001;
                msg = String.valueOf(e.getMessage());
            }
            int failure = code;
            String text = msg;
            deliver(() -> reply.onFailure(failure, text));
        });
    }

    private void deliver(Runnable runnable) {
        MAIN.post(() -> {
            if (!canceled) {
                runnable.run();
            }
        });
    }

    /** The device id of the session, or "" for a device not logged in yet. */
    protected String deviceKey() {
        return session == null ? "" : session.getDeviceKey();
    }
}
