/*
 * Each public call packs its arguments into a JSON object and hands it to request with the
 * action's method name (password, space, delete or mark). request announces the start, posts to
 * the user module, and relays the Reply's success or failure, each tagged with the device key read
 * before posting. The listener is optional and is read again inside every callback, so whichever
 * listener is set when the answer arrives hears it.
 */
package net.valnerel.nascommon.model.oneos.api.user;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.valnerel.nascommon.model.oneos.api.OneOsApi;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;

/**
 * Changes the users of a logged-in NAS device through its OneOS API (module user): a user's
 * password, quota or mark name, or removes a user. Devices older than the V5 API take these.
 */
public class PasswordChangeApi extends OneOsApi {
    public interface PasswordChangeListener {
        void onStart(String devId);

        void onSuccess(String devId, String result);

        void onFailure(String devId, int code, String msg);
    }

    /**
     * Only one listener is held at a time; setListener replaces it, and null silences every
     * callback.
     */
    private PasswordChangeListener listener;

    public PasswordChangeApi(DeviceSession session) {
        super(session);
    }

    public void setListener(PasswordChangeListener listener) {
        this.listener = listener;
    }

    public void changePassword(String username, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("username", username);
        params.addProperty("password", password);
        request("password", params);
    }

    /**
     * Gson's addProperty turns a null username into a JSON null instead of leaving the key out;
     * space is sent as a JSON number.
     */
    public void modifySpace(@Nullable String username, long space) {
        JsonObject params = new JsonObject();
        params.addProperty("username", username);
        params.addProperty("space", space);
        request("space", params);
    }

    public void deleteUser(String username) {
        JsonObject params = new JsonObject();
        params.addProperty("username", username);
        request("delete", params);
    }

    public void modifyMarkName(String username, String markName) {
        JsonObject params = new JsonObject();
        params.addProperty("username", username);
        params.addProperty("mark", markName);
        request("mark", params);
    }

    private void request(String method, JsonObject params) {
        // The key is taken once, before posting, so onStart and the later callback of this request
        // report the same device.
        String devId = deviceKey();
        if (listener != null) {
            // This runs on the calling thread before post is called, so onStart comes before this
            // request's success or failure.
            listener.onStart(devId);
        }
        post("user", method, params, new Reply() {
            @Override
            public void onSuccess(@Nullable JsonElement data, String body) {
                if (listener != null) {
                    // A missing or JSON-null data field reaches the listener as null; any other
                    // data goes as its JSON text, e.g. an object {"a":1} arrives as the string
                    // {"a":1}. The raw body is not passed on.
                    listener.onSuccess(devId, data == null || data.isJsonNull() ? null : data.toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(devId, code, msg);
                }
            }
        });
    }
}
