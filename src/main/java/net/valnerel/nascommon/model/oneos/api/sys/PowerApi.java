/*
 * Sends a single halt or reboot request for the session's device. The device id is read before the
 * request, and the listener gets it back with the outcome on the main thread, as OneOsApi delivers
 * it; after cancel, no outcome arrives.
 */
package net.valnerel.nascommon.model.oneos.api.sys;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.valnerel.nascommon.model.oneos.api.OneOsApi;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;

/** Powers a logged-in NAS device off, or restarts it (module sys, method halt or reboot). */
public class PowerApi extends OneOsApi {
    public interface PowerCommandListener {
        void onComplete(String devId, boolean isPowerOff);

        void onFailure(String devId, int code, String msg);
    }

    /**
     * Without a listener, the outcome of the request is dropped.
     */
    private PowerCommandListener listener;

    public PowerApi(DeviceSession session) {
        super(session);
    }

    public void setListener(PowerCommandListener listener) {
        this.listener = listener;
    }

    public void execute(boolean isPowerOff) {
        // Read once here, so both outcomes report the same device.
        String devId = deviceKey();
        // isPowerOff picks halt, otherwise reboot; neither sends any parameters.
        post("sys", isPowerOff ? "halt" : "reboot", new JsonObject(), new Reply() {
            @Override
            public void onSuccess(@Nullable JsonElement data, String body) {
                if (listener != null) {
                    listener.onComplete(devId, isPowerOff);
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
